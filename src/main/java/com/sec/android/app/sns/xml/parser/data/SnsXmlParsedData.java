/*
 * Holds the fields shared by the parsed result types: session key, start context, error codes and
 * error-sp list, next-page flag, friend data type and response time. Subclasses set mDataType in
 * their constructors, and copyBaseMembers moves the shared fields from a generic parsed object
 * into a typed one.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedData extends SnsXmlParsedDataBase {
	/**
	 * Stays -1 in subclasses that declare no constructor.
	 */
	public int mDataType = -1;
	public String mSessionKey = null;
	public String mStartContext = null;
	public Integer mErrCode = null;
	public Integer mSubErrCode = null;
	public String mErrContext = null;
	public int mHasNextType = 0;
	public String mFriendDataType = null;
	public String mResponseTime = null;
	public SnsXmlParsedDataErrSp mErrSp = null;

	/**
	 * Only non-null source fields are copied, so a null in parsedDataObj leaves the target's value
	 * in place. mHasNextType is a primitive and is always copied, and mDataType is never copied.
	 * The mErrSp list is rebuilt through the copy constructor rather than assigned.
	 */
	protected void copyBaseMembers (SnsXmlParsedData arrangedDataObj, SnsXmlParsedData parsedDataObj) {
		if (parsedDataObj.mSessionKey != null)
			arrangedDataObj.mSessionKey = parsedDataObj.mSessionKey;
		if (parsedDataObj.mStartContext != null)
			arrangedDataObj.mStartContext = parsedDataObj.mStartContext;
		if (parsedDataObj.mErrCode != null)
			arrangedDataObj.mErrCode = parsedDataObj.mErrCode;
		if (parsedDataObj.mSubErrCode != null)
			arrangedDataObj.mSubErrCode = parsedDataObj.mSubErrCode;
		if (parsedDataObj.mErrContext != null)
			arrangedDataObj.mErrContext = parsedDataObj.mErrContext;
		arrangedDataObj.mHasNextType = parsedDataObj.mHasNextType;
		if (parsedDataObj.mErrSp != null)
			arrangedDataObj.mErrSp = new SnsXmlParsedDataErrSp (parsedDataObj.mErrSp);
		if (parsedDataObj.mFriendDataType != null)
			arrangedDataObj.mFriendDataType = parsedDataObj.mFriendDataType;
		if (parsedDataObj.mResponseTime != null)
			arrangedDataObj.mResponseTime = parsedDataObj.mResponseTime;
	}
}
