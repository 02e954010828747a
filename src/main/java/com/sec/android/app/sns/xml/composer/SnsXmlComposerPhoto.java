/*
 * Builds the XML request body and target URI for photo operations: album listing, album retrieval,
 * single photo get, photo upload metadata, a plain URL fetch and the upload of file content.
 * compose picks a branch by request type and casts the request to the matching subclass. It checks
 * the provider's login state through checkSpTypeToCompose, then writes tags through the inherited
 * composer helpers, after prepareCompose has run. mReqURI must be complete before getCryptKey is
 * called, because the key is computed from that URI.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;

import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumGet;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumRetrieve;
import com.sec.android.app.sns.request.SnsRequestPhotoGet;
import com.sec.android.app.sns.request.SnsRequestPhotoUpload;
import com.sec.android.app.sns.request.SnsRequestPhotoUploadBody;
import com.sec.android.app.sns.type.SnsSpType;

public class SnsXmlComposerPhoto extends SnsXmlComposer {
    public SnsXmlComposerPhoto(Context context) {
        super(context);
    }

    @Override
    public void compose(SnsRequest reqIn, String smartSessionKey, String sessionCredential) throws SnsComposerException, SnsSessionException {
        if(null == reqIn) {
            throw new SnsComposerException("SnsRequest Should not be null!");
        }
        int reqType = reqIn.getReqType();
        // Runs before any URI or tag for this request is written.
        prepareCompose();
        if(21 != reqType && 23 != reqType) {
            mReqURI = reqIn.getUrl() + SnsSpType.NAME[reqIn.getSpType()] + "/photo";    //UrlName & Photo
        }
        switch (reqType) {
        case 18:                                               //"http://host:port/SpName/photo/album"                      
            // Appended before getCryptKey below, so the key is computed over the full album path.
            mReqURI += "/album";
            // The cast throws ClassCastException if the request object does not match its type
            // code.
            SnsRequestPhotoAlbumGet reqPhotoAlbumGet = (SnsRequestPhotoAlbumGet)reqIn;
            // A result of 0 is raised as a session error and -1 as not logged in; any other value
            // lets composing go on.
            int nResultCheck = checkSpTypeToCompose(reqIn.getSpType());
            if(0 == nResultCheck){
                throw new SnsSessionException("SpType = [" + reqIn.getSpType() +"] is INVALID SESSION!!! ");
            }else if(-1 == nResultCheck){
                throw new SnsComposerException("SpType = [" + reqIn.getSpType() +"] is not Login !!! ");
            }
            composeStartTag("Request");
            addAttribute("Method", "get");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", smartSessionKey);
            // Without a credential the CryptKey attribute is omitted and only the session key is
            // sent.
            if(null != sessionCredential){
                String str = getCryptKey(mReqURI, "get", smartSessionKey, sessionCredential);
                addAttribute("CryptKey", str);
            }
            composeCloseTag();
            composeStartTag("People");
            // The true flag is passed on an element's last attribute, and no composeCloseTag call
            // follows elements written this way.
            addAttribute("ID", reqPhotoAlbumGet.getPeopleID(), true);
            composeStartTag("Response");
            addAttribute("StartOffset", reqPhotoAlbumGet.getStartOffset());
            addAttribute("StartContext", reqPhotoAlbumGet.getStartContext());
            addAttribute("MaxCount", reqPhotoAlbumGet.getMaxCount(), true);
            // composeEndTag is called by name only for Request; People and Response get no
            // separate end call here.
            composeEndTag("Request");
            break;
        case 19:                                       //"http://host:port/SpName/photo/album"                      
            mReqURI += "/album";
            SnsRequestPhotoAlbumRetrieve reqPhotoAlbumRetrieve = (SnsRequestPhotoAlbumRetrieve)reqIn;
            int nCheckRetrieve = checkSpTypeToCompose(reqIn.getSpType());
            if(0 == nCheckRetrieve){
                throw new SnsSessionException("SpType = [" + reqIn.getSpType() +"] is INVALID SESSION!!! ");
            }else if(-1 == nCheckRetrieve){
                throw new SnsComposerException("SpType = [" + reqIn.getSpType() +"] is not Login !!! ");
            }
            composeStartTag("Request");
            addAttribute("Method", "retrieve");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", smartSessionKey);
            if(null != sessionCredential){
                String str = getCryptKey(mReqURI, "retrieve", smartSessionKey, sessionCredential);
                addAttribute("CryptKey", str);
            }
            composeCloseTag();
            composeStartTag("People");
            addAttribute("ID", reqPhotoAlbumRetrieve.getPeopleID(), true);
            // Album sits between People and Response and names the album to retrieve, with the
            // same paging fields as type 18.
            composeCompleteTag("Album", "ID", reqPhotoAlbumRetrieve.getAlbumID());
            composeStartTag("Response");
            addAttribute("StartOffset", reqPhotoAlbumRetrieve.getStartOffset());
            addAttribute("StartContext", reqPhotoAlbumRetrieve.getStartContext());
            addAttribute("MaxCount", reqPhotoAlbumRetrieve.getMaxCount(), true);
            composeEndTag("Request");
            break;
        case 20:                                     //"http://host:port/SpName/photo"                      
            // Uses the bare "/photo" URI with no suffix, so the crypt key below is computed over
            // that base path.
            SnsRequestPhotoGet reqPhotoGet = (SnsRequestPhotoGet)reqIn;
            int nPhotoGetCheck = checkSpTypeToCompose(reqIn.getSpType());
            if(0 == nPhotoGetCheck){
                throw new SnsSessionException("SpType = [" + reqIn.getSpType() +"] is INVALID SESSION!!! ");
            }else if(-1 == nPhotoGetCheck){
                throw new SnsComposerException("SpType = [" + reqIn.getSpType() +"] is not Login !!! ");
            }
            composeStartTag("Request");
            addAttribute("Method", "get");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", smartSessionKey);
            if(null != sessionCredential){
                String str = getCryptKey(mReqURI, "get", smartSessionKey, sessionCredential);
                addAttribute("CryptKey", str);
            }
            composeCloseTag();
            // Photo and Author are each written as a single complete tag carrying only an ID.
            composeCompleteTag("Photo", "ID", reqPhotoGet.getPhotoID());
            composeCompleteTag("Author", "ID", reqPhotoGet.getAuthorID());
            composeEndTag("Request");
            break;
        case 22:                                  //"http://host:port/SpName/photo"                      
            SnsRequestPhotoUpload reqPhotoUpload = (SnsRequestPhotoUpload)reqIn;
            int nPhotoUploadCheck = checkSpTypeToCompose(reqIn.getSpType());
            if(0 == nPhotoUploadCheck){
                throw new SnsSessionException("SpType = [" + reqIn.getSpType() +"] is INVALID SESSION!!! ");
            }else if(-1 == nPhotoUploadCheck){
                throw new SnsComposerException("SpType = [" + reqIn.getSpType() +"] is not Login !!! ");
            }
            
            
            composeStartTag("Request");
            addAttribute("Method", "upload");
            addAttribute("Timeout", "3000");
            addAttribute("SessionKey", smartSessionKey);
            if(null != sessionCredential){
                String str = getCryptKey(mReqURI, "upload", smartSessionKey, sessionCredential);
                addAttribute("CryptKey", str);
            }
            composeCloseTag();
            composeStartTag("Photo");
            addAttribute("Title", reqPhotoUpload.getTitle());
            addAttribute("Tag", reqPhotoUpload.getTag());
            composeCloseTag();
            composeStartTag("Album");      //start tag Album
            // Album name and owner are fixed strings here and are not taken from the request.
            addAttribute("Name", "Mobile Uploads");
            addAttribute("OwnerID", "owner");
            // The no-argument end call closes Album, which is still open after its attributes.
            composeEndTag();              // end tag Album
            // Content and File go inside the still open Photo element, which is closed by name
            // right after them.
            composeCompleteTag("Content",reqPhotoUpload.getContent());
            composeCompleteTag("File", "Name", reqPhotoUpload.getFileName());
            composeEndTag("Photo");      //end tag PHOTO
            composeEndTag("Request");
            break;
        // This type needs no login check and no session key, unlike the XML-composing types.
        case 21:        
            // the request URL is used as it is, without a body
            mReqURI = reqIn.getUrl();
            mBody = null;
            break;
        case 23:
            SnsRequestPhotoUploadBody requestUploadBody = (SnsRequestPhotoUploadBody)reqIn;
            mReqURI = "http://"+ reqIn.getUrl() + "/" + requestUploadBody.getResourceID();
            // The body is the request's file descriptor rather than composed XML, and no login
            // check is made for this type.
            mBody = requestUploadBody.getParcelFileDesc();
            break;
        default:
            // Any other type code ends here, after the base "/photo" URI has already been
            // assigned.
            throw new SnsComposerException("RequestType is NOT SUPPORTED!");
        }
    }
}
