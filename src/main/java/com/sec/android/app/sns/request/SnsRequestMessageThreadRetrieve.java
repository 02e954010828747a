/*
 * Describes one page of a message-thread retrieval, given by folder and thread ID. The start
 * offset and maximum count set the page, and the start context is passed along with them. The
 * service type is fixed at 0 and there is no polling object.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestMessageThreadRetrieve extends SnsRequest {

    private String mFolder;
    private String mThreadID;
    private int mStartOffset;
    private int mMaxCount;
    private String mStartContext;

    public SnsRequestMessageThreadRetrieve(int appID, int reqType,
            String folder, String threadID, int startOffset,
            int maxCount, String startContext) {
        // Service type 0 is fixed, and the three-argument superclass constructor takes no serial
        // flag or poll.
        super(appID, 0, reqType);

        mFolder = setString(folder);
        mThreadID = setString(threadID);

        mStartOffset = startOffset;
        mMaxCount = maxCount;
        // The start context goes through setString like the folder and thread ID, while the
        // offsets are stored as given.
        mStartContext = setString(startContext);

        Log.i("SNS_FRAMEWORK", toString());
    }

    public String getFolder() {
        return mFolder;
    }

    public String getThreadID() {
        return mThreadID;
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

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        // The folder is not included in this text.
        strBuilder.append(": mThreadID = [" + mThreadID + "]");
        strBuilder.append(",mStartOffset = [" + mStartOffset + "]");
        strBuilder.append(",mMaxCount = [" + mMaxCount + "]");
        strBuilder.append(",mStartContext = [" + mStartContext + "]");

        return strBuilder.toString();
    }
}
