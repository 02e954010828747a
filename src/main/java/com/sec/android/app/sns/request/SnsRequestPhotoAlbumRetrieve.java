/*
 * Describes one page of a retrieval within a photo album, given by album ID and person ID. The
 * start offset and maximum count set the page, and the start context is passed along with them.
 * The serial flag and polling object go to the superclass, and the constructor logs every stored
 * value.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestPhotoAlbumRetrieve extends SnsRequest {

    private String mAlbumID;
    private String mPeopleID;
    private int mStartOffset;
    private int mMaxCount;
    private String mStartContext;

    public SnsRequestPhotoAlbumRetrieve(int appID, int spType,
            int reqType, boolean bSerial, 
            SnsFrameworkPolling polling,
            String albumID, String peopleID, int startOffset, int maxCount, String startContext) {
        super(appID, spType, reqType, bSerial, polling);

        // Both IDs and the start context go through setString. The offset and count are stored as
        // given, with no range check.
        mAlbumID = setString(albumID);
        mPeopleID = setString(peopleID);
        mStartOffset = startOffset;
        mMaxCount = maxCount;
        mStartContext = setString(startContext);
        
        Log.i("SNS_FRAMEWORK", toString());
    }

    public String getAlbumID() {
        return mAlbumID;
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

        // Unlike the album listing request, this text includes both IDs as well as the paging
        // values.
        strBuilder.append(this.getClass().getName());
        strBuilder.append(": mAlbumID = [" + mAlbumID + "]");
        strBuilder.append(",mPeopleID = [" + mPeopleID + "]");
        strBuilder.append(",mStartOffset = [" + mStartOffset + "]");
        strBuilder.append(",mMaxCount = [" + mMaxCount + "]");
        strBuilder.append(",mStartContext = [" + mStartContext + "]");

        return strBuilder.toString();
    }
}
