/*
 * Describes a request for one photo, given by photo ID and author ID. Both IDs go through
 * setString, and the constructor logs them.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestPhotoGet extends SnsRequest {

    private String mPhotoID;
    private String mAuthorID;

    public SnsRequestPhotoGet(int appID, int spType,
    		int reqType, String photoID, String authorID) {
        // Uses the three-argument superclass constructor, so no serial flag or poll is set.
        super(appID, spType, reqType);

        mPhotoID = setString(photoID);
        mAuthorID = setString(authorID);

        Log.i("SNS_FRAMEWORK", toString());
    }

    /**
	 * @return the mPhotoID
	 */
	public String getPhotoID() {
		return mPhotoID;
	}

	/**
	 * @return the mAuthorID
	 */
	public String getAuthorID() {
		return mAuthorID;
	}

	@Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        strBuilder.append(": mPhotoID = [" + mPhotoID + "]");
        strBuilder.append(",mAuthorID = [" + mAuthorID + "]");

        return strBuilder.toString();
    }
}
