/*
 * Builds the XML body and URI for a notification post (type 14). It writes one Notification
 * element for each supported SP that both has a valid session and is requested by the
 * SnsRequestNotificationPost. The URI is based on the request's own SP name. The header follows
 * the same pattern as the other composers: method, timeout, session key and an optional CryptKey
 * derived from mReqURI.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestNotificationPost;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerNotification extends SnsXmlComposer {

    /**
     * create new instance
     * @param context context
     */
    public SnsXmlComposerNotification(Context context) {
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
        // Only the request's own SP goes into the URI, even though the body may name several SPs.
        mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/notification";

        switch (reqType) {
            // There is no session check for request.getSpType() itself. Composition fails only
            // when no SP in the loop qualifies.
            case 14: // notification post
                /*
                 * [REQUEST]
                 .../notification
                 [HEADER]
                 Method: post
                 SessionKey: 0303
                 Timeout: 3000

                 [BODY]
                 <NoDelay Value="true"/>
                 <NotificationID Value="notify_id"/>
                 <Notification SP="facebook" Name="all"/>
                 <Notification SP="twitter" Name="all"/>
            */

                SnsRequestNotificationPost notiReq = (SnsRequestNotificationPost) request;
                composeStartTag("Request");
                    addAttribute("Method", "post");
                    addAttribute("Timeout", "3000");
                    addAttribute("SessionKey", sessionKey);

                    // add for encrypting the body
                    if(cryptoSessionCredential != null) {
                        addAttribute("CryptKey", getCryptKey(mReqURI, "post", sessionKey, cryptoSessionCredential));
                    }

                    composeCloseTag();
                    composeCompleteTag("NoDelay", "Value", "true");
                    // The notification ID comes from request.getID(), which the base request type
                    // provides.
                    composeCompleteTag("NotificationID", "Value", request.getID());
                    boolean bCheckAccount = false;

                    // add a Notification for each supported SP with a valid session that the request asks for
                    for(int spType : SnsSpType.SUPPORTED_LIST) {
                        // An SP is included only when it has a valid session and the request asks
                        // for it. For example, with a valid session on two SPs and hasSpType true
                        // for only one of them, exactly one Notification element is written.
                        // Elements follow the order of SUPPORTED_LIST.
                        if(checkSpTypeToCompose(spType) == 1) {
                            // available account
                            if(notiReq.hasSpType(spType)) {
                                composeStartTag("Notification");
                                    addAttribute("SP", SnsSpType.NAME[spType]);
                                    addAttribute("Name", "all", true);
                                bCheckAccount = true;
                            }
                        }
                    }

                    // This exception is thrown after the Request header and the NoDelay and
                    // NotificationID elements have already been written.
                    if(!bCheckAccount) {
                        throw new SnsComposerException("Available account is none!!! ");
                    }
                composeEndTag("Request");

                break;
            default:
                throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }

}
