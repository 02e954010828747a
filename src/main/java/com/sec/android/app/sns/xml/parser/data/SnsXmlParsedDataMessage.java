/*
 * Parsed message record, typed 12, with sender, receiver, folder and read state, chainable through
 * mLast and mNext.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataMessage extends SnsXmlParsedData {
	public SnsXmlParsedDataMessage mLast;
	public SnsXmlParsedDataMessage mNext;
	public String mID;
	public String mThreadID;
	public String mSP;
	public String mFolder;
	public Long mSendTime;
	public String mTitle;
	public String mResult;
	public String mContent;
	public String mUnread;
	public String mSent;
	public SnsXmlParsedDataSender mSender;
	public SnsXmlParsedDataReceiver mReceiver;

	public SnsXmlParsedDataMessage () {
		mDataType = 12;
	}

	/**
	 * The copy keeps parsedDataObj's shared fields, and the type is then forced to 12.
	 */
	public SnsXmlParsedDataMessage (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 12;
	}
}
