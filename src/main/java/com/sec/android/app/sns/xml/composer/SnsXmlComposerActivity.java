/*
 * Composes activity request bodies under the provider's "/activity" URI: type 4 forwards one
 * activity and type 5 retrieves activities. Both open a Request element with method, timeout,
 * session key and, when a credential is given, a CryptKey. Forward needs the request's own
 * provider to hold a valid session. Retrieve either checks the given internal provider or, when
 * that is -1, adds a People element for every provider with a valid session. Any other type
 * throws.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestActivityForward;
import com.sec.android.app.sns.request.SnsRequestActivityRetrieve;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerActivity extends SnsXmlComposer {

    public SnsXmlComposerActivity(Context c) {
        super(c);
    }

    public void compose(SnsRequest request, String sessionKey, String cryptoSessionCredential) throws SnsComposerException, SnsSessionException {
        if (request == null) throw new SnsComposerException("SnsRequest Should not be null!");
        int reqType = request.getReqType();

        prepareCompose();
        mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/activity";

        if (reqType == 4) {   // FORWARD

            // A type 4 request must be an SnsRequestActivityForward, or this cast throws
            // ClassCastException.
            SnsRequestActivityForward req = (SnsRequestActivityForward)request;

            // Checked before any tag is written: 0 means the account's session is not valid, and
            // -1 means it is not logged in or the type is out of range.
            int result = checkSpTypeToCompose(request.getSpType());
            if(result == 0) throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
            if(result == -1) throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");

            composeStartTag("Request");
            addAttribute("Method", "forward");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", sessionKey);
            if(cryptoSessionCredential != null) {
                // The hash covers the full path, including "/activity", and the method name that
                // matches the Method attribute.
                addAttribute("CryptKey", getCryptKey(mReqURI, "forward", sessionKey, cryptoSessionCredential));
            }
            composeCloseTag();

            // An empty ID leaves out the Activity element, and a null one is swallowed the same
            // way.
            composeCompleteTag("Activity", "ID", req.getActivityID());
            composeCompleteTag("Target", "ID", "all");
            composeCompleteTag("Forward", "Type", "retweet");
            composeEndTag("Request");

        } else if (reqType == 5) {   // RETRIEVE

            SnsRequestActivityRetrieve req = (SnsRequestActivityRetrieve)request;

            composeStartTag("Request");
            addAttribute("Method", "retrieve");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", sessionKey);
            if(cryptoSessionCredential != null) {
                addAttribute("CryptKey", getCryptKey(mReqURI, "retrieve", sessionKey, cryptoSessionCredential));
            }
            composeCloseTag();

            // Set once a provider is added, so a scan that finds no valid session fails instead of
            // sending a request with no People element.
            boolean bCheckAccount = false;
            int spType = req.getInternalSp();
            if(spType == -1) {
                // No provider given: add every provider with a valid session
                for(int i=0; i<=14; i++) {
                    // The loop bound matches the 0..14 range that checkSpTypeToCompose accepts;
                    // each valid provider gets its own self-closed People element, so two valid
                    // providers give two People tags.
                    if(checkSpTypeToCompose(i) == 1) {
                        composeStartTag("People");
                        addAttribute("ID", "owner");
                        addAttribute("SP", SnsSpType.NAME[i], true);
                        bCheckAccount = true;
                    }
                }
                if(bCheckAccount == false) {
                    throw new SnsComposerException("Available account is none!!! ");
                }
            } else {
                int result = checkSpTypeToCompose(spType);
                if(result == 0) throw new SnsSessionException("SpType = [" + spType + "] is INVALID SESSION!!! ");
                if(result == -1) throw new SnsComposerException("SpType = [" + spType + "] is not Login !!! ");
                composeStartTag("People");
                addAttribute("ID", "owner");
                addAttribute("SP", SnsSpType.NAME[spType], true);
            }

            composeStartTag("FullText");
            addAttribute("Value", "full", true);

            // IntervalEndDay wins when both limits are set; when neither is set, no TimeLimit
            // element is written.
            if (req.getTimeLimitIntervalEndDay() != null) {
                composeCompleteTag("TimeLimit", "IntervalEndDay", req.getTimeLimitIntervalEndDay().toString());
            } else if (req.getTimeLimitEndTime() != null) {
                composeCompleteTag("TimeLimit", "EndTime", req.getTimeLimitEndTime().toString());
            }
            // Each Response attribute is dropped when its value is empty or -1, and the true on
            // MaxCount closes the element with "/>".
            composeStartTag("Response");
            addAttribute("StartOffset", req.getStartOffset());
            addAttribute("StartContext", req.getStartContext());
            addAttribute("MaxCount", req.getMaxCount(), true);

            composeEndTag("Request");

        } else {
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }
}
