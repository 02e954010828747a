/*
 * Holds a parsed schedule entry: text fields, start, end and post times, and nested address,
 * owner, RSVP and photo thumbnail objects. Both constructors set type code 20.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataSchedule extends SnsXmlParsedData {

	public String mID;
	public String mSP;
	public String mType;
	public String mTitle;
	/**
	 * These boxed Long times stay null when absent, whereas a primitive would read 0.
	 */
	public Long mStartTime;
	public Long mEndTime;
	public Long mPostTime;
	public String mPlace;
	public String mContent;
	public String mDescription;
	public String mHostName;

	public SnsXmlParsedDataAddress mAddress;
	public SnsXmlParsedDataOwner mOwner;
	public SnsXmlParsedDataRSVP mRSVP;
	public SnsXmlParsedDataPhotoThumbnail mPhotoThumbnail;

	public SnsXmlParsedDataSchedule mNext;
	public SnsXmlParsedDataSchedule mLast;

	public SnsXmlParsedDataSchedule() {
		super();
		mDataType = 20;
	}

	public SnsXmlParsedDataSchedule(final SnsXmlParsedData dataBase) {
		copyBaseMembers(this, dataBase);
		mDataType = 20;
	}
}
