/*
 * Holds paging parameters for a schedule retrieval: start offset, maximum count and start context.
 * The request always goes to provider 15, and the optimized flag and polling object are passed on
 * to the base request. The internal provider number internalSp is stored apart from that fixed
 * provider.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestScheduleRetrieve extends SnsRequest
{
	private int mStartOffset;
	private int mMaxCount;
	private String mStartContext;
	private int mInternalSp;

	public SnsRequestScheduleRetrieve(int appID, int reqType, boolean bOptimized,
			SnsFrameworkPolling pollingFunction, int internalSp, int startOffset, int maxCount, String startContext)
	{
		// 15: the "multisp" service provider
		super(appID, 15, reqType, bOptimized, pollingFunction);

		mStartOffset = startOffset;
		mMaxCount = maxCount;
		mStartContext = setString(startContext);
		mInternalSp = internalSp;

		Log.i("SNS_FRAMEWORK", toString());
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
	public int getInternalSp() 	
	{
		return mInternalSp;
	}
	
	/**
	 * internalSp is not part of the logged text, so two requests that differ only in it log the
	 * same line.
	 */
	public String toString()
	{
		return getClass().getName() + ": mStartOffset = [" + mStartOffset + "]," + "mMaxCount = [" + mMaxCount + "],"
				+ "mStartContext = [" + mStartContext + "]";
	}
}
