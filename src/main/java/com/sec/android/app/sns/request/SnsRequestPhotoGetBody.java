/*
 * A GET for a photo's content at a URL, with service type -1. The URL is stored through the
 * superclass's setUrl, and toString reads it back through getUrl.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestPhotoGetBody extends SnsRequest {

    public SnsRequestPhotoGetBody(int appID, int reqType, String photoURL) {
        super(appID, -1, reqType);

        setUrl(photoURL);
        mHttpMethod = "GET"; // http method

        Log.i("SNS_FRAMEWORK", toString());
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(this.getClass().getName());
        strBuilder.append(": mPhotoURL = [" + getUrl() + "]");

        return strBuilder.toString();
    }

}
