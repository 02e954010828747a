/*
 * Paged comment retrieve request for one target, carrying an offset, a max count and a start
 * context. It passes serial and polling to the base, so a non-null polling object turns on auto
 * polling.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestCommentRetrieve extends SnsRequest
{
	private String mTargetID;
	private String mTargetAuthorID;
	private String mTargetType;
	private String mTargetSubID;
	private int mStartOffset;
	private int mMaxCount;
	private String mStartContext;
	
	public SnsRequestCommentRetrieve(int appID, int spType, int reqType, boolean bSerial, SnsFrameworkPolling polling, String targetID, String targetAuthorID, String targetType, String targetSubID, int startOffset, int maxCount, String startContext) 
	{
		super(appID, spType, reqType, bSerial, polling);
		mTargetID = setString(targetID);
		mTargetAuthorID = targetAuthorID;
		mTargetType = targetType;
		mTargetSubID = targetSubID;
		mStartOffset = startOffset;
		mMaxCount = maxCount;
		mStartContext = setString(startContext);
        Log.i("SNS_FRAMEWORK", toString());
	}

	public String getTargetID()
	{
		return mTargetID;
	}
	public String getTargetAuthorID()
	{
		return mTargetAuthorID;
	}
	public String getTargetType()
	{
		return mTargetType;
	}
	public String getTargetSubID()
	{
		return mTargetSubID;
	}
	public int getStartOffset()
	{
		return mStartOffset;
	}
	public int getMaxCount()
	{
		return mMaxCount;
	}
	public String getStartContext()
	{
		return mStartContext;
	}
	
    /**
     * mTargetAuthorID is not part of the log text.
     */
    public String toString() {
        return getClass().getName() + ": mTargetID = [" + mTargetID + "]," +
               "mTargetType = [" + mTargetType + "]," +
               "mTargetSubID = [" + mTargetSubID + "]," +
               "mStartOffset = [" + mStartOffset + "]," +
               "mMaxCount = [" + mMaxCount + "]," +
               "mStartContext = [" + mStartContext + "]";
    }
}
