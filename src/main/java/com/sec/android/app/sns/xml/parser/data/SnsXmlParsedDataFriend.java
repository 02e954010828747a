/*
 * Parsed friend record, typed 8. It holds name, job and address strings plus profile photo,
 * status, mood, phone and email objects, and mLast and mNext chain entries.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataFriend extends SnsXmlParsedData {
	public SnsXmlParsedDataFriend mLast;
	public SnsXmlParsedDataFriend mNext;
	public String mID;
	public String mSP;
	public String mFirstName;
	public String mLastName;
	public String mFullName;
	public String mDisplayName;
	public String mBirthday;
	public String mJobTitle;
	public String mCompany;
	public String mCity;
	public String mAddress;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto;
	public SnsXmlParsedDataStatus mStatus;
	public SnsXmlParsedDataMood mMood;
	public SnsXmlParsedDataPhoneNum mPhoneNum;
	public SnsXmlParsedDataEmail mEmail;

	public SnsXmlParsedDataFriend () {
		mDataType = 8;
	}

	/**
	 * Takes the shared fields from parsedDataObj, then marks the record as type 8; copyBaseMembers
	 * does not copy the type.
	 */
	public SnsXmlParsedDataFriend (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 8;
	}
}
