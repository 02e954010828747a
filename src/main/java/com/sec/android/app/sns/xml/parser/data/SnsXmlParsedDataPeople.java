/*
 * Holds a parsed person record: names, a modify time, and nested mood, info, profile photo and
 * status objects. Both constructors set type code 15.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataPeople extends SnsXmlParsedData {

	public String mDisplayName;
	public String mID;
	/**
	 * The boxed Long stays null when no time was parsed.
	 */
	public Long mModifyTime;
	public String mName;
	public String mSP;
	public SnsXmlParsedDataMood mMood;
	public SnsXmlParsedDataInfo mInfo;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;
	public SnsXmlParsedDataStatus mStatus;

	public SnsXmlParsedDataPeople mNext;
	public SnsXmlParsedDataPeople mLast;

	public SnsXmlParsedDataPeople() {
		super();
		mDataType = 15;
	}

	public SnsXmlParsedDataPeople(final SnsXmlParsedData dataBase) {
		copyBaseMembers(this, dataBase);
		mDataType = 15;
	}
}
