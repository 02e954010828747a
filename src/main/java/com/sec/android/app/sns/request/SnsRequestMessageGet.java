/*
 * Describes a request for one message, given by thread ID, message ID and folder. The constructor
 * logs the values at info level.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestMessageGet extends SnsRequest {

    private String mThreadID;
    private String mMessageID;
    private String mMessageFolder;

    public SnsRequestMessageGet(int appID, int spType, int reqType,
            String threadID, String messageID, String messageFolder) {
        super(appID, spType, reqType);

        mThreadID = setString(threadID);
        mMessageID = setString(messageID);
        // The folder is stored exactly as passed, while both IDs go through setString.
        mMessageFolder = messageFolder;

        Log.i("SNS_FRAMEWORK", toString());
    }

    public String getThreadID() {
        return mThreadID;
    }

    public String getMessageID() {
        return mMessageID;
    }

    public String getMessageFolder() {
        return mMessageFolder;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        strBuilder.append(": mThreadID = [" + mThreadID + "]");
        strBuilder.append(",mMessageID = [" + mMessageID + "]");
        strBuilder.append(",mMessageFolder = [" + mMessageFolder + "]");
        return strBuilder.toString();
    }
}
