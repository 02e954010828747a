package com.sec.android.app.sns.framework;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.account.SnsAccount;
import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.db.SnsDB;
import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.exception.SnsAccountException;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.exception.SnsNetworkException;
import com.sec.android.app.sns.exception.SnsParserException;
import com.sec.android.app.sns.exception.SnsResponseHasNoItemException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.exception.SnsTemporaryErrorException;
import com.sec.android.app.sns.logging.SnsLogging;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestActivityForward;
import com.sec.android.app.sns.request.SnsRequestAuthKeyResolve;
import com.sec.android.app.sns.request.SnsRequestCommentPost;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.request.SnsRequestFriendListRetrieve;
import com.sec.android.app.sns.request.SnsRequestGenerator;
import com.sec.android.app.sns.request.SnsRequestMessagePost;
import com.sec.android.app.sns.request.SnsRequestPeopleProfileSet;
import com.sec.android.app.sns.request.SnsRequestPhotoUploadBody;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.type.SnsReqType;
import com.sec.android.app.sns.type.SnsSpType;
import com.sec.android.app.sns.util.SnsUtil;
import com.sec.android.app.sns.xml.parser.SnsXmlParser;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedData;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActivity;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActor;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAlbum;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAuth;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataComment;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataCommenter;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataErrSp;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataFriend;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataLink;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMessage;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataNotification;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPeople;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataProfilePhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataRemoteLoginInfo;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataResponseOnly;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataSchedule;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataSender;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataThread;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnsFramework
{
    private static int mID = -1;

    private static String mNormalUrl = null;

    private SnsRequest frontReq;

    private Context mAppContext;

    private SnsAccountMgr mAccountMgr;

    private CopyOnWriteArrayList<SnsRequest> mPrimaryQueue;
    private CopyOnWriteArrayList<SnsRequest> mSecondaryQueue;

    private SnsRequestGenerator mReqGenerator;

    private CopyOnWriteArrayList<SnsRequest> mPollingQueue;

    public void processResponse(SnsResponse response)
    {
        try
        {
            Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse() : Enter Well~");

            Integer id = response.getFwkID();
            Integer reqType = response.getReqType();
            Integer httpStatusCode = response.getHttpStatusCode();
            String responseContent = null;
            Uri resultUri = null;

            SnsService appContext = (SnsService)mAppContext;
            boolean isValidResponseData = true;
            int serverErrorCode = 0;
            int serverSubErrCode = 0;
            String errLog = null;
            SnsXmlParsedDataErrSp serverErrSp = null;
            boolean hasNext = false;
            int reqGeneratorState = 0;
            boolean isCanceled = false;
            boolean needSessionTimeout = false;
            boolean keepRequest = false;
            SnsXmlParsedData parsedData = null;

            Handler handler = appContext.getHandler();

            SnsRequest request = findRequestByID(true, id);
            if (request != null)
            {
                request.setReqStatus(4);

                try
                {
                    try
                    {
                        Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : ReqID = " + id + ", reqType = " + reqType + "[" + SnsReqType.NAME[reqType] + "]" + ", statusCode = " + httpStatusCode);
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : ReqID = " + id + ", reqType = " + reqType + ", statusCode = " + httpStatusCode);
                    }

                    if ((httpStatusCode == 1007 && !request.getTempRetry()) || httpStatusCode == 1008)
                    {
                        throw new SnsAccountException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    if (httpStatusCode == 1006)
                    {
                        throw new SnsSessionException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    if (httpStatusCode == 1009)
                    {
                        throw new SnsNetworkException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    if (httpStatusCode == 1010)
                    {
                        throw new SnsTemporaryErrorException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    if (httpStatusCode >= 1000)
                    {
                        throw new SnsException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }

                    if (reqType != 23)
                    {
                        if (response.getContent() != null)
                        {
                            responseContent = response.getContent();
                        }
                        else
                        {
                            throw new SnsParserException("content is null");
                        }
                    }

                    if (reqType == 23)
                    {
                        if (reqType == 23)
                        {
                            if (httpStatusCode == HttpURLConnection.HTTP_OK)
                            {
                                reqGeneratorState = 2;
                            }
                            else
                            {
                                reqGeneratorState = -1;
                                throw new SnsException("UPLOAD PHOTO BODY FAILED !!!");
                            }
                        }
                    }
                    else
                    {
                        if (SnsService.mbIsLoggable)
                        {
                            try
                            {
                                SnsLogging.saveLog(mAppContext, reqType, responseContent, 2);
                            }
                            catch (IOException e1)
                            {
                                e1.printStackTrace();
                            }
                        }

                        SnsXmlParser parser = new SnsXmlParser();
                        if (!parser.parse(reqType, responseContent))
                        {
                            throw new SnsParserException("PARSING FAILD");
                        }

                        parsedData = parser.getResultData();

                        if (parsedData != null)
                        {
                            if (parsedData.mSessionKey != null)
                            {
                                setSessionKey(parsedData.mSessionKey);
                                if (SnsService.mbIsLoggable)
                                {
                                    Log.d("SNS_FRAMEWORK", "processResponse() : mSessionKey updated");
                                }
                            }

                            boolean isValidServerErrorExist = false;
                            StringBuilder errorLog = new StringBuilder();

                            if (parsedData.mErrCode != null)
                            {
                                serverErrorCode = parsedData.mErrCode;
                                errorLog.append("serverErrorCode = " + serverErrorCode + " ");
                                isValidServerErrorExist = true;
                            }

                            if (parsedData.mSubErrCode != null)
                            {
                                serverSubErrCode = parsedData.mSubErrCode;
                                errorLog.append("serverSubErrCode = " + serverSubErrCode + " ");
                            }

                            if (parsedData.mErrContext != null)
                            {
                                errLog = parsedData.mErrContext;
                                errorLog.append("serverErrContext = " + errLog + " ");
                            }

                            if (parsedData.mErrSp != null)
                            {
                                serverErrSp = parsedData.mErrSp;
                                errorLog.append("serverErrSpType = " + serverErrSp + " ");
                            }

                            hasNext = (parsedData.mHasNextType == 1);

                            if (isValidServerErrorExist)
                            {
                                Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() - " + errorLog.toString());

                                if ((serverErrorCode == 8001 || serverErrorCode == 8005)
                                        && (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST || httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED))
                                {
                                    throw new SnsSessionException("Session Error !!!" + " : serverErrorCode = " + serverErrorCode + ", httpStatusCode = " + httpStatusCode);
                                }
                                else if ((serverErrorCode == 9001 || serverErrorCode == 3131)
                                        && (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST || httpStatusCode == HttpURLConnection.HTTP_UNAUTHORIZED))
                                {
                                    throw new SnsAccountException("Session Error !!!" + " : serverErrorCode = " + serverErrorCode + ", httpStatusCode = " + httpStatusCode);
                                }
                                else if ((serverErrorCode == 1000 || serverErrorCode == 1003 || serverErrorCode == 2000
                                        || serverErrorCode == 2004 || serverErrorCode == 2301 || serverErrorCode == 6001)
                                    && (httpStatusCode == HttpURLConnection.HTTP_OK || httpStatusCode == HttpURLConnection.HTTP_MULT_CHOICE
                                        || httpStatusCode == HttpURLConnection.HTTP_MOVED_TEMP || httpStatusCode == HttpURLConnection.HTTP_INTERNAL_ERROR
                                        || httpStatusCode == HttpURLConnection.HTTP_BAD_GATEWAY || httpStatusCode == HttpURLConnection.HTTP_UNAVAILABLE
                                        || httpStatusCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT))
                                {
                                    throw new SnsTemporaryErrorException("Temporary Error !!!" + " : Retry to request.");
                                }
                                else if (serverErrorCode == 3481)
                                {
                                    // Already forwarded: mark the current activity as no longer forwardable.
                                    Log.e("SNS_FRAMEWORK", "processResponse() : serverErrorCode = [" + serverErrorCode + "]");
                                    Log.e("SNS_FRAMEWORK", "processResponse() : You can't retweet this value. The value has already forwarded!!");

                                    SnsRequestActivityForward currentRequest = (SnsRequestActivityForward)frontReq;
                                    String userID = mAccountMgr.getAccount(2).getUserID();
                                    String userName = mAccountMgr.getAccount(2).getDisplayName();
                                    String profilePhotoURL = mAccountMgr.getAccount(2).getProfilePhotoUrl();
                                    String[] myInfoArray = { userID, userName, profilePhotoURL };

                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    dbAdapter.updateForwardable(2, currentRequest.getActivityID(), false, myInfoArray[0], myInfoArray[1], myInfoArray[2]);
                                    dbAdapter.close();
                                }
                                else
                                {
                                    throw new SnsException("Server Error !!!");
                                }
                            }

                            if (parsedData instanceof SnsXmlParsedDataResponseOnly)
                            {
                                throw new SnsResponseHasNoItemException("Has no valid items !!!");
                            }

                            // Do corresponding job for each request type
                            switch (reqType)
                            {
                            case 0:
                            {
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataAuth parsedItem = ((SnsXmlParsedDataAuth)parsedData);
                                    if (parsedItem != null)
                                    {
                                        if (parsedItem.mServerAddr != null)
                                        {
                                            String serverAddress = "http://" + parsedItem.mServerAddr + "/";
                                            SnsFramework.setNormalUrl(serverAddress);
                                            appContext.getSessionMgr().setHttpServerAddress(serverAddress);
                                            // Default to port 80 when the address has none
                                            int portNum = SnsUtil.extractPortNumber(serverAddress);
                                            portNum = (portNum != 0 ? portNum : 80);

                                            appContext.getHttpMgr().registerHttpScheme(portNum);
                                            Log.d("SNS_FRAMEWORK", "processResponse() : NORMAL SERVER ADDRESS = [" + SnsFramework.mNormalUrl + "]");
                                        }
                                        if (parsedItem.mCryptSessionKeyValue != null)
                                        {
                                            setCryptoSessionKeyCredential(parsedItem.mCryptSessionKeyValue);
                                            if (SnsService.mbIsLoggable)
                                            {
                                                Log.d("SNS_FRAMEWORK", "processResponse() : mCryptoSessionCredential updated");
                                            }
                                        }

                                        appContext.getSessionMgr().writeSessionInfo();
                                    }
                                }
                            }
                            break;

                            case 1:
                            {
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataAuth parsedItem = ((SnsXmlParsedDataAuth)parsedData);
                                    if (parsedItem != null && parsedItem.mPersistKey != null && parsedItem.mPersistKey.equals("null"))
                                    {
                                        appContext.getAccountMgr().removeAllAccounts();
                                        Log.d("SNS_FRAMEWORK", "processResponse() :  removeAllAccounts...");

                                        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                        dbAdapter.open();
                                        dbAdapter.dropAllTables();
                                        dbAdapter.close();
                                    }
                                }
                            }
                            break;

                            case 2:
                            {
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataAuth parsedItem = ((SnsXmlParsedDataAuth)parsedData);
                                    if (parsedItem != null)
                                    {
                                        if (parsedItem.mServerAddr != null)
                                        {
                                            String serverAddress = "http://" + parsedItem.mServerAddr + "/";
                                            SnsFramework.setNormalUrl(serverAddress);
                                            appContext.getSessionMgr().setHttpServerAddress(serverAddress);
                                            int portNum = SnsUtil.extractPortNumber(serverAddress);
                                            portNum = (portNum != 0 ? portNum : 80);

                                            appContext.getHttpMgr().registerHttpScheme(portNum);
                                        }
                                        if (parsedItem.mCryptSessionKeyValue != null)
                                        {
                                            setCryptoSessionKeyCredential(parsedItem.mCryptSessionKeyValue);
                                            if (SnsService.mbIsLoggable)
                                            {
                                                Log.d("SNS_FRAMEWORK", "processResponse() : mCryptoSessionCredential updated");
                                            }
                                        }
                                        SnsXmlParsedDataRemoteLoginInfo remoteLoginInfo = parsedItem.mRemoteLoginInfo;
                                        int spType = request.getSpType();
                                        if (remoteLoginInfo != null)
                                        {
                                            String loginPeopleID = remoteLoginInfo.mLoginPeopleID;
                                            String displayName = remoteLoginInfo.mDisplayName;
                                            String profilePhotoUrl = null;
                                            if (remoteLoginInfo.mProfilePhoto != null)
                                            {
                                                profilePhotoUrl = remoteLoginInfo.mProfilePhoto.mURL;
                                            }

                                            appContext.getAccountMgr().addAccount(spType, loginPeopleID, displayName, profilePhotoUrl, true);

                                            appContext.getSessionMgr().writeSessionInfo();
                                            appContext.getAccountMgr().writeAccountInfo();
                                        }

                                        if (parsedItem.mOAuthURL != null)
                                        {
                                            resultUri = Uri.parse(parsedItem.mOAuthURL);
                                        }
                                        else
                                        {
                                            resultUri = null;
                                        }

                                        // ICCID Management
                                        if (!SnsUtil.isOAuthSpType(spType))
                                        {
                                            String iccid = SnsUtil.setICCID(mAppContext, spType, SnsUtil.getICCID(mAppContext));

                                            if (SnsService.mbIsLoggable)
                                            {
                                                Log.d("SNS", "processResponse() : SP = [" + spType + "], Store ICCID = [" + iccid + "]");
                                            }
                                        }

                                        // Initialize sync pending flags by SP type.
                                        SnsUtil.setSyncPending(mAppContext, "contacts", spType, false);
                                        SnsUtil.setSyncPending(mAppContext, "calendar", spType, false);
                                    }
                                    else
                                    {
                                        resultUri = null;
                                    }
                                }
                            }
                            break;

                            case 3:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    String iccid = SnsUtil.setICCID(mAppContext, request.getSpType(), null);

                                    if (SnsService.mbIsLoggable)
                                    {
                                        Log.d("SNS", "processResponse() : SP = [" + request.getSpType() + "], initialize ICCID = [" + iccid + "]");
                                    }
                                }
                                break;

                            case 4:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    Log.i("SNS_FRAMEWORK", "processResponse() : ACTIVITY_FORWARD = [SUCCESS!]");
                                    SnsRequestActivityForward currentRequest = (SnsRequestActivityForward)frontReq;
                                    String userID = mAccountMgr.getAccount(2).getUserID();
                                    String userName = mAccountMgr.getAccount(2).getDisplayName();
                                    String profilePhotoURL = mAccountMgr.getAccount(2).getProfilePhotoUrl();
                                    String[] myInfoArray = { userID, userName, profilePhotoURL };

                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    dbAdapter.updateForwardable(2, currentRequest.getActivityID(), false, myInfoArray[0], myInfoArray[1], myInfoArray[2]);
                                    dbAdapter.close();
                                }
                                else
                                {
                                    Log.e("SNS_FRAMEWORK", "processResponse() : ACTIVITY_FORWARD = [FAILED!!]");
                                }
                                break;

                            case 5:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataActivity parsedItem = ((SnsXmlParsedDataActivity)parsedData);
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                    if (request.isSerial())
                                    {
                                        reqGeneratorState = mReqGenerator.sendNextRequest(request, parsedData, this);
                                    }
                                }
                                break;

                            case 6:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataComment commentData = (SnsXmlParsedDataComment)parsedData;
                                    commentData.mSP = request.getSpType();
                                    commentData.mContent = ((SnsRequestCommentPost)request).getContent();
                                    commentData.mCommenter = new SnsXmlParsedDataCommenter();
                                    commentData.mCommenter.mProfilePhoto = new SnsXmlParsedDataProfilePhoto();

                                    // Force to set normal my profile info.
                                    SnsAccountMgr currentAccountMgr = ((SnsService)mAppContext).getAccountMgr();
                                    int spType = request.getSpType();

                                    if (spType >= 0 && spType <= 14)
                                    {
                                        SnsAccount currentAccount = currentAccountMgr.getAccount(spType);
                                        if (currentAccount != null)
                                        {
                                            commentData.mCommenter.mID = currentAccount.getUserID();
                                            commentData.mCommenter.mName = currentAccount.getDisplayName();
                                            commentData.mCommenter.mProfilePhoto.mURL = currentAccount.getProfilePhotoUrl();
                                        }
                                    }
                                    commentData.mCreateTime = System.currentTimeMillis() / 1000L;
                                    // Store the comment into DB
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, commentData);
                                    dbAdapter.updateActivityCommentCnt(((SnsRequestCommentPost)request).getTargetID(), request.getSpType());
                                    dbAdapter.close();
                                }
                                break;

                            case 7:
                            {
                                SnsXmlParsedDataComment commentData = (SnsXmlParsedDataComment)parsedData;
                                SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                dbAdapter.open();
                                resultUri = dbAdapter.insertEntry(request, commentData);
                                dbAdapter.close();
                            }
                            break;

                            case 8:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataFriend parsedFriend = (SnsXmlParsedDataFriend)parsedData;
                                    // Store the friend list page into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedFriend);
                                    dbAdapter.close();
                                    if (request.isSerial())
                                    {
                                        reqGeneratorState = mReqGenerator.sendNextRequest(request, parsedData, this);
                                    }
                                    if (reqGeneratorState == 2)
                                    {
                                        if (parsedData.mFriendDataType != null && parsedData.mResponseTime != null)
                                        {
                                            SnsDBAdapter timeAdapter = new SnsDBAdapter(mAppContext);
                                            timeAdapter.open();
                                            timeAdapter.updateFriendResponseTime(request.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
                                            timeAdapter.close();
                                        }
                                    }
                                }
                                break;

                            case 9:
                                break;

                            case 10:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataMessage messageData = (SnsXmlParsedDataMessage)parsedData;
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, messageData);
                                    dbAdapter.close();
                                }
                                break;

                            case 11:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    if (request.getSpType() != 0)
                                    {
                                        SnsXmlParsedDataThread parsedThread = (SnsXmlParsedDataThread)parsedData;
                                        // Store the thread page into cache
                                        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                        dbAdapter.open();
                                        resultUri = dbAdapter.insertEntry(request, parsedThread);
                                        dbAdapter.close();
                                    }
                                    else
                                    {
                                        Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() - spType" + request.getSpType() + " should use MESSAGE_THREAD_RETRIEVE API");
                                    }
                                }
                                break;

                            case 12:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsAccountMgr currentAccountMgr = ((SnsService)mAppContext).getAccountMgr();
                                    SnsXmlParsedDataMessage messageData = (SnsXmlParsedDataMessage)parsedData;
                                    messageData.mTitle = ((SnsRequestMessagePost)request).getTitle();
                                    messageData.mContent = ((SnsRequestMessagePost)request).getContent();
                                    messageData.mSendTime = System.currentTimeMillis() / 1000L;
                                    messageData.mFolder = "outbox";

                                    // Force to set normal my profile info.
                                    messageData.mSender = new SnsXmlParsedDataSender();
                                    messageData.mSender.mProfilePhoto = new SnsXmlParsedDataProfilePhoto();

                                    int spType = request.getSpType();

                                    if (spType >= 0 && spType <= 14)
                                    {
                                        SnsAccount currentAccount = currentAccountMgr.getAccount(spType);
                                        if (currentAccount != null)
                                        {
                                            messageData.mSender.mID = currentAccount.getUserID();
                                            messageData.mSender.mName = currentAccount.getDisplayName();
                                            messageData.mSender.mProfilePhoto.mURL = currentAccount.getProfilePhotoUrl();
                                        }
                                    }

                                    // Store the composed message
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, messageData);
                                    dbAdapter.close();
                                }
                                break;

                            case 13:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataThread parsedThread = (SnsXmlParsedDataThread)parsedData;
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedThread);
                                    dbAdapter.close();
                                }
                                break;

                            case 14:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataNotification parsedItem = (SnsXmlParsedDataNotification)parsedData;
                                    // Store the notification into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                }
                                break;

                            case 15:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataPeople parsedItem = (SnsXmlParsedDataPeople)parsedData;
                                    // Store the people into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                    // Refresh the stored accounts with the received profiles.
                                    while (parsedItem != null)
                                    {
                                        int spType = request.getSpType();
                                        String userID = parsedItem.mID;
                                        String userName = parsedItem.mDisplayName;
                                        String profilePhotoUrl = null;
                                        if (parsedItem.mSP != null)
                                        {
                                            spType = SnsUtil.getSpTypeBySpName(parsedItem.mSP);
                                        }
                                        if (parsedItem.mProfilePhoto != null)
                                        {
                                            profilePhotoUrl = parsedItem.mProfilePhoto.mURL;
                                        }
                                        if ((spType == 1) && (parsedItem.mName != null))
                                        {
                                            userName = parsedItem.mName;
                                        }

                                        SnsAccount currentAccount = appContext.getAccountMgr().getAccount(spType);
                                        if (currentAccount != null)
                                        {
                                            if (userID.equals(currentAccount.getUserID()))
                                            {
                                                if (userName == null)
                                                {
                                                    userName = currentAccount.getDisplayName();
                                                }
                                                if (profilePhotoUrl == null)
                                                {
                                                    profilePhotoUrl = currentAccount.getProfilePhotoUrl();
                                                }
                                            }

                                            // Store account information.
                                            appContext.getAccountMgr().addAccount(spType, userID, userName, profilePhotoUrl, true);
                                        }
                                        parsedItem = parsedItem.mNext;
                                    }
                                    appContext.getAccountMgr().writeAccountInfo();
                                }
                                break;

                            case 16:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataPeople peopleInfo = (SnsXmlParsedDataPeople)parsedData;
                                    SnsXmlParsedDataActivity APInfo = new SnsXmlParsedDataActivity();

                                    // Create dummy activity item
                                    while ((peopleInfo != null) && (peopleInfo.mSP != null))
                                    {
                                        SnsAccountMgr currentAccountMgr = ((SnsService)mAppContext).getAccountMgr();
                                        APInfo.mSP = peopleInfo.mSP;
                                        APInfo.mContent = ((SnsRequestPeopleProfileSet)request).getStatus();
                                        APInfo.mActor = new SnsXmlParsedDataActor();
                                        APInfo.mActor.mProfilePhoto = new SnsXmlParsedDataProfilePhoto();

                                        Long currentTime = System.currentTimeMillis() / 1000L;
                                        int spTypeFromSpName = SnsUtil.getSpTypeBySpName(APInfo.mSP);

                                        if (spTypeFromSpName >= 0 && spTypeFromSpName <= 14)
                                        {
                                            SnsAccount currentAccount = currentAccountMgr.getAccount(spTypeFromSpName);
                                            if (currentAccount != null)
                                            {
                                                APInfo.mActor.mID = currentAccount.getUserID();
                                                APInfo.mActor.mDisplayName = currentAccount.getDisplayName();
                                                APInfo.mActor.mProfilePhoto.mURL = currentAccount.getProfilePhotoUrl();
                                                APInfo.mActTime = currentTime;
                                            }
                                            if (spTypeFromSpName == 2)
                                            {
                                                APInfo.mActTime = peopleInfo.mModifyTime;
                                            }
                                        }

                                        APInfo.mCommentsCount = 0;
                                        APInfo.mCommentable = false;
                                        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                        dbAdapter.open();
                                        ContentValues firstItem = new ContentValues();
                                        firstItem.put("status", ((SnsRequestPeopleProfileSet)request).getStatus());
                                        firstItem.put("comments_count", Integer.valueOf(0));
                                        firstItem.put("create_time", currentTime);
                                        dbAdapter.insertEntry(request, APInfo);
                                        dbAdapter.updatePeopleStatus(SnsUtil.getSpTypeBySpName(peopleInfo.mSP), firstItem);
                                        dbAdapter.close();

                                        peopleInfo = peopleInfo.mNext;
                                    }
                                }
                                break;

                            case 18:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataAlbum parsedItem = (SnsXmlParsedDataAlbum)parsedData;
                                    // Store the album into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                }
                                break;

                            case 19:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataPhoto parsedItem = (SnsXmlParsedDataPhoto)parsedData;
                                    // Store the photo into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                }
                                break;

                            case 20:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataPhoto parsedItem = (SnsXmlParsedDataPhoto)parsedData;
                                    // Store the photo into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                }
                                break;

                            case 22:
                            {
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    reqGeneratorState = mReqGenerator.sendPhotoUploadBodyRequest(request, parsedData, this);
                                }
                                else
                                {
                                    throw new SnsException("PHOTO_UPLOAD FAILED !!!");
                                }
                            }
                            break;

                            case 23:
                            {
                                if ((httpStatusCode == HttpURLConnection.HTTP_OK) || (httpStatusCode == 100))
                                {
                                    SnsXmlParsedDataPhoto parsedItem = (SnsXmlParsedDataPhoto)parsedData;
                                    if ((parsedItem != null) && (parsedItem.mStatus != null) && (parsedItem.mStatus.equals("error")))
                                    {
                                        throw new SnsException("PHOTO_UPLOAD_BODY FAILED !!!");
                                    }
                                }
                                else
                                {
                                    throw new SnsException("PHOTO_UPLOAD_BODY FAILED !!!");
                                }
                            }
                            break;

                            case 24:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataSchedule parsedItem = (SnsXmlParsedDataSchedule)parsedData;
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                    if (request.isSerial())
                                    {
                                        reqGeneratorState = mReqGenerator.sendNextRequest(request, parsedData, this);
                                    }
                                }
                                break;

                            case 25:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataLink parsedItem = (SnsXmlParsedDataLink)parsedData;
                                    // Store the link into cache
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, parsedItem);
                                    dbAdapter.close();
                                }
                                break;

                            case 27:
                            {
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataAuth parsedItem = ((SnsXmlParsedDataAuth)parsedData);
                                    if (parsedItem != null)
                                    {
                                        if (parsedItem.mServerAddr != null)
                                        {
                                            String serverAddress = "http://" + parsedItem.mServerAddr + "/";
                                            SnsFramework.setNormalUrl(serverAddress);
                                            appContext.getSessionMgr().setHttpServerAddress(serverAddress);
                                            int portNum = SnsUtil.extractPortNumber(serverAddress);
                                            portNum = (portNum != 0 ? portNum : 80);
                                            appContext.getHttpMgr().registerHttpScheme(portNum);
                                        }
                                        if (parsedItem.mCryptSessionKeyValue != null)
                                        {
                                            setCryptoSessionKeyCredential(parsedItem.mCryptSessionKeyValue);
                                            if (SnsService.mbIsLoggable)
                                            {
                                                Log.d("SNS_FRAMEWORK", "processResponse() : mCryptoSessionCredential updated");
                                            }
                                        }
                                        SnsXmlParsedDataRemoteLoginInfo remoteLoginInfo = parsedItem.mRemoteLoginInfo;
                                        int spType = request.getSpType();
                                        Uri peopleUri = null;
                                        if (remoteLoginInfo != null)
                                        {
                                            String loginPeopleID = remoteLoginInfo.mLoginPeopleID;
                                            String displayName = remoteLoginInfo.mDisplayName;
                                            String profilePhotoUrl = null;
                                            if (remoteLoginInfo.mProfilePhoto != null)
                                            {
                                                profilePhotoUrl = remoteLoginInfo.mProfilePhoto.mURL;
                                            }

                                            appContext.getAccountMgr().addAccount(spType, loginPeopleID, displayName, profilePhotoUrl, true);

                                            appContext.getSessionMgr().writeSessionInfo();
                                            appContext.getAccountMgr().writeAccountInfo();

                                            if (remoteLoginInfo.mLoginUserName != null)
                                            {
                                                peopleUri = Uri.parse(SnsDB.People.CONTENT_URI + "/username=" + remoteLoginInfo.mLoginUserName);
                                            }
                                        }
                                        resultUri = peopleUri;

                                        // ICCID Management
                                        String iccidFromPref = SnsUtil.setICCID(mAppContext, spType, SnsUtil.getICCID(mAppContext));

                                        if (SnsService.mbIsLoggable)
                                        {
                                            Log.d("SNS", "processResponse() : SP = [" + spType + "], Store ICCID = [" + iccidFromPref + "]");
                                        }

                                        // Initialize sync pending flags by SP type.
                                        SnsUtil.setSyncPending(mAppContext, "contacts", spType, false);
                                        SnsUtil.setSyncPending(mAppContext, "calendar", spType, false);
                                    }
                                    else
                                    {
                                        resultUri = null;
                                    }
                                }
                            }
                            break;

                            default:
                                throw new SnsException("NOT SUPPORT REQ TYPE : reqType[" + reqType + "]");
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : RESPONSE CONTENT IS NULL !!!", e);
                    isValidResponseData = false;
                }
                catch (SnsTemporaryErrorException e)
                {
                    Log.w("SNS_FRAMEWORK", "SnsFramework : processResponse() : Temporary error : " + e.getMessage());
                    request.setTempRetry();
                    // Give the request a retry chance.
                    request.setReqStatus(2);
                    isCanceled = true;
                    keepRequest = true;
                }
                catch (SnsResponseHasNoItemException e)
                {
                    Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsResponseHasNoItemException : We've received response without valid item. BUT it's OK. :" + e.getMessage());

                    if (request.getReqType() == 8)
                    {
                        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                        dbAdapter.open();
                        if (parsedData.mFriendDataType != null && parsedData.mFriendDataType.equals("nochange"))
                        {
                            dbAdapter.updateFriendResponseTime(request.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
                        }
                        else
                        {
                            if (((SnsRequestFriendListRetrieve)request).getStartOffset() == 1)
                            {
                                dbAdapter.clearFriendDataBySP(request.getSpType());
                                resultUri = dbAdapter.insertEntry(request, new SnsXmlParsedDataFriend());
                            }
                            if (parsedData.mFriendDataType != null && parsedData.mResponseTime != null)
                            {
                                dbAdapter.updateFriendResponseTime(request.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
                            }
                        }
                        dbAdapter.close();
                    }
                    else if (request.getReqType() == 24)
                    {
                        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                        dbAdapter.open();
                        resultUri = dbAdapter.insertEntry(request, new SnsXmlParsedDataSchedule());
                        dbAdapter.close();
                    }
                    reqGeneratorState = 2;
                }
                catch (SnsAccountException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsAccountException occur !!! : " + e.getMessage());

                    if (request.getReqType() != 0)
                    {
                        if (httpStatusCode != 1007 && httpStatusCode != 1008
                            && serverErrorCode != 9001 && serverErrorCode != 3131)
                        {
                            SnsUtil.invokeAssertion("SnsFramework : processResponse() : SnsAccountException : Invalid type -  httpStatusCode = " + httpStatusCode
                                                              + ", serverErrorCode = " + serverErrorCode);
                        }

                        if (httpStatusCode == 1007 || httpStatusCode == 1008)
                        {
                            errLog = "Error_RetryLogin";
                        }

                        if (serverErrSp != null)
                        {
                            for (SnsXmlParsedDataErrSp next = serverErrSp; next != null; next = next.mNext)
                            {
                                for (int j = 0; j < SnsSpType.NAME.length; j++)
                                {
                                    if (next.mValue.equals(SnsSpType.NAME[j]))
                                    {
                                        cancelRequestBySpType(j, request.getID());
                                    }
                                }
                            }
                        }
                        else
                        {
                            for (int temp : getRequestSpType(request))
                            {
                                cancelRequestBySpType(temp, request.getID());
                            }
                        }
                        needSessionTimeout = true;
                    }
                    isValidResponseData = false;
                }
                catch (SnsSessionException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsSessionException occur !!! serverErrorCode = [" + serverErrorCode + "] :" + e.getMessage());

                    if (request.getReqType() != 0)
                    {
                        if (serverErrorCode == 8001 || serverErrorCode == 8005)
                        {
                            Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsSessionException - retry key resolve.");
                            setSessionKey(null);
                            setCryptoSessionKeyCredential(null);
                            SnsRequest reqKeyResolve = new SnsRequestFactory().newAuthKeyResolve(-1, 15, 0, request.getID());
                            reqKeyResolve.setID(getNextReqID());
                            request.setReqStatus(2);
                            // Add the key resolving request to the head of primary queue.
                            mPrimaryQueue.add(0, reqKeyResolve);
                            keepRequest = true;
                            isCanceled = true;
                        }
                        else if (httpStatusCode == 1006)
                        {
                            for (int temp : getRequestSpType(request))
                            {
                                cancelRequestBySpType(temp, request.getID());
                            }
                            errLog = "Error_RetryLogin";
                            needSessionTimeout = true;
                        }
                        else
                        {
                            SnsUtil.invokeAssertion("SnsFramework : processResponse() : SnsSessionException : Invalid type -  httpStatusCode = " + httpStatusCode + ", serverErrorCode = " + serverErrorCode);
                        }
                    }
                    isValidResponseData = false;
                }
                catch (SnsParserException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : PARSE METHOD RETURN FALSE !!!", e);
                    isValidResponseData = false;
                }
                catch (SnsNetworkException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : Network Unavailable !!!", e);
                    errLog = "Network unreachable";
                    isValidResponseData = false;
                }
                catch (SnsException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsException occur !!!", e);
                    isValidResponseData = false;
                }
                catch (ClassCastException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : ClassCastException occur !!!", e);
                    isValidResponseData = false;
                }
                finally
                {
                    if (request.getReqType() == 0 && !isValidResponseData)
                    {
                        Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : failed key resolve.");

                        try
                        {
                            int originalReqID = ((SnsRequestAuthKeyResolve)request).getOriginalReqID();
                            if (originalReqID != -1)
                            {
                                if (!(mPrimaryQueue.isEmpty()) && mPrimaryQueue.get(0).getReqType() == 0)
                                {
                                    // Remove the key resolving request itself
                                    mPrimaryQueue.remove(0);

                                    SnsRequest originalRequest = null;
                                    int pseudoToHandleType;

                                    if (!(mPollingQueue.isEmpty()) && mPollingQueue.get(0).getID() == originalReqID)
                                    {
                                        originalRequest = mPollingQueue.get(0);
                                        pseudoToHandleType = 5;
                                    }
                                    else
                                    {
                                        if (!(mPrimaryQueue.isEmpty()) && mPrimaryQueue.get(0).getID() == originalReqID)
                                        {
                                            originalRequest = mPrimaryQueue.get(0);
                                        }
                                        else if (!(mSecondaryQueue.isEmpty()) && mSecondaryQueue.get(0).getID() == originalReqID)
                                        {
                                            originalRequest = mSecondaryQueue.get(0);
                                        }
                                        pseudoToHandleType = 2;
                                    }

                                    SnsResponse pseudoResp = new SnsResponse(originalReqID, originalRequest.getReqType(), 1006,
                                                                             "PseudoResponse", originalRequest.isAutoPolling());

                                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : Send pseudo response !!!");
                                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : reqID = " + originalReqID + ", reqType = " + originalRequest.getReqType()
                                                                + ", status = 1006, isAutoPolling = " + originalRequest.isAutoPolling());

                                    if (serverErrSp != null)
                                    {
                                        for (SnsXmlParsedDataErrSp next = serverErrSp; next != null; next = next.mNext)
                                        {
                                            for (int j = 0; j < SnsSpType.NAME.length; j++)
                                            {
                                                if (next.mValue.equals(SnsSpType.NAME[j]))
                                                {
                                                    cancelRequestBySpType(j, originalRequest.getID());
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        for (int temp : getRequestSpType(originalRequest))
                                        {
                                            cancelRequestBySpType(temp, originalRequest.getID());
                                        }
                                    }

                                    Message message = handler.obtainMessage();
                                    message.what = pseudoToHandleType;
                                    message.obj = pseudoResp;
                                    handler.sendMessage(message);

                                    originalRequest.setReqStatus(3);
                                }

                                isCanceled = true;
                                keepRequest = true;
                            }
                            else
                            {
                                for (int temp : getRequestSpType(request))
                                {
                                    cancelRequestBySpType(temp, request.getID());
                                }
                                errLog = "Error_RetryLogin";
                                needSessionTimeout = true;
                            }
                        }
                        catch (Exception e1)
                        {
                            Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : failed key resolve. : Exception occur !!!", e1);
                        }
                    }

                    // No callback while the request generator reports state 1.
                    if (reqGeneratorState != 1)
                    {
                        Integer backupReqType = reqType;
                        int finalReqID = mReqGenerator.getParentReqID(backupReqType);
                        if (backupReqType == 23)
                        {
                            finalReqID = ((SnsRequestPhotoUploadBody)request).getParentRequestID();
                            backupReqType = 22;
                        }
                        else if (finalReqID == -1)
                        {
                            finalReqID = id;
                            backupReqType = reqType;
                        }

                        if (isCanceled)
                        {
                            Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse() : SKIP callback.");
                        }
                        else
                        {
                            handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID,
                                        backupReqType, hasNext,
                                        serverErrorCode, serverSubErrCode, errLog, isValidResponseData, resultUri), 0));
                            if (isValidResponseData && request.getReqType() == 12)
                            {
                                handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID, backupReqType, hasNext,
                                                                                                       serverErrorCode, serverSubErrCode, errLog, isValidResponseData,
                                                                                                       SnsDBAdapter.getTypicalContentUriByReqType(10, 15, null, null)),
                                                                                   1));
                            }
                            else if (isValidResponseData && request.getReqType() == 2
                                      && !SnsUtil.isOAuthSpType(request.getSpType()))
                            {
                                handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID, backupReqType, hasNext,
                                                                                                       serverErrorCode, serverSubErrCode, errLog, isValidResponseData, resultUri), 3));
                            }
                            else if (isValidResponseData && request.getReqType() == 27 && SnsUtil.isOAuthSpType(request.getSpType()))
                            {
                                handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID, backupReqType, hasNext,
                                                                                                       serverErrorCode, serverSubErrCode, errLog, isValidResponseData, resultUri), 3));
                            }
                        }

                        if (needSessionTimeout && request.getReqType() != 3)
                        {
                            if (serverErrSp != null)
                            {
                                for (SnsXmlParsedDataErrSp next = serverErrSp; next != null; next = next.mNext)
                                {
                                    for (int j = 0; j < SnsSpType.NAME.length; j++)
                                    {
                                        if (next.mValue.equals(SnsSpType.NAME[j]))
                                        {
                                            SnsCallbackData callbackData = new SnsCallbackData(request.getAppID(), j, finalReqID, backupReqType, hasNext, serverErrorCode,
                                                                                               serverSubErrCode, errLog, isValidResponseData, null);
                                            appContext.getHandler().post(appContext.newDeliverResponseRunnable(callbackData, 2));

                                            SnsAccount currentAccount = mAccountMgr.getAccount(j);
                                            if (currentAccount != null)
                                            {
                                                currentAccount.setSessionValidity(false);
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                for (int temp : getRequestSpType(request))
                                {
                                    SnsCallbackData callbackData = new SnsCallbackData(request.getAppID(), temp, finalReqID, backupReqType, hasNext, serverErrorCode,
                                                                                       serverSubErrCode, errLog, isValidResponseData, null);
                                    appContext.getHandler().post(appContext.newDeliverResponseRunnable(callbackData, 2));

                                    SnsAccount currentAccount = mAccountMgr.getAccount(temp);
                                    if (currentAccount != null)
                                    {
                                        currentAccount.setSessionValidity(false);
                                    }
                                }
                            }
                            mAccountMgr.writeAccountInfo();
                        }

                        Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse(), reqID = " + finalReqID + ", reqCount = " + mReqGenerator.getParentReqCount(backupReqType.intValue()) + ", reqGeneratorState = "
                                + reqGeneratorState);
                        mReqGenerator.resetParentReqID(backupReqType);
                    }

                    if (!keepRequest)
                    {
                        mPrimaryQueue.remove(request);
                    }
                }
            }

            // Continue with other requests in queue.
            if (getFirstWaitRequest(true) != null)
            {
                handler.sendMessage(handler.obtainMessage(0));
                Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse(), sending a SnsThreadMessage.PROCESS_REQUEST to MainThread...");
            }

            if (getFirstWaitRequest(false) != null)
            {
                handler.sendMessage(handler.obtainMessage(1));
                Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse(), sending a SnsThreadMessage.PROCESS_PHOTO_GET_BODY_REQUEST to MainThread...");
            }

            if (getFirstWaitAutoPollingRequest() != null)
            {
                handler.sendMessage(handler.obtainMessage(4));
                Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse(), sending a SnsThreadMessage.PROCESS_AUTO_POLLING_REQUEST to MainThread...");
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow$(thrown);
        }
    }
}
