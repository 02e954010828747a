/*
 * Holds one provider's account as the account manager reads it from or writes it to preferences:
 * user id, display name, photo URL and whether the session is valid. Only the validity can change
 * after construction. The class is Serializable, so instances can be written in serialized form.
 */
package com.sec.android.app.sns.account;

import java.io.Serializable;

public final class SnsAccount implements Serializable {
    private static final long serialVersionUID = 8082251384465226215L;
/**
 * SNS account info
 */
    private String mUserID;
    private String mDisplayName;
    private String mProfilePhotoUrl;
    private boolean mSessionValidity;


    public SnsAccount(String userID, String displayName, String profilePhotoUrl, boolean sessionValidity) {

        if (userID != null) {
            mUserID = userID;
        }

        if (displayName != null) {
            mDisplayName = displayName;
        }

        if (profilePhotoUrl != null) {
            mProfilePhotoUrl = profilePhotoUrl;
        }

        mSessionValidity = sessionValidity;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getProfilePhotoUrl() {
        return mProfilePhotoUrl;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setSessionValidity(boolean sessionValidity) {
        mSessionValidity = sessionValidity;
    }

    public boolean getSessionValidity() {
        return mSessionValidity;
    }
}
