/*
 * Paged retrieve request whose service-provider type is fixed at 15. It carries an offset, a
 * count, a start context, an internal provider value and time limits. The constructor passes
 * polling to the base, so a non-null polling object turns on auto polling.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestActivityRetrieve extends SnsRequest
{
	private int mStartOffset;
	private int mMaxCount;
	private String mStartContext;
	private int mInternalSp;
	private String mTimeLimitIntervalEndDay;
	/**
	 * This field is boxed so that null can mean there is no end time. The constructor turns zero
	 * or a negative value into null: 0L becomes null, while 1700L is kept.
	 */
	private Long mTimeLimitEndTime;
	
	public SnsRequestActivityRetrieve(int appID, int reqType, boolean bSerial, SnsFrameworkPolling polling, int internalSp, String timeLimitIntervalEndDay, Long timeLimitEndTime, int startOffset, int maxCount, String startContext)
	{
		super(appID, 15, reqType, bSerial, polling);
		
		mStartOffset = startOffset;
		mMaxCount = maxCount;
		mStartContext = setString(startContext);
		mInternalSp = internalSp;
		mTimeLimitIntervalEndDay = timeLimitIntervalEndDay;
		mTimeLimitEndTime = timeLimitEndTime;
		
		// A non-positive end time is treated as unset.
		if(mTimeLimitEndTime != null){
			if(mTimeLimitEndTime <= 0)
				mTimeLimitEndTime = null;
		}
		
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
	public String getTimeLimitIntervalEndDay()
	{
		return mTimeLimitIntervalEndDay;
	}
	public Long getTimeLimitEndTime()
	{
		return mTimeLimitEndTime;
	}
	
    /**
     * mInternalSp is left out of the log text.
     */
    public String toString() {
        return getClass().getName() + ": mStartOffset = [" + mStartOffset + "]," +
               "mMaxCount = [" + mMaxCount + "], " +
               "mStartContext = [" + mStartContext + "]," +
               "mTimeLimitIntervalEndDay = [" + mTimeLimitIntervalEndDay + "]," +
               "mTimeLimitEndTime = [" + mTimeLimitEndTime + "]";
    }
}
