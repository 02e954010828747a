/*
 * Parsed comment record, typed 4, with commenter, target and chain links.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataComment extends SnsXmlParsedData {
	public SnsXmlParsedDataComment mLast;
	public SnsXmlParsedDataComment mNext;
	public String mID;
	public Long mCreateTime;
	public int mSP;
	public SnsXmlParsedDataTarget mTarget;
	public String mResult;
	public String mContent;
	public SnsXmlParsedDataCommenter mCommenter;
	public Boolean mbRecommend;
	public String mTargetID;

	public SnsXmlParsedDataComment () {
		mDataType = 4;
	}

	/**
	 * Copies the shared fields from parsedDataObj and sets type 4, which the copy never
	 * overwrites.
	 */
	public SnsXmlParsedDataComment (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 4;
	}
}
