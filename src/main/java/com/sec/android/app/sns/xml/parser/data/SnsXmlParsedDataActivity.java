/*
 * Parsed activity record, typed 0. mLast and mNext let records form a chain, and its nested
 * objects carry actor, target, attachment, tag and photo details.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataActivity extends SnsXmlParsedData {
	public SnsXmlParsedDataActivity mLast;
	public SnsXmlParsedDataActivity mNext;
	public String mID;
	public Long mCreateTime;
	public Long mActTime;
	public String mSP;
	public SnsXmlParsedDataApplication mApplication;
	public SnsXmlParsedDataActor mActor;
	public SnsXmlParsedDataForwarder mForwarder;
	public SnsXmlParsedDataTarget mTarget;
	public String mCommentType;
	public String mContent;
	public SnsXmlParsedDataAttachment mAttachment;
	public SnsXmlParsedDataTag mTag;
	public SnsXmlParsedDataPhoto mPhoto;
	public String mCommentTargetID;
	public String mCommentSubID;
	public String mTargetID;
	public String mIconURL;
	public String mForwardable;
	public Boolean mRecommendable;
	public Boolean mDeletable;
	public Boolean mCommentable;
	public Integer mCommentsCount;
	public Integer mRecommendsCount;

	public SnsXmlParsedDataActivity () {
		mDataType = 0;
	}

	/**
	 * copyBaseMembers leaves mDataType alone, so the result is type 0 whatever the source type
	 * was.
	 */
	public SnsXmlParsedDataActivity (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 0;
	}
}
