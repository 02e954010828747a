package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestPeopleProfileSet;
import com.sec.android.app.sns.type.SnsSpType;

/**
 * Composer for People related request - SnsRequestPeopleProfileGet
 *                                     - SnsRequestPeopleProfileSet
 *
 */
public class SnsXmlComposerPeople extends SnsXmlComposer {

    /**
     * create new instance
     * @param context context
     */
    public SnsXmlComposerPeople(Context context) {
        super(context);
    }

    /**
     * Handles profile get (15) and profile set (16); both append "/profile". Get checks the
     * request's own SP, while set checks every SP from 0 to 14.
     */
    @Override
    public void compose(SnsRequest request, String sessionKey,String cryptoSessionCredential)
                     throws SnsComposerException, SnsSessionException {

        if (request == null) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = request.getReqType();
        prepareCompose();

        mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/people";

        // checkSpTypeToCompose: 1 valid session, 0 invalid session, -1 not logged in
        switch (reqType) {
        case 15: // people profile get
            mReqURI = mReqURI + "/profile";
            /** [REQUEST]
             * .../people/profile
             * [HEADER]
             * Method: get
             * SessionKey: 0303  (sessionKey is required to request)
             * Timeout: 3000
             *
             * [BODY]
             * <People ID = "owner"/> : if ID="owner" => it means that you wants to get
             *                                           his(or her own) profile info.
             * <Response InfoParams="all"/>
             */

            int ret = checkSpTypeToCompose(request.getSpType());
            if(ret == 0) {
                throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
            } else if(ret == -1) {
                throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");
            }

            composeStartTag("Request");
            addAttribute("Method", "get");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", sessionKey);

            // add for encrypting the body
            if(cryptoSessionCredential != null) {
                addAttribute("CryptKey", getCryptKey(mReqURI, "get", sessionKey, cryptoSessionCredential));
            }

            composeCloseTag();

                    composeCompleteTag("People", "ID", "owner");
            composeCompleteTag("Response", "InfoParams", "all");

            composeEndTag("Request"); // Request
            break;

        case 16: // people profile set
            mReqURI = mReqURI + "/profile";
            /** [REQUEST]
             * .../people/profile
             * [HEADER]
             * Method: set
             * SessionKey: 0303  (sessionKey is required to request)
             * Timeout: 3000
             *
             * [BODY]
             * <People ID="owner" SP="..."/> : one for each logged-in SP in the request
             * <Status>status</Status>
             */
            SnsRequestPeopleProfileSet reqPeopleProfileSet = (SnsRequestPeopleProfileSet)request;

            // Set has no session check before the header; it can only fail after the Request
            // element is started.
            composeStartTag("Request");
            addAttribute("Method", "set");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", sessionKey);

            // add for encrypting the body
            if(cryptoSessionCredential != null) {
                addAttribute("CryptKey", getCryptKey(mReqURI, "set", sessionKey, cryptoSessionCredential));
            }

            composeCloseTag();

                boolean bCheckAccount = false;
                // The bound is inclusive (0 to 14). An SP is listed only with a valid session and
                // when hasSpType reports it as requested.
                for(int i=0;i<=14;i++) {
                    if(checkSpTypeToCompose(i) == 1) {
                        if(reqPeopleProfileSet.hasSpType(i)) {
                            composeStartTag("People");
                                addAttribute("ID", "owner");
                                addAttribute("SP", SnsSpType.NAME[i], true);
                            bCheckAccount = true;
                        }
                    }
                }
                // Also thrown when the request names no SP at all.
                if(!bCheckAccount) {
                    throw new SnsComposerException("Available account is none!!! ");
                }

                // Status is written once, after all People entries.
                composeCompleteTag("Status", reqPeopleProfileSet.getStatus());

            composeEndTag("Request");
            break;

        default:
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }
}
