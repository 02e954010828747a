/*
 * Composes the one request type this class accepts (27), which is sent to the request's URL with
 * no XML body. The session key and crypto credential are not used.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;

/** This is a class for OAuth requests.
 *
 */
public class SnsXmlComposerOAuth extends SnsXmlComposer {

    /**
     * create new instance
     * @param context context
     */
    public SnsXmlComposerOAuth(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest request, String sessionKey, String cryptoSessionCredential)
                     throws SnsComposerException, SnsSessionException {

        if (request == null) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = request.getReqType();
        prepareCompose();
        switch (reqType) {
            case 27: // request without body, URL only
                // The URL is used exactly as given, with no SP name or path suffix added, unlike
                // the other composers.
                mReqURI = request.getUrl();
                // mBody is set to null after prepareCompose, so the composed request carries no
                // body.
                mBody = null;
                break;

            default:
                throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }
}
