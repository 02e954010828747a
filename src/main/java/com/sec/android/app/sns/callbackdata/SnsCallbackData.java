package com.sec.android.app.sns.callbackdata;

import android.net.Uri;

/**
 * This is callback data for use to application. Helper provides this data when SnsResult is reported.
 */
public final class SnsCallbackData {
	
	/**
	 * Every field is set only by the constructor and there are no setters, so an instance never
	 * changes after it is built.
	 */
	private int mAppID;
	private int mSpType;
	private int mReqID;
	private int mReqType;
	private boolean mbContinue;
	private int mErrCode;
	private int mSubErrCode;
	private String mErrContext;
	private boolean mbSuccess;
	private Uri mContentUri;
	
	/**
	 * Values are stored exactly as given, with no checks. Nothing here rejects a null errContext
	 * or contentUri. The many adjacent int parameters must be passed in this exact order, since
	 * swapping two of them still compiles.
	 */
	public SnsCallbackData(int appID, int sptype, int reqID, int reqType, boolean bContinue, int errCode, int subErrCode,
			String errContext, boolean bSuccess, Uri contentUri) {
		mAppID = appID;
		mSpType = sptype;
		mReqID = reqID;
		mReqType = reqType;
		mbContinue = bContinue;
		mErrCode = errCode;
		mSubErrCode = subErrCode;
		mErrContext = errContext;
		mbSuccess = bSuccess;
		mContentUri = contentUri;
	}
	
	/**
	 * Returns appID of request message sent to SNS Framework.
	 */
	public int getAppID() {
		return mAppID;
	}
	
	/**
	 * Returns service provider type of request message sent to SNS Framework.
	 */
	public int getSpType() {
		return mSpType;
	}
	
	/**
	 * Returns Request ID. ID is assigned uniquely to each message sent to SNS Framework.
	 */
	public int getReqID() {
		return mReqID;
	}
	
	/**
	 * Returns request type of request message sent to SNS Framework.
	 */
	public int getReqType() {
		return mReqType;
	}
	
	/**
	 * 	If returns true, need to get SnsResult continuously.
	 */
	public boolean isContinued() {
		return mbContinue;
	}
	
	/**
	 * Returns error code of request message.
	 */
	public int getErrCode() {
		return mErrCode;
	}
	
	/**
	 * Returns error sub code of request message.
	 */
	public int getSubErrCode() {
		return mSubErrCode;
	}

	/**
	 * Returns error context message of request message.
	 */
	public String getErrContext() {
		return mErrContext;
	}
	
	/**
	 * If returns true, request message is processed successfully else failed.
	 */
	public boolean isSuccess() {
		return mbSuccess;
	}
	
	/**
	 * Returns URI where real data is saved.
	 */
	public Uri getContentUri() {
		return mContentUri;
	}
	
}
