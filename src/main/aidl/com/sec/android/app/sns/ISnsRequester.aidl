package com.sec.android.app.sns;

import android.os.ParcelFileDescriptor;

interface ISnsRequester {
    int authLogin(int appID, int spType, String username, String password);
    int authLogout(int appID, int spType);
    int authKeyResolve(int appID);
    int authKeyDelete(int appID);
    int activityForward(int appID, String activityID);
    int activityRetrieve(int appID);
    int commentPost(int appID, int spType, String targetID, String targetAuthorID, String targetType, String targetSubID, String content);
    int commentRetrieve(int appID, int spType, String targetID, String targetAuthorID, String targetType, String targetSubID, boolean bFetchFromServer);
    int commentRetrieveNext(int appID, int spType, String targetID, String targetAuthorID, String targetType, String targetSubID);
    int friendListRetrieve(int appID, int spType);
    int messageFolderRetrieve(int appID);
    int messageGet(int appID, int spType, String threadID, String messageID, String messageFolder);
    int messagePost(int appID, int spType, in String[] receiverIDs, String title, String content, String replyMessageID, String replyThreadID, String replyFolder);
    int messageThreadRetrieve(int appID, String folder, String threadId, boolean bFetchFromServer);
    int messageThreadRetrieveNext(int appID, String folder, String threadId);
    int notificationPost(int appID, in int[] notifySpType);
    int peopleProfileGet(int appID, int spType);
    int peopleProfileSet(int appID, in int[] spTypeList, String statusMsg);
    int photoAlbumGet(int appID, int spType, String peopleID, boolean bFetchFromServer);
    int photoAlbumGetNext(int appID, int spType, String peopleID);
    int photoAlbumRetrieve(int appID, int spType, String albumID, String peopleID, boolean bFetchFromServer);
    int photoAlbumRetrieveNext(int appID, int spType, String albumID, String peopleID);
    int photoGet(int appID, int spType, String photoID, String authorID);
    int photoGetBody(int appID, String photoURL);
    int photoUpload(int appID, int spType, String fileName, String content, String title, String tag, in ParcelFileDescriptor pfd);
    int scheduleRetrieve(int appID);
    int serviceProviderDeepLinkGet(int appID, int spType, String linkType, String deeplinkUrl, String peopleID, String targetID, String targetSubID, String targetCommentID);
    boolean abortPhotoUpload(int appID, int reqID);
    boolean abortPhotoDownload(int appID);
    boolean abortPhotoDownloadByRequestId(int appID, int requestID);
    int syncContactsNow(int appID, int spType);
    int syncCalendarNow(int appID, int spType);
    boolean cancelSync(int appID, int pollingID);
    int snsGatewayHostGet(int appID);
    int oAuthCredentialGet(int appId, int spType, String url, String mimeType);
}
