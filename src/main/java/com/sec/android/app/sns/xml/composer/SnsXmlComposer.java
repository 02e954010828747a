/*
 * Builds an XML request body as one String in mBody by appending fragments, and holds the request
 * URI in mReqURI; a subclass's compose sets both, and callers read them through getReqURI and
 * getBody. A compose calls prepareCompose first. For each element it then calls composeStartTag,
 * any addAttribute calls, and either composeCloseTag or composeEndTag(); an element with content
 * ends with composeEndTag(name). Empty strings and the number -1 are left out, and attribute and
 * text values are escaped. getCryptKey hashes the request path with session data, and
 * checkSpTypeToCompose reports a provider's login state.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.R;
import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.account.SnsAccount;
import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.util.SnsUtil;

public abstract class SnsXmlComposer {
    /**
     * Must be the SnsService instance, because checkSpTypeToCompose casts it; resource and key
     * lookups also go through it.
     */
    Context mAppContext;
    String mReqURI;
    /**
     * Null until prepareCompose runs; each helper replaces it with a longer String, so the body is
     * complete only after compose returns.
     */
    Object mBody;

    public SnsXmlComposer(Context c) {
        mAppContext = c;
    };

    protected String getPersistKey() {
        return SnsUtil.getPersistKey(mAppContext);
    }
    
    public String getReqURI() {
        return mReqURI;
    }
    
    public Object getBody() {
        return mBody;
    }

    public void composeCompleteTag(String tagName, String attrName, String attrValue) {
        try {
            // An empty value leaves out the whole element; a null value throws inside the try and
            // is swallowed, so nothing is appended then either.
            if (attrValue.length() > 0){
                mBody = mBody + "<" + tagName + " " + attrName + "=" + "\"" + convertXmlEscapeCharacters(attrValue) + "\"/>";
            }
        } catch (Exception e) {
        }
    }

    public void composeCompleteTag(String tagName, String attrName, int attrValue) {
        // -1 marks an unset number: attrValue 5 appends <Tag Attr="5"/>, while -1 appends nothing.
        if (attrValue != -1) mBody = mBody + "<" + tagName + " " + attrName + "=" + "\"" + attrValue + "\"/>";
    }

    public void composeCompleteTag(String tagName, String tagValue) {
        try {
            if (tagValue.length() > 0){
                mBody = mBody + "<" + tagName + ">" + convertXmlEscapeCharacters(tagValue) + "</" + tagName + ">";
            }
        } catch (Exception e) {
        }
    }

    /**
     * Leaves the tag open so addAttribute calls can follow; composeCloseTag must end it when
     * content follows, or composeEndTag() when the element is empty.
     */
    public void composeStartTag(String tagName) {
        mBody = mBody + "<" + tagName;
    }

    public void composeCloseTag() {
        mBody = mBody + ">";
    }

    public void composeEndTag(String tagName) {
        mBody = mBody + "</" + tagName + ">";
    }

    public void composeEndTag() {
        mBody = mBody + "/>";
    }

    public void addAttribute(String attrName, String attrValue) {
        try {
            if (attrValue.length() > 0){
                mBody = mBody + " " + attrName + "=" + "\"" + convertXmlEscapeCharacters(attrValue) + "\"";
            }
        } catch (Exception e) {
        }
    }

    public void addAttribute(String attrName, int attrValue) {
        if (attrValue != -1) mBody = mBody + " " + attrName + "=" + "\"" + attrValue + "\"";
    }

    public void addAttribute(String attrName, String attrValue, boolean bComposeEndTag) {
        try {
            if (attrValue.length() > 0){
                mBody = mBody + " " +  attrName + "=" + "\"" + convertXmlEscapeCharacters(attrValue) + "\"";
            }
        } catch (Exception e) {
        }
        // The closing "/>" is added even when the value was empty and skipped, so the element is
        // still ended.
        if(bComposeEndTag){
            mBody = mBody + "/>";
        }
    }
    
    public void addAttribute(String attrName, Integer attrValue, boolean bComposeEndTag) {
        if (attrValue != -1) mBody = mBody + " " + attrName + "=" + "\"" + attrValue + "\"";
        if(bComposeEndTag){
            mBody = mBody + "/>";
        }
    }

    /**
     * "&" must be replaced first, or the ampersands of entities added later would be escaped
     * again. Example: "a<b" gives "a&lt;b", not "a&amp;lt;b".
     */
    public String convertXmlEscapeCharacters(String str) {
        return str.replaceAll("&", "&amp;")
                  .replaceAll("<", "&lt;")
                  .replaceAll(">", "&gt;")
                  .replaceAll("\"", "&quot;")
                  .replaceAll("\'", "&apos;")
                  ;
    }

    public void prepareCompose() {
        mReqURI = null;
        // Every compose calls this first, so each body starts with this resource text and never
        // carries fragments from the previous request.
        mBody = mAppContext.getResources().getString(R.string.SNS_DEFAULT_XML_PI);
    }

    public abstract void compose(SnsRequest req, String sessionKey, String cryptoSessionCredential) throws SnsComposerException, SnsSessionException;

    public String getCryptKey(String reqURI, String method, String sessionKey, String cryptoSessionCredential) {
        if(cryptoSessionCredential != null) {
            // Resource path of the URI: from the first '/' after the scheme and host
            String srcString = reqURI.substring(reqURI.indexOf('/', 8)) + "." + method + "*" + getPersistKey() + "#" + sessionKey + ":" + cryptoSessionCredential;
            // The source is path + "." + method + "*" + persist key + "#" + session key + ":" +
            // credential, hashed to SHA-1 hex; searching for '/' from index 8 skips the "//" after
            // an http or https scheme.
            String cryptedString = SnsUtil.getSHA1DigestHexString(srcString);
            if(cryptedString != null) {
                return cryptedString;
            }
        }
        return sessionKey; // Don't do crypt
    }

    protected int checkSpTypeToCompose(int type) {
        // Returns 1 for a valid session, 0 when the account's session is not valid, and -1 when
        // type is outside 0..14 or no account exists; callers turn 0 into SnsSessionException and
        // -1 into SnsComposerException.
        if((type < 0) || (type > 14)) return -1;
        SnsAccount snsAccount = ((SnsService)mAppContext).getAccountMgr().getAccount(type);
        if(snsAccount != null) {
            if(snsAccount.getSessionValidity()) {
                return 1; // VALID SESSION
            } else {
                return 0; // INVALID SESSION
            }
        } else {
            return -1; // NOT LOGIN
        }
    }
}
