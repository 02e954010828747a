/*
 * Describes one page of a photo-album listing for a person. The start offset and maximum count set
 * the page, and the start context is passed along with them. The serial flag and polling object go
 * to the superclass.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestPhotoAlbumGet extends SnsRequest {

    private String mPeopleID;
    private int mStartOffset;
    private int mMaxCount;
    private String mStartContext;

    public SnsRequestPhotoAlbumGet(int appID, int spType,
            int reqType, boolean bSerial, 
            SnsFrameworkPolling polling,
            String peopleID, int startOffset, int maxCount, String startContext) {
        super(appID, spType, reqType, bSerial, polling);

        // The person ID and start context go through setString. The offsets are stored as given.
        mPeopleID = setString(peopleID);
        mStartOffset = startOffset;
        mMaxCount = maxCount;
        mStartContext = setString(startContext);
        
        Log.i("SNS_FRAMEWORK", toString());
    }

    public String getPeopleID() {
        return mPeopleID;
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
        // The person ID is not included in this text.
        strBuilder.append(": mStartOffset = [" + mStartOffset + "]");
        strBuilder.append(",mMaxCount = [" + mMaxCount + "]");
        strBuilder.append(",mStartContext = [" + mStartContext + "]");

        return strBuilder.toString();
    }
}
