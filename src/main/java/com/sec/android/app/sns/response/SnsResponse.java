/*
 * Holds the result of one request: the framework ID and request type it belongs to, the HTTP
 * status code, the body text and an auto-polling flag. Each field is set once in the constructor
 * and only read afterwards.
 */
package com.sec.android.app.sns.response;

public class SnsResponse
{
	private int mFwkID;
	private int mReqType;
	private int mHttpStatusCode;
	private String mContent;
	private boolean mbAutoPolling;

	public SnsResponse(int fwkID, int reqType, int httpStatusCode, String content, boolean bAutoPolling)
	{
		mFwkID = fwkID;
		mReqType = reqType;
		mHttpStatusCode = httpStatusCode;
		mContent = content;
		mbAutoPolling = bAutoPolling;
	}

	public int getFwkID()
	{
		return this.mFwkID;
	}

	public int getReqType()
	{
		return this.mReqType;
	}

	public int getHttpStatusCode()
	{
		return this.mHttpStatusCode;
	}

	public String getContent()
	{
		return this.mContent;
	}

	public boolean isAutoPolling()
	{
		return this.mbAutoPolling;
	}
}
