/*
 * Builds the XML body and target URI for four message requests: folder retrieve (10), message get
 * (11), message post (12) and thread retrieve (13). compose checks for a null request, calls
 * prepareCompose, and sets mReqURI from the request URL, the SP name and "/message". A branch may
 * then add a path suffix. Each branch validates session state through checkSpTypeToCompose before
 * or while writing the Request element. That element carries the header attributes and an optional
 * CryptKey derived from the final mReqURI, followed by the type-specific body elements. Folder
 * retrieve can list several SPs in one body, while the other branches target the request's own SP.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestMessageFolderRetrieve;
import com.sec.android.app.sns.request.SnsRequestMessageGet;
import com.sec.android.app.sns.request.SnsRequestMessagePost;
import com.sec.android.app.sns.request.SnsRequestMessageThreadRetrieve;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerMessage extends SnsXmlComposer {

    /**
     * create new instance
     * @param context context
     */
    public SnsXmlComposerMessage(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest request, String sessionKey,String cryptoSessionCredential)
                     throws SnsComposerException, SnsSessionException {

        // The null check runs before any composer state changes.
        if (request == null) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = request.getReqType();
        prepareCompose();

        // The URI always uses request.getSpType(), even for folder retrieve, whose body selects
        // SPs through getInternalSp instead. An SP value outside SnsSpType.NAME throws
        // ArrayIndexOutOfBoundsException here.
        mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/message";

        // checkSpTypeToCompose: 1 valid session, 0 invalid session, -1 not logged in
        switch (reqType) {
            // This branch never checks the session of request.getSpType(). Validation happens
            // later, against the internal SP or against each SP in the loop.
            case 10: // message folder retrieve
                mReqURI = mReqURI + "/folder";
                SnsRequestMessageFolderRetrieve reqRetrieve =
                    (SnsRequestMessageFolderRetrieve)request;
//===========================================================================================
                    /*
                     [REQUEST]

                     .../message/folder
                     [HEADER]
                     Method: retrieve
                     SessionKey: 0303
                     Timeout: 3000

                     [BODY]
                     <People ID="owner" />
                     <Folder Value="inbox" />
                     <TimeLimit IntervalEndDay="2010-07-05"/>
                     <Response StartOffset="0" StartContext="null" MaxCount="25" ThreadOnly="true"/>

                     ------------
 */
                composeStartTag("Request");
                    addAttribute("Method", "retrieve");
                    addAttribute("Timeout", "3000");
                    addAttribute("SessionKey", sessionKey);

                    // add for encrypting the body
                    if(cryptoSessionCredential != null) {
                        // The key is derived after "/folder" has been appended, so it matches the
                        // URI this request targets.
                        addAttribute("CryptKey", getCryptKey(mReqURI, "retrieve", sessionKey, cryptoSessionCredential));
                    }

                    composeCloseTag();

                    // A value of -1 selects every SP from 0 to 14 that has a valid session. Any
                    // other value names exactly one SP, and that SP must pass the session check.
                    int iSpType = reqRetrieve.getInternalSp();

                    // Example: if only SP types 0 and 3 return 1 from checkSpTypeToCompose, the
                    // body gets two People elements with SP values NAME[0] and NAME[3], in index
                    // order. SPs that return 0 or -1 are skipped without error.
                    if(iSpType == -1) { // loop all account
                        boolean bCheckAccount = false;
                        // The bound is inclusive, so indices 0 through 14 are probed and
                        // SnsSpType.NAME must have at least 15 entries.
                        for(int i=0;i<=14;i++) {
                            if( checkSpTypeToCompose(i) == 1) {
                                composeStartTag("People");
                                addAttribute("ID", "owner");
                                addAttribute("SP", SnsSpType.NAME[i], true);
                                bCheckAccount = true;
                            }
                        }
                        // This exception is thrown after the Request header has already been
                        // written, so the composer keeps that partial output.
                        if(!bCheckAccount) {
                            throw new SnsComposerException("Available account is none!!! ");
                        }
                    } else {
                        // For a single SP, the same rule as in the other branches applies: 0
                        // raises SnsSessionException and -1 raises SnsComposerException.
                        int ret = checkSpTypeToCompose(iSpType);
                        if(ret == 0) {
                            throw new SnsSessionException("SpType = [" + iSpType + "] is INVALID SESSION!!! ");
                        } else if(ret == -1) {
                            throw new SnsComposerException("SpType = [" + iSpType + "] is not Login !!! ");
                        }
                        composeStartTag("People");
                        addAttribute("ID", "owner");
                        addAttribute("SP", SnsSpType.NAME[iSpType], true);
                    }

                    // The Folder value is always "merge", whatever the request object holds.
                    composeCompleteTag("Folder", "Value", "merge");
                    composeStartTag("FullText");
                        addAttribute("Value", "full");
                    composeEndTag();
                    // IntervalEndDay takes precedence over EndTime. When both are null, no
                    // TimeLimit element is written at all.
                    if(reqRetrieve.getTimeLimitIntervalEndDay() != null) {
                        composeCompleteTag("TimeLimit", "IntervalEndDay", reqRetrieve.getTimeLimitIntervalEndDay().toString());
                    } else if(reqRetrieve.getTimeLimitEndTime() != null) {
                        composeCompleteTag("TimeLimit", "EndTime", reqRetrieve.getTimeLimitEndTime().toString());
                    }
                    composeStartTag("Response");
                        addAttribute("StartOffset", reqRetrieve.getStartOffset());
                        addAttribute("StartContext", reqRetrieve.getStartContext());
                        // ThreadOnly is always "true" and MaxReceiverCount is always "-1". The
                        // latter is the last Response attribute, marked by the trailing true
                        // argument.
                        addAttribute("ThreadOnly", "true");
                        addAttribute("MaxCount", reqRetrieve.getMaxCount());
                        addAttribute("MaxReceiverCount", "-1", true);
                composeEndTag("Request");
//===========================================================================================

                break;

            // No suffix is added here, so both the URI and the CryptKey use the path ending in
            // "/message".
            case 11: // message get
                /*
                 [REQUEST]
                 .../message/
                 [HEADER]
                 Method: get
                 SessionKey: 0303
                 Timeout: 3000

                [BODY]
                 <Thread ID="1"/>
                 <Message ID="1" Folder="inbox" />

 */
                SnsRequestMessageGet reqMessageGet = (SnsRequestMessageGet)request;
                // check authentication process, then request.
                int ret = checkSpTypeToCompose(request.getSpType());
                // Only 0 and -1 abort; any other result continues to the body.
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
                composeStartTag("Thread");
                    // Thread holds only its ID and ends there. Message then carries the message ID
                    // and its folder.
                    addAttribute("ID",reqMessageGet.getThreadID(), true);
                composeStartTag("Message");
                    addAttribute("ID",reqMessageGet.getMessageID());
                    addAttribute("Folder",reqMessageGet.getMessageFolder(), true);
                composeEndTag("Request");
                break;

            case 13: // message thread retrieve
                // "/thread" is appended before getCryptKey is called at the CryptKey step, so the
                // key covers the thread path.
                mReqURI = mReqURI + "/thread";
                SnsRequestMessageThreadRetrieve reqThreadRetrieve =
                    (SnsRequestMessageThreadRetrieve)request;

//===========================================================================================
                /*
                 * [REQUEST]

                 .../message/thread
                 [HEADER]
                 Method: retrieve
                 SessionKey: 0303
                 Timeout: 3000

                [BODY]
                <Folder Value="inbox"/>
                <Thread ID="1"/>
                <FullText Value="full"/>
                <Response StartOffset="0" StartContext="null" MaxCount="25"/>

*/

                    // check authentication process, then request.
                    int ret2 = checkSpTypeToCompose(request.getSpType());
                    if(ret2 == 0) {
                        throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
                    } else if(ret2 == -1) {
                        throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");
                    }

                    composeStartTag("Request");
                    addAttribute("Method", "retrieve");
                    addAttribute("Timeout", "3000");
                    addAttribute("SessionKey", sessionKey);

                    // add for encrypting the body
                    if(cryptoSessionCredential != null) {
                        addAttribute("CryptKey", getCryptKey(mReqURI, "retrieve", sessionKey, cryptoSessionCredential));
                    }

                    composeCloseTag();
                    // Both Folder and Thread are written from the request's values, unlike folder
                    // retrieve, which forces "merge".
                    composeCompleteTag("Folder", "Value", reqThreadRetrieve.getFolder());
                    composeCompleteTag("Thread", "ID", reqThreadRetrieve.getThreadID());
                    composeStartTag("FullText");
                        addAttribute("Value", "full");
                    composeEndTag();
                    composeStartTag("Response");
                        addAttribute("StartOffset", reqThreadRetrieve.getStartOffset());
                        addAttribute("StartContext", reqThreadRetrieve.getStartContext());
                        addAttribute("MaxCount", reqThreadRetrieve.getMaxCount(), true);
                    composeEndTag("Request");

//===========================================================================================
                break;

            // Post also keeps the base "/message" URI, so its key is derived from that path.
            case 12: // message post
//===========================================================================================
                /*
                 [REQUEST]
                 .../message/
                 [HEADER]
                 Method: post
                 SessionKey: 0303
                 Timeout: 3000

                [BODY]
                 <Receiver ID="1"/>
                 <Receiver ID="2"/>
                 <Title Value="title"/>
                 <Content>content</Content>
                 <Reply ThreadID="1234" MessageID="5678" Folder="inbox"/>   : SP type 0
                 <Reply MessageID="5678" Folder="inbox"/>                   : others
                 <SendType Value="reply"/>

*/
                SnsRequestMessagePost reqMessagePost = (SnsRequestMessagePost)request;
                // check authentication process, then request.
                int ret3 = checkSpTypeToCompose(request.getSpType());
                if(ret3 == 0) {
                    throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
                } else if(ret3 == -1) {
                    throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");
                }

                composeStartTag("Request");
                addAttribute("Method", "post");
                addAttribute("Timeout", "3000");
                addAttribute("SessionKey", sessionKey);

                // add for encrypting the body
                if(cryptoSessionCredential != null) {
                    addAttribute("CryptKey", getCryptKey(mReqURI, "post", sessionKey, cryptoSessionCredential));
                }

                composeCloseTag();
                String[] ids = reqMessagePost.getReceiverID();
                // When the receiver array is null, no Receiver element is written. Otherwise one
                // element is written per entry, in array order, with duplicates kept.
                if(ids != null) {
                    for(int i=0;i<ids.length;i++) {
                        composeCompleteTag("Receiver", "ID", ids[i]);
                    }
                }
                composeCompleteTag("Title", "Value", reqMessagePost.getTitle());
                composeCompleteTag("Content", reqMessagePost.getContent());
                composeStartTag("Reply");
                    // ThreadID is added to Reply only for SP type 0. Every other SP type gets just
                    // MessageID and Folder.
                    if(reqMessagePost.getSpType() == 0) {
                        addAttribute("ThreadID", reqMessagePost.getReplyThreadID());
                    }
                    addAttribute("MessageID", reqMessagePost.getReplyMessageID());
                    addAttribute("Folder", reqMessagePost.getReplyFolder());
                    // composeEndTag() with no name closes Reply, in the same way it closes
                    // FullText and LastResponse elsewhere.
                    composeEndTag();
                // SendType is always "reply", whatever reply fields the request holds.
                composeCompleteTag("SendType", "Value", "reply");
                composeEndTag("Request");
//===========================================================================================
            break;

        default:
            // prepareCompose and the mReqURI assignment have already run when this exception is
            // thrown.
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }
}
