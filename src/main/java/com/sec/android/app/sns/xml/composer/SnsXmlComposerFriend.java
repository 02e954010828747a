/*
 * Builds the XML body and target URI for two friend requests: retrieving the owner's friend list
 * (type 8) and searching friends by name (type 9). compose rejects a null request, calls
 * prepareCompose, and sets mReqURI from the request URL plus the SP name. It then checks that SP's
 * session state and writes a Request element. That element carries the method, timeout, session
 * key and an optional CryptKey, followed by the body elements for the chosen type. Any URI suffix
 * must be appended before getCryptKey runs, because the key is derived from mReqURI.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestFriendListRetrieve;
import com.sec.android.app.sns.request.SnsRequestFriendSearch;
import com.sec.android.app.sns.type.SnsSpType;

/**
 * Composer for Friend related request - SnsRequestFriendListRetrieve
 *                                     - SnsRequestFriendSearch
 *
 */
public class SnsXmlComposerFriend extends SnsXmlComposer {

    /**
     * create new instance
     * @param context context
     */
    public SnsXmlComposerFriend(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest request, String sessionKey, String cryptoSessionCredential)
                     throws SnsComposerException, SnsSessionException {

        // The null check comes before prepareCompose and before mReqURI is set, so a null request
        // leaves the composer's fields untouched.
        if (request == null) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = request.getReqType();
        prepareCompose();

        // The SP type is used directly as an index into SnsSpType.NAME, so a value outside that
        // array throws ArrayIndexOutOfBoundsException here, before any session check.
        mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/friend";

        if (reqType == 8) { // friend list retrieve
            /**
             * .../friend/list
             * [HEADER]
             * Method: retrieve
             * SessionKey: 0303
             * Timeout: 3000
             *
             * [BODY] <People ID="owner">
             * <Response StartOffset="0" StartContext="" MaxCount="-1" IncludeStatus="true">
             *          <LastResponse FullResponseTime="2010-06-10T00:00:00" UpdatedResponseTime="2010-07-14T00:00:00"/>
             *
             *                        <!-- MaxCount=-1 means all friends-->
             *                        <!-- UpdatedResponseTime,FullResponseTime:
             *                             last response time from server in the
             *                             previous call -->
             *
             */
            mReqURI = mReqURI + "/list";
            // The cast assumes that request type 8 is always carried by a
            // SnsRequestFriendListRetrieve; any other class fails here with ClassCastException.
            SnsRequestFriendListRetrieve reqRetrieve = (SnsRequestFriendListRetrieve)request;
            // 0: invalid session, -1: not logged in
            int ret = checkSpTypeToCompose(request.getSpType());
            // Only 0 and -1 stop composition; any other result lets it continue. An invalid
            // session raises SnsSessionException, and a missing login raises SnsComposerException,
            // so callers can tell the two cases apart.
            if(ret == 0) {
                throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
            } else if(ret == -1) {
                throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");
            }

            // The header values are attributes of the Request start tag. composeCloseTag then ends
            // that tag, so everything written after it nests inside Request until
            // composeEndTag("Request").
            composeStartTag("Request");
                addAttribute("Method", "retrieve");
                addAttribute("Timeout", "3000");
                addAttribute("SessionKey", sessionKey);

                // add for encrypting the body
                if(cryptoSessionCredential != null) {
                    // The key is computed from mReqURI as it stands at this point, which already
                    // includes "/list". A suffix appended after this call would not be part of the
                    // key's input.
                    addAttribute("CryptKey", getCryptKey(mReqURI, "retrieve", sessionKey, cryptoSessionCredential));
                }

                composeCloseTag();
                    composeCompleteTag("People", "ID", "owner");
                    composeStartTag("Response");
                        addAttribute("StartOffset", reqRetrieve.getStartOffset());
                        addAttribute("StartContext", reqRetrieve.getStartContext());
                        addAttribute("MaxCount", reqRetrieve.getMaxCount());
                        // IncludeStatus is always "true" and is the last attribute of Response,
                        // marked by the trailing true argument.
                        addAttribute("IncludeStatus", "true", true);

                        // LastResponse is written only when at least one time is set, and each
                        // time is added on its own. For example, a null full time with a set
                        // updated time gives a LastResponse with only UpdatedResponseTime.
                        if(reqRetrieve.getFullResponseTime() != null ||
                           reqRetrieve.getUpdatedResponseTime() != null) {
                            composeStartTag("LastResponse");
                                if(reqRetrieve.getFullResponseTime() != null) {
                                    addAttribute("FullResponseTime", reqRetrieve.getFullResponseTime());
                                }
                                if(reqRetrieve.getUpdatedResponseTime() != null) {
                                    addAttribute("UpdatedResponseTime", reqRetrieve.getUpdatedResponseTime());
                                }
                            composeEndTag();
                        }

                composeEndTag("Request");
        } else if(reqType == 9) { // friend search
            /**
             * .../friend/search
             * [HEADER]
             * Method: search
             * SessionKey: 0303
             * Timeout: 3000
             *
             * [BODY]
             * <Name Value="name" />
             * <Response StartOffset="0" StartContext="" MaxCount="1" />
             */

            SnsRequestFriendSearch reqFriendSearch = (SnsRequestFriendSearch)request;

            // The same session rules apply as for list retrieve. Here the cast to
            // SnsRequestFriendSearch has already run before the check.
            int ret = checkSpTypeToCompose(request.getSpType());
            if(ret == 0) {
                throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
            } else if(ret == -1) {
                throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");
            }

            composeStartTag("Request");

                addAttribute("Method", "search");
                addAttribute("Timeout", "3000");
                addAttribute("SessionKey", sessionKey);

                // add for encrypting the body
                if(cryptoSessionCredential != null) {
                    // The key is derived from mReqURI, which this branch leaves as set before the
                    // type switch.
                    addAttribute("CryptKey", getCryptKey(mReqURI, "search", sessionKey, cryptoSessionCredential));
                }

                composeCloseTag();
                    composeStartTag("Name");
                        // The search text is the single Value attribute of Name, and that element
                        // ends with this call.
                        addAttribute("Value", reqFriendSearch.getName(), true);

                    composeStartTag("Response");
                        addAttribute("StartOffset", reqFriendSearch.getStartOffset());
                        addAttribute("StartContext", reqFriendSearch.getStartContext());
                        // MaxCount ends the Response element. Unlike list retrieve, search adds no
                        // IncludeStatus or LastResponse.
                        addAttribute("MaxCount", reqFriendSearch.getMaxCount(), true);

                composeEndTag("Request");
        } else {
            // By this point prepareCompose has run and mReqURI has been assigned, so those fields
            // keep the values from this rejected call.
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }

}
