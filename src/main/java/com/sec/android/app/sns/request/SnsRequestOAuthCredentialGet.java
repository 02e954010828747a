/*
 * A GET request for an OAuth credential at a given URL, with a MIME type. Logging in the
 * constructor and the text from toString both depend on SnsService.mbIsLoggable.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.SnsService;

public class SnsRequestOAuthCredentialGet extends SnsRequest {

    private String mUrl;
    private String mMimeType;

    public SnsRequestOAuthCredentialGet(int appID, int spType,
            int reqType, String url, String mimeType) {
        super(appID, spType, reqType);

        mUrl = setString(url);
        mMimeType = setString(mimeType);
        mHttpMethod = "GET"; // http method

        if (SnsService.mbIsLoggable) {
            Log.i("SNS_FRAMEWORK", toString());
        }
    }

    /**
     * return mUrl
     */
    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        // Returns null when logging is off; the constructor calls it only when logging is on.
        return (SnsService.mbIsLoggable) ? this.getClass().getName()
                + ": mUrl = [" + mUrl + "],mMimeType = [" + mMimeType + "]"
                : null;
    }
}
