/*
 * Describes posting a message with a title and content to a list of receivers. It can also name
 * the message, thread and folder being replied to. Every text field goes through setString, and
 * the constructor logs the result.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import java.util.Arrays;

public class SnsRequestMessagePost extends SnsRequest {

    private String[]mReceiverIDs;
    private String mTitle;
    private String mContent;

    private String mReplyMessageID;
    private String mReplyThreadID;
    private String mReplyFolder;

    public SnsRequestMessagePost(int appID, int spType, int reqType,
            String[]receiverIDs, String title, String content,
            String replyMessageID, String replyThreadID, String replyFolder) {
        super(appID, spType, reqType);
        // Copies the receiver IDs one element at a time, so later changes to the caller's array do
        // not reach this request. A null array stays null.
        if(receiverIDs!=null) {
            mReceiverIDs = new String[receiverIDs.length];
            for(int i=0;i<receiverIDs.length;i++)
                mReceiverIDs[i] = receiverIDs[i];
        }
        else
            mReceiverIDs=null;
        mTitle = setString(title);
        mContent = setString(content);

        mReplyMessageID = setString(replyMessageID);
        mReplyThreadID = setString(replyThreadID);
        mReplyFolder = setString(replyFolder);

        Log.i("SNS_FRAMEWORK", toString());
    }

    /**
     * Returns the stored array itself, so changes made through it change this request.
     */
    public String[] getReceiverID() {
        return mReceiverIDs;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getReplyMessageID() {
        return mReplyMessageID;
    }

    public String getReplyThreadID() {
        return mReplyThreadID;
    }
    public String getReplyFolder() {
        return mReplyFolder;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        // Arrays.toString writes "null" for a null receiver list and lists each ID otherwise.
        strBuilder.append(": mReceiverID = " + Arrays.toString(mReceiverIDs));
        strBuilder.append(",mTitle = [" + mTitle + "]");
        strBuilder.append(",mContent = [" + mContent + "]");

        strBuilder.append(",mReplyMessageID = [" + mReplyMessageID + "]");
        strBuilder.append(",mReplyThreadID = [" + mReplyThreadID + "]");
        strBuilder.append(",mReplyFolder = [" + mReplyFolder + "]");

        return strBuilder.toString();
    }
}
