/*
 * Composes comment request bodies under the provider's "/comment" URI: type 6 posts a comment and
 * type 7 retrieves comments. Both first need the request's provider to hold a valid session. They
 * then open a Request element with method, timeout, session key and, when a credential is given, a
 * CryptKey. A Target element names the commented item. Post adds escaped Content text, while
 * retrieve adds a Response paging element and defaults AuthorID to "owner". Any other type throws.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestCommentPost;
import com.sec.android.app.sns.request.SnsRequestCommentRetrieve;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerComment extends SnsXmlComposer {

    public SnsXmlComposerComment(Context c) {
    	super(c);
    }

    public void compose(SnsRequest request, String sessionKey, String cryptoSessionCredential) throws SnsComposerException, SnsSessionException {
        if (request == null) throw new SnsComposerException("SnsRequest Should not be null!");
        int reqType = request.getReqType();

        prepareCompose();
        mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/comment";

        if (reqType == 6) {   // POST

            // A type 6 request must be an SnsRequestCommentPost, or the cast throws.
            SnsRequestCommentPost req = (SnsRequestCommentPost)request;

            // The session is checked before any tag is appended, so a provider that is not logged
            // in fails with only the prepared resource text in the body.
            int result = checkSpTypeToCompose(request.getSpType());
            if(result == 0) throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
            if(result == -1) throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");

            composeStartTag("Request");
            addAttribute("Method", "post");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", sessionKey);
            if (cryptoSessionCredential != null) {
                addAttribute("CryptKey", getCryptKey(mReqURI, "post", sessionKey, cryptoSessionCredential));
            }
            composeCloseTag();

            // Each Target attribute is left out when empty or -1, and composeEndTag() closes
            // Target as an empty element.
            composeStartTag("Target");
            addAttribute("ID", req.getTargetID());
            addAttribute("AuthorID", req.getTargetAuthorID());
            addAttribute("Type", req.getTargetType());
            addAttribute("SubID", req.getTargetSubID());
            composeEndTag();                  // /TARGET

            // The content text is escaped; empty content leaves out the whole Content element.
            composeCompleteTag("Content", req.getContent());
            composeEndTag("Request");

        } else if (reqType == 7) {  // RETRIEVE

            SnsRequestCommentRetrieve req = (SnsRequestCommentRetrieve)request;

            int result = checkSpTypeToCompose(request.getSpType());
            if(result == 0) throw new SnsSessionException("SpType = [" + request.getSpType() + "] is INVALID SESSION!!! ");
            if(result == -1) throw new SnsComposerException("SpType = [" + request.getSpType() + "] is not Login !!! ");

            composeStartTag("Request");
            addAttribute("Method", "retrieve");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", sessionKey);
            if (cryptoSessionCredential != null) {
                addAttribute("CryptKey", getCryptKey(mReqURI, "retrieve", sessionKey, cryptoSessionCredential));
            }
            composeCloseTag();

            composeStartTag("Target");
            addAttribute("ID", req.getTargetID());
            // Without an author ID the target defaults to the owner: a null author gives
            // AuthorID="owner".
            if (req.getTargetAuthorID() != null) {
                addAttribute("AuthorID", req.getTargetAuthorID());
            } else {
                addAttribute("AuthorID", "owner");
            }
            addAttribute("Type", req.getTargetType());
            addAttribute("SubID", req.getTargetSubID());
            composeEndTag();                  // /TARGET

            // Response carries the paging values, and the call for MaxCount closes it with "/>".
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
