/*
 * Stateless factory whose methods each build a new SnsRequest subclass from their arguments and
 * return it as the base type, so callers can hand the result to send() without knowing the
 * subclass. Every method passes its arguments straight through without checking or changing them.
 * The shown subclass constructors log the new object as they build it.
 */
package com.sec.android.app.sns.request;

import android.os.ParcelFileDescriptor;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public final class SnsRequestFactory {

    /**
     * originalReqID is the id of another request. The resolve request stores it so that callers
     * can read it back.
     */
    public SnsRequest newAuthKeyResolve(int appID, int spType, int reqType, int originalReqID) {
        return new SnsRequestAuthKeyResolve(appID, spType, reqType, originalReqID);
    }
    
	public SnsRequest newAuthKeyDelete(int appID, int spType, int reqType) {
        return new SnsRequestAuthKeyDelete(appID, spType, reqType);
    }

    /**
     * The password is passed on as given; the login request's toString keeps it out of the log.
     */
    public SnsRequest newAuthLogin(
            int appID, int spType, int reqType, 
            String uid, String pwd, boolean bResetSession) {
        return new SnsRequestAuthLogin(appID, spType, reqType, uid, pwd, bResetSession);
    }

    public SnsRequest newAuthLogout(int appID, int spType, int reqType) {
        return new SnsRequestAuthLogout(appID, spType, reqType);
    }
    
    public SnsRequest newOAuthCredentialGet(
            int appID, int spType, int reqType, String url, String mimeType) {
        return new SnsRequestOAuthCredentialGet(appID, spType, reqType, url, mimeType);
    }
    
	/**
	 * There is no spType parameter, because the activity forward constructor fixes it at 2.
	 */
	public SnsRequest newActivityForward(int appID, int reqType, String activityID) {
        return new SnsRequestActivityForward(appID, reqType, activityID);
    }

	/**
	 * The constructor fixes spType at 15, and it stores a timeLimitEndTime of zero or less as
	 * null.
	 */
	public SnsRequest newActivityRetrieve(
	            int appID, int reqType, boolean bSerial, 
	            SnsFrameworkPolling polling, int internalSp, 
	            String timeLimitIntervalEndDay, Long timeLimitEndTime, 
	            int startOffset, int maxCount, String startContext) {
        return new SnsRequestActivityRetrieve(
                appID, reqType, bSerial, polling, 
                internalSp, timeLimitIntervalEndDay, timeLimitEndTime, 
                startOffset, maxCount, startContext);
    }

	public SnsRequest newCommentPost(int appID, int spType, int reqType, String targetID, String targetAuthorID, String targetType, String targetSubID, String content) {
        return new SnsRequestCommentPost(appID, spType, reqType, targetID, targetAuthorID, targetType, targetSubID, content);
    }

	public SnsRequest newCommentRetrieve(
	            int appID, int spType, int reqType, boolean bSerial, SnsFrameworkPolling polling, 
	            String targetID, String targetAuthorID, String targetType, String targetSubID, 
                int startOffset, int maxCount, String startContext) {
        return new SnsRequestCommentRetrieve(
                appID, spType, reqType, bSerial, polling, 
                        targetID, targetAuthorID, targetType, targetSubID, 
                        startOffset, maxCount, startContext);
    }
	
    /**
     * fullResponseTime and updatedResponseTime are stored, but the friend list request's toString
     * does not log them.
     */
    public SnsRequest newFriendListRetrieve(
                int appID, int spType, int reqType, boolean bSerial, SnsFrameworkPolling polling, 
                int startOffset, int maxCount, String startContext, String fullResponseTime, String updatedResponseTime) {
        return new SnsRequestFriendListRetrieve(
                appID, spType, reqType, bSerial, polling,
                        startOffset, maxCount, startContext, fullResponseTime, updatedResponseTime);
    }

    /**
     * Takes the same parameters in the same order as newActivityRetrieve, with no spType argument.
     */
    public SnsRequest newMessageFolderRetrieve(
	            int appID, int reqType, boolean bSerial, 
	            SnsFrameworkPolling polling, int internalSp, 
	            String timeLimitIntervalEndDay, Long timeLimitEndTime, 
	            int startOffset, int maxCount, String startContext) {
        return new SnsRequestMessageFolderRetrieve(
                appID, reqType, bSerial, polling, 
                internalSp, timeLimitIntervalEndDay, timeLimitEndTime, 
                startOffset, maxCount, startContext);
    }
	
    public SnsRequest newMessageGet(int appID, int spType, int reqType, String threadID, String messageID, String messageFolder) {
        return new SnsRequestMessageGet(appID, spType, reqType, threadID, messageID, messageFolder);
    }
    
	public SnsRequest newMessagePost(int appID, int spType, int reqType, String[] receiverIDs, String title, String content, String replyMessageID, String replyThreadID, String replyFolder) {
           return new SnsRequestMessagePost(appID, spType, reqType, receiverIDs, title, content, replyMessageID, replyThreadID, replyFolder);
    }

     /**
      * There is no spType or bSerial parameter, and folder comes before threadID.
      */
     public SnsRequest newMessageThreadRetrieve(
             int appID, int reqType, String folder, String threadID, 
             int startOffset, int maxCount, String startContext) {
        return new SnsRequestMessageThreadRetrieve(
                appID, reqType, folder, threadID, 
                startOffset, maxCount, startContext);
    }
     
    /**
     * Takes an array of provider types instead of a single spType, together with a polling object.
     */
    public SnsRequest newNotificationPost(int appID, int reqType, int[] spTypeList, SnsFrameworkPolling polling) {
        return new SnsRequestNotificationPost(appID, reqType, spTypeList, polling);
    }

	public SnsRequest newPeopleProfileGet(int appID, int spType, int reqType, SnsFrameworkPolling polling) {
		 return new SnsRequestPeopleProfileGet(appID, spType, reqType, polling);
	}
	/**
	 * spTypeList comes before reqType here, the same order the other methods use for spType.
	 */
	public SnsRequest newPeopleProfileSet(int appID, int [] spTypeList, int reqType, String status) {
        return new SnsRequestPeopleProfileSet(appID, spTypeList, reqType, status);
    }

	//PhotoAlbumGet
	public SnsRequest newPhotoAlbumGet(
	            int appID, int spType, int reqType, boolean bSerial, SnsFrameworkPolling polling, 
	            String peopleID, int startOffset, int maxCount, String startContext) {
		return new SnsRequestPhotoAlbumGet(
		            appID, spType, reqType, bSerial, polling, 
		            peopleID, startOffset, maxCount, startContext);
	}

	/**
	 * albumID comes before peopleID, and the paging arguments follow them.
	 */
	public SnsRequest newPhotoAlbumRetrieve(
	            int appID, int spType, int reqType, boolean bSerial, 
	            SnsFrameworkPolling polling, String albumID, String peopleID, 
                int startOffset, int maxCount, String startContext) {
        return new SnsRequestPhotoAlbumRetrieve(
                appID, spType, reqType, bSerial, polling, 
                albumID, peopleID, startOffset, maxCount, startContext);
    }

	public SnsRequest newPhotoGet(int appID, int spType, int reqType, String photoID, String authorID) {
        return new SnsRequestPhotoGet(appID, spType, reqType, photoID, authorID);
    }
	
	/**
	 * There is no spType argument. send() gives requests of type 21 a separate handler message,
	 * and that choice depends on the reqType passed here, not on the class.
	 */
	public SnsRequest newPhotoGetBody(int appID, int reqType, String photoURL) {
        return new SnsRequestPhotoGetBody(appID, reqType, photoURL);
    }

	public SnsRequest newPhotoUpload(int appID, int spType, int reqType, String fileName, String content, String title, String tag, ParcelFileDescriptor pfd) {
        return new SnsRequestPhotoUpload(appID, spType, reqType, fileName, content, title, tag, pfd);
    }
	/**
	 * parentReqID sits between appID and reqType. Swapping these two ints still compiles but
	 * builds a different request.
	 */
	public SnsRequest newPhotoUploadBody(int appID, int parentReqID, int reqType, String fileName, String uploadHostAddr, String resourceID, ParcelFileDescriptor pfd) {
        return new SnsRequestPhotoUploadBody(appID, parentReqID, reqType, fileName, uploadHostAddr, resourceID, pfd);
    }


    /**
     * Like newActivityRetrieve it has no spType argument, but it takes no time limits.
     */
    public SnsRequest newScheduleRetrieve(
                int appID, int reqType, boolean bSerial, SnsFrameworkPolling polling, 
                int internalSp, int startOffset, int maxCount, String startContext) {
        return new SnsRequestScheduleRetrieve(
                appID, reqType, bSerial, polling, 
                internalSp, startOffset, maxCount, startContext);
    }
    
    // ServiceProviderDeepLinkGet
    public SnsRequest newServiceProviderDeepLinkGet(int appID, int spType, int reqType, String linkType, String deeplinkUrl, String peopleID, String targetID, String targetSubID, String targetCommentID) {
        return new SnsRequestServiceProviderDeepLinkGet(appID, spType, reqType, linkType, deeplinkUrl, peopleID, targetID, targetSubID, targetCommentID);
    }
    
    // SnsGateway Host Get
    public SnsRequest newSnsGatewayHostGet(int appID, int spType, int reqType, String modelCode, String MCC) {
        return new SnsRequestSnsGatewayHostGet(appID, spType, reqType, modelCode, MCC);
    }
}
