/*
 * Builds the deep link get request. The URI is the provider's "/serviceprovider/deeplink" path,
 * and the body holds the session attributes followed by one Link element whose attributes come
 * from the request. Only provider types 1 and 2 add a version to that link.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestServiceProviderDeepLinkGet;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerServiceProvider extends SnsXmlComposer {
    public SnsXmlComposerServiceProvider(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest reqIn, String smartSessionKey, String sessionCredential) throws SnsComposerException, SnsSessionException {
        if(null == reqIn) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = reqIn.getReqType();
        // Kept for the version check on the Link element below.
        int spType = reqIn.getSpType();
        prepareCompose();
        // The base path is set before the switch, so an unsupported type still leaves mReqURI
        // assigned when the exception is thrown.
        mReqURI = reqIn.getUrl() + SnsSpType.NAME[reqIn.getSpType()] + "/serviceprovider";    //UrlName & ServiceProvider
        switch (reqType) {
        case 25:
            // Appended before getCryptKey below, so the key is computed over the full deeplink
            // path.
            mReqURI  += "/deeplink";      //serviceprovider/deeplink
            SnsRequestServiceProviderDeepLinkGet reqServiceProviderDeepLinkGet  = (SnsRequestServiceProviderDeepLinkGet)reqIn;
            // 0 is raised as a session error and -1 as not logged in, matching the other
            // composers.
            int nUserDeepLinkGet = checkSpTypeToCompose(reqIn.getSpType());
            if(0 == nUserDeepLinkGet){
                throw new SnsSessionException("SpType = [" + reqIn.getSpType() +"] is INVALID SESSION!!! ");
            }else if(-1 == nUserDeepLinkGet){
                throw new SnsComposerException("SpType = [" + reqIn.getSpType() +"] is not Login !!! ");
            }
            composeStartTag("Request");           /* <Request> */
            addAttribute("Method","get");
            addAttribute("Timeout","3000");
            addAttribute("SessionKey",smartSessionKey);
            if(null != sessionCredential){
                String str = getCryptKey(mReqURI, "get", smartSessionKey, sessionCredential);
                addAttribute("CryptKey", str);
            }
            composeCloseTag();
            composeStartTag("Link");     /* <Link> */
            addAttribute("URL",reqServiceProviderDeepLinkGet.getDeeplinkUrl());
            addAttribute("Type", reqServiceProviderDeepLinkGet.getLinkType()); 
            addAttribute("PeopleID", reqServiceProviderDeepLinkGet.getPeopleID());
            addAttribute("TargetID", reqServiceProviderDeepLinkGet.getTargetID());
            addAttribute("TargetSubID", reqServiceProviderDeepLinkGet.getTargetSubID());
            addAttribute("TargetCommentID", reqServiceProviderDeepLinkGet.getTargetCommentID());
            
            // Any other provider type sends Link without a Version attribute.
            if((1 == spType) || (2 == spType)){   //deep link version for these providers
                addAttribute("Version", "2");
            }
            // The no-argument end call closes Link after its optional Version attribute.
            composeEndTag();
            composeEndTag("Request");
            break;
        default:
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }

}
