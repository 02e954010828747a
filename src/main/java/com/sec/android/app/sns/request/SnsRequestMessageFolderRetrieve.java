/*
 * Describes one page of a message-folder retrieval over the combined service type 15. It carries
 * paging values, an internal service value and optional time limits. SnsRequestGenerator reads the
 * start offset and maximum count and builds the next page's request with this class's constructor,
 * passing the start context from the parsed result.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestMessageFolderRetrieve extends SnsRequest {

    private int mStartOffset;
    private int mMaxCount;
    private String mStartContext;
    private int mInternalSp;
    private String mTimeLimitIntervalEndDay;
    private Long mTimeLimitEndTime;

    public SnsRequestMessageFolderRetrieve(int appID, int reqType,
            boolean bSerial,
            SnsFrameworkPolling polling,
            int internalSp,
            String timeLimitIntervalEndDay,
            Long timeLimitEndTime,
            int startOffset, int maxCount, String startContext) {
        // Service type 15 is fixed. The serial flag and polling object are passed on unchanged,
        // which lets the generator give each next page the same poll.
        super(appID, 15, reqType, bSerial, polling);

        mStartOffset = startOffset;
        mMaxCount = maxCount;
        mStartContext = setString(startContext);
        mInternalSp = internalSp;
        // The interval end day is stored exactly as passed, without going through setString like
        // the start context.
        mTimeLimitIntervalEndDay = timeLimitIntervalEndDay;
        // Null and positive end times are kept as given. A zero or negative end time is stored as
        // null, so 0L and -5L both make getTimeLimitEndTime return null.
        mTimeLimitEndTime = timeLimitEndTime;
        if(mTimeLimitEndTime != null &&
                mTimeLimitEndTime <= 0)
            mTimeLimitEndTime = null;
        Log.i("SNS_FRAMEWORK", toString());
    }

    /**
     * @return the mStartOffset
     */
    public int getStartOffset() {
        return mStartOffset;
    }

    /**
     * @return the mMaxCount
     */
    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * @return the mStartContext
     */
    public String getStartContext() {
        return mStartContext;
    }

    public int getInternalSp() {
        return mInternalSp;
    }
    
    public String getTimeLimitIntervalEndDay() {
        return mTimeLimitIntervalEndDay;
    }
    
    public Long getTimeLimitEndTime() {
        return mTimeLimitEndTime;
    }
    
    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        // The internal service value is not included in this text.
        strBuilder.append(": mStartOffset = [" + mStartOffset + "]");
        strBuilder.append(",mMaxCount = [" + mMaxCount + "]");
        strBuilder.append(",mStartContext = [" + mStartContext + "]");
        strBuilder.append(",mTimeLimitIntervalEndDay = [" + mTimeLimitIntervalEndDay + "]");
        strBuilder.append(",mTimeLimitEndTime = [" + mTimeLimitEndTime + "]");

        return strBuilder.toString();
    }
}
