/*
 * Paged friend list retrieve request that also carries two response-time strings. Serial and
 * polling go to the base, so a non-null polling object turns on auto polling. The values are set
 * at construction and exposed only through getters.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestFriendListRetrieve extends SnsRequest
{
	private int         mStartOffset;
	private int         mMaxCount;
	private String      mStartContext;
	private String      mFullResponseTime;
	private String      mUpdatedResponseTime;

	public SnsRequestFriendListRetrieve(
	            int appID, int spType, int reqType, boolean bSerial, 
	            SnsFrameworkPolling polling, int startOffset, int maxCount, 
	            String startContext, String fullResponseTime, String updatedResponseTime)
	{
		super(appID, spType, reqType, bSerial, polling);
		
		mStartOffset = startOffset;
		mMaxCount = maxCount;
		mStartContext = setString(startContext);
		mFullResponseTime = fullResponseTime;
		mUpdatedResponseTime = updatedResponseTime;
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

	public String getFullResponseTime()
	{
	    return mFullResponseTime;
	}

    public String getUpdatedResponseTime()
    {
        return mUpdatedResponseTime;
    }
    
    /**
     * Only the paging fields are logged; the two response times are left out.
     */
    public String toString() {
        return getClass().getName() + ": mStartOffset = [" + mStartOffset + "]," +
               "mMaxCount = [" + mMaxCount + "]," +
               "mStartContext = [" + mStartContext + "]";
    }
}
