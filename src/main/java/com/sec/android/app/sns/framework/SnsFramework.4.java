package com.sec.android.app.sns.framework;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.http.SnsHttpMgr;
import com.sec.android.app.sns.logging.SnsLogging;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.util.SnsUtil;
import com.sec.android.app.sns.xml.composer.SnsXmlComposer;
import com.sec.android.app.sns.xml.composer.SnsXmlComposerFactory;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches SNS requests from three queues: primary (normal requests), secondary (photo body
 * requests, see processPhotoGetBodyResponse) and polling. Each queue is a CopyOnWriteArrayList, so
 * the iterators below walk a snapshot and never throw while another thread adds or removes
 * entries.
 */
public class SnsFramework {

    /**
     * Request ID to distinguish other requests
     */
    private static int mID = -1;

    private static int mPollingID = -1;
    
    private CopyOnWriteArrayList<SnsRequest> mPrimaryQueue;
    private CopyOnWriteArrayList<SnsRequest> mSecondaryQueue;    
    private CopyOnWriteArrayList<SnsRequest> mPollingQueue;
    
    private Context mAppContext;
    
    /********************************************************************************/    
    /**
     * for processing Photo Get Body response
     */
    public void processPhotoGetBodyResponse(SnsResponse snsResponse) {
        android.util.Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyResponse() : Enter Well~");
        
        // All IDs come from the response; the request is looked up only in the secondary queue.
        Integer requestID = snsResponse.getFwkID();
        Integer requestType = snsResponse.getReqType();
        Integer statusCode = snsResponse.getHttpStatusCode();
        // mAppContext must be the SnsService; any other Context throws ClassCastException here.
        SnsService appService = (SnsService)mAppContext;
        Handler uiHandler = appService.getHandler();
        Uri photoUri = null;
        boolean bResult = false;
        
        // When no request matches, or the type is not 21, nothing is delivered, but all three
        // queues are still rechecked below.
        SnsRequest request = findRequestByID(false, requestID);
        
        if (request != null) {
            // for PHOTO_GET_BODY case
            if (requestType == 21) {
                request.setReqStatus(4);
                
                if (snsResponse.getContent() != null) {
                    String photoBlob = snsResponse.getContent();
                    
                    if (statusCode == 200 ) {
                        // The database is opened for this single insert and closed right after it.
                        SnsDBAdapter db = new SnsDBAdapter(mAppContext);
                        db.open();
                        photoUri = db.insertReceivedPhoto(request.getUrl(), photoBlob);
                        db.close();
                        
                        // The result is true only when the content is non-null, the HTTP status is
                        // 200 and the insert returned a Uri.
                        bResult = (photoUri!=null) ? true:false;
                    }
                }
                
                // Just make a command to deliver the saved info.
                Runnable deliverResponse = appService.newDeliverResponseRunnable(
                        new SnsCallbackData(request.getAppID(), request.getSpType(), 
                                request.getID(), requestType, 
                                false, // means response type 
                                0, 0, // not necessary for response type
                                null,
                                bResult,
                                photoUri),
                        0);
                        
                // The callback is posted even on failure, with bResult false and a null Uri. The
                // request is removed from the secondary queue only after posting.
                uiHandler.post(deliverResponse);
                
                // remove processed request from the secondary queue
                mSecondaryQueue.remove(request);
            }
        }
        
        // check another normal request, if it exists, send PROCESS_REQUEST again
        SnsRequest primaryRequest = getFirstWaitRequest(true);
        
        // Each queue with a waiting request gets its own message: 0 for the primary, 1 for the
        // secondary and 4 for polling, matching the log texts.
        if (primaryRequest != null) {
            Message msg = uiHandler.obtainMessage(0);
            uiHandler.sendMessage(msg);
            
            android.util.Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPhotoGetBodyResponse(), sending a " + 
                    "SnsThreadMessage.PROCESS_REQUEST to MainThread...");
        }
        
        SnsRequest secondaryRequest = getFirstWaitRequest(false);
        
        if (secondaryRequest != null) {
            Message msg = uiHandler.obtainMessage(1);
            uiHandler.sendMessage(msg);
            
            android.util.Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPhotoGetBodyResponse(), sending a " + 
                    "SnsThreadMessage.PROCESS_PHOTO_GET_BODY_REQUEST to MainThread...");
        }
                
        // check the automatic polling queue
        SnsRequest pollingRequest = getFirstWaitAutoPollingRequest();
        
        if (pollingRequest != null) {
            Message msg = uiHandler.obtainMessage(4);
            uiHandler.sendMessage(msg);
            
            android.util.Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPhotoGetBodyResponse(), sending a " + 
                    "SnsThreadMessage.PROCESS_AUTO_POLLING_REQUEST to MainThread...");
        }
    }
    
    /*******************************************************************************/
    
    public int getNextReqID() {
        int nextID = mID;
        
        nextID++;
        
        // Wraps after Integer.MAX_VALUE: the increment overflows to Integer.MIN_VALUE and is reset
        // to 0. IDs run 0, 1, ..., MAX_VALUE, then restart at 0. Starting from -1 makes the first
        // ID 0.
        if (nextID < 0) {
            nextID = 0;
        }
        
        mID = nextID;
        
        return mID;
    } 
    
    public int getNextPollingID() {
        int nextPollingID = mPollingID;
        
        nextPollingID++;
        
        // Same wrap rule as getNextReqID, kept in a separate counter, so polling IDs and request
        // IDs can repeat each other's values.
        if (nextPollingID < 0) {
            nextPollingID = 0;
        }
        
        mPollingID = nextPollingID;
        
        return mPollingID;
    }
    
    /**
     * Get the first request which is waiting to send.
     * In the secondary queue, only the first 3 requests are checked.
     * 
     * @param bCheckPrimaryQueue Queue object which framework access to get request
     * @return null when there is no waiting request in Queue
     * @return wait Request when the wait request exists
     */
    private SnsRequest getFirstWaitRequest(boolean bCheckPrimaryQueue) {
        // Returns null for an empty queue or when no checked entry is waiting.
        SnsRequest ret = null, req;
        
        if (bCheckPrimaryQueue) {
            Iterator<SnsRequest> iter = mPrimaryQueue.iterator();
            
            while (iter.hasNext()) {
                req = iter.next();
                
                // A status at or below 2 counts as waiting to send; the first such entry wins.
                if (req.getReqStatus() <= 2) {
                    ret = req;
                    break;
                }
            }
        } else {
            Iterator<SnsRequest> iter = mSecondaryQueue.iterator();
            int nCount = 0;
            
            while (iter.hasNext()) {
                req = iter.next();
                
                // Only the first 3 entries are looked at. With statuses [3, 3, 3, 0], the waiting
                // fourth request is not returned, and null comes back until one of the first three
                // leaves the queue.
                if (++nCount <= 3) {
                    if (req.getReqStatus() <= 2) {
                        ret = req;
                        break;
                    }
                    
                    continue;
                }
                
                break;
            }
        }
        return ret;
    }
    
    /**
     * Just get the first request in request Queue. Used for HTTP sending logics
     * 
     * @param bCheckPrimaryQueue Queue object which framework access to get request
     * @return null when there is no request in Queue
     * @return firstRequest when the first request exists
     */
    private SnsRequest getFirstRequest(boolean bCheckPrimaryQueue) {
        SnsRequest ret = null;
        
        // Returns the head regardless of its status; null only for an empty queue.
        CopyOnWriteArrayList<SnsRequest> tempQueue = bCheckPrimaryQueue ? mPrimaryQueue : mSecondaryQueue;
        
        if (!tempQueue.isEmpty()) {
            ret = tempQueue.get(0);
        }
        
        return ret;
    }
    
    /**
     * for finding specific request by its request ID.
     * 
     * @param bCheckPrimaryQueue Queue object which framework access to get request
     * @return null when there is no such request in Queue
     * @return searchedRequest when the specific request exists
     */
    private SnsRequest findRequestByID(boolean bCheckPrimaryQueue, int reqID) {
        SnsRequest req = null, ret = null;
        
        CopyOnWriteArrayList<SnsRequest> tempQueue = bCheckPrimaryQueue ? mPrimaryQueue : mSecondaryQueue;
        Iterator<SnsRequest> iter = tempQueue.iterator();
        
        while (iter.hasNext()) {
            req = iter.next();
                        
            // The first entry with a matching ID wins; null when none matches.
            if (req.getID() == reqID) {
                ret = req;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * for finding the IDs of all requests which belong to the given app.
     * 
     * @param bCheckPrimaryQueue Queue object which framework access to get request
     * @return list of request IDs, empty when no request of the app exists
     */
    private ArrayList<Integer> findRequestsIdByAppId(boolean bCheckPrimaryQueue, int nAppID) {
        // Never null; an app with no requests gives an empty list.
        ArrayList<Integer> reqIdList = new ArrayList<Integer>();
        
        CopyOnWriteArrayList<SnsRequest> tempQueue = bCheckPrimaryQueue ? mPrimaryQueue : mSecondaryQueue;
        Iterator<SnsRequest> iter = tempQueue.iterator();
        
        while (iter.hasNext()) {
            SnsRequest req = iter.next();
            
            if (req.getAppID() == nAppID) {
                reqIdList.add(Integer.valueOf(req.getID()));
            }
        }
        
        return reqIdList;
    }
    
    /********************************************************************************/
    private SnsRequest getFirstAutoPollingRequest() {
        SnsRequest ret = null;
        
        if (!mPollingQueue.isEmpty()) {
            ret = mPollingQueue.get(0);
        }
        
        return ret;
    }
    
    /**
     * The first polling request with a matching ID wins; null when none matches.
     */
    private SnsRequest findAutoPollingRequestByID(int reqID) {
        SnsRequest req = null, ret = null;
        Iterator<SnsRequest> iter = mPollingQueue.iterator();
        
        while (iter.hasNext()) {
            req = iter.next();
            
            if (req.getID() == reqID) {
                ret = req;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * Just get the first request which is waiting to send.
     * 
     * @return null when there is no request in Queue
     * @return wait Request when the specific request exists
     */
    private SnsRequest getFirstWaitAutoPollingRequest() {
        Iterator<SnsRequest> iter = mPollingQueue.iterator();
        SnsRequest ret = null, req;
        
        while (iter.hasNext()) {
            req = iter.next();
            
            // Unlike the secondary queue, the whole polling queue is scanned.
            if (req.getReqStatus() <= 2) {
                ret = req;
                break;
            }
        }
        
        return ret;
    }  
    
    /**
     * to start a new SnsPolling task
     */
    public int startPolling(int nAppID, int nPollingCategory, int nSpType, boolean bTimelineOnly) {
        // Stays -1 when the category is invalid or the task is not idle.
        int nPollingID = -1;
        
        switch (nPollingCategory) {
        case 1:
        case 0:
            // A polling ID is consumed on every call, even when the task is not started.
            SnsFrameworkPolling framePolling = new SnsFrameworkPolling(mAppContext, 
                    nPollingCategory, nAppID, getNextPollingID());
            
            // only start when the polling task is idle
            if (framePolling.getCurrentState() == 0) {
                android.util.Log.d("SNS_FRAMEWORK", "SnsFramework : startPolling() : " + 
                        "Start Polling... : bPending = " + bTimelineOnly);
                
                // set order of polling scenarios
                boolean bResult = false;
                
                // Category 0 runs scenarios in the order 15, 8 (only when bTimelineOnly is false),
                // 5, then 10 (skipped for sp 12 and 10). Category 1 runs only 24. Each number must
                // have a case in createPollingRequest.
                switch (nPollingCategory) {
                case 0:
                    framePolling.addScenario(15, nSpType);
                    
                    if (bTimelineOnly == false) {
                        // For getting FRIEND LIST !!!
                        framePolling.addScenario(8, nSpType);            
                    }
                    
                    framePolling.addScenario(5, nSpType);
                    
                    if ((nSpType != 12) && (nSpType != 10)) {
                        // For getting MESSAGING Box !!!
                        framePolling.addScenario(10, nSpType);
                    }
                    
                    bResult = true;
                    break;
                    
                case 1:
                    // schedule only scenario
                    framePolling.addScenario(24, nSpType);
                    bResult = true;
                    break;
                    
                default:
                    break;
                }
                
                // start to process scenario
                if (bResult) {
                    // The result of advanceScenario decides whether the first polling request is
                    // created and sent.
                    boolean bTaskResult = framePolling.advanceScenario(true);
                    continueAutoPolling(framePolling, bTaskResult);
                    nPollingID = framePolling.getPollingID();
                }
            } else {
                android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : startPolling() : " +
                        "PREVIOUS POLLING TASK IS STILL ON-GOING !!!");
                framePolling.dumpStatus();
            }
            break;
            
        default:
            android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : startPolling() : " +
                    "SnsPollingType is INVALID !!!");
            break;
        }
        
        return nPollingID;
    }
    
    /**
     * Create the current polling request of the given SnsFrameworkPolling and send it
     * when the task is to be continued.
     * 
     * @param framePolling
     * @param bTaskContinue TRUE to send the current polling request
     */
    public void continueAutoPolling(SnsFrameworkPolling framePolling, boolean bTaskContinue) {
        // Does nothing when bTaskContinue is false.
        android.util.Log.i("SNS_FRAMEWORK", "SnsFramework : continueAutoPolling() : Enter Well~, " +
                "bContinue[" + bTaskContinue + "]");
        
        SnsService appService = (SnsService)mAppContext;
        Handler uiHandler = appService.getHandler();
            
        int nCurrentPollingSp = framePolling.getCurrentSp();    
        int nCurrentPollingReq = framePolling.getCurrentReq();
        int nAppID = framePolling.getAppID();
        
        // Send HTTP Request and Enqueue request
        if (bTaskContinue) {
            try {
                SnsRequest pollingRequest = 
                    createPollingRequest(nAppID, nCurrentPollingReq, framePolling, nCurrentPollingSp);
                // An unknown request type gives a null request. The resulting NullPointerException
                // is caught here, and nothing is sent.
                pollingRequest.send(this, uiHandler);
            } catch (NullPointerException nPException) {
                nPException.printStackTrace();
            }
        }
    }
    
    /**
     * create automatic request !!! 
     * 
     * @param appID app id to support multi-app
     * @param pollingReqType SnsRequest which is extracted from SnsFrameworkPolling
     * @param pollingObj background polling object to support multi-app 
     * @param spType service provider type
     * @return SnsRequest with automatic request type, null for an unknown type
     */
    private SnsRequest createPollingRequest(
            int appID, int pollingReqType, SnsFrameworkPolling pollingObj,
            int spType) {
        SnsRequest pollingRequest = null;
        SnsRequestFactory reqFactory = new SnsRequestFactory();
        
        // Cases must cover every scenario number added in startPolling; any other type returns
        // null.
        switch (pollingReqType) {
        case 8:
            switch (spType) {
            // That argument is 32 for sp 1, 100 for sp 2 and 128 for every other sp.
            case 1:
                pollingRequest = reqFactory.newFriendListRetrieve(appID,
                        spType, pollingReqType, true, pollingObj, 1, 32, null, null, null);
            break;
            
            case 2:
                pollingRequest = reqFactory.newFriendListRetrieve(appID,
                        spType, pollingReqType, true, pollingObj, 1, 100, null, null, null);
            break;
            
            case 0:
            {
                String sendTime = null;
                String modfiedTime = null;
                
                SnsDBAdapter db = new SnsDBAdapter(mAppContext);
                
                db.open();                
                // Only sp 0 passes the stored "full" and "updated" response times; every other sp
                // passes null for both.
                sendTime = db.getFriendResponseTime(spType, "full");
                modfiedTime = db.getFriendResponseTime(spType, "updated"); 
                db.close();
                
                pollingRequest = reqFactory.newFriendListRetrieve(appID,
                        spType, pollingReqType, true, pollingObj, 1, 128, null, sendTime, modfiedTime);
            }
            break;
            
            default:
                pollingRequest = reqFactory.newFriendListRetrieve(appID,
                        spType, pollingReqType, true, pollingObj, 1, 128, null, null, null);
            }
            break;
            
        case 14:
            pollingRequest = reqFactory.newNotificationPost(appID,
                    pollingReqType, new int[] { spType }, pollingObj);
            break;
            
        case 15:
            pollingRequest = reqFactory.newPeopleProfileGet(appID,
                    spType, pollingReqType, pollingObj);
            break;
            
        case 5:
            SnsDBAdapter timeLineDB = new SnsDBAdapter(mAppContext);
            timeLineDB.open();
            Long timeLimitForActivity = timeLineDB.getTimeLimitEndTime(spType, pollingReqType);
            timeLineDB.close();
            
            String displayOption = null;
            
            // "-7" is used only when no time limit is stored. Otherwise displayOption stays null
            // and the stored limit is passed instead.
            if (timeLimitForActivity == null) {
                // if there's no timeLimit, just get activities created before 7 days from now.
                displayOption = "-7";
            }
            
            pollingRequest = reqFactory.newActivityRetrieve(appID,
                    pollingReqType, true, pollingObj, spType, displayOption, timeLimitForActivity, 1, 
                    16, null);
            break;
            
        case 10:
            SnsDBAdapter messageBoxDB = new SnsDBAdapter(mAppContext);
            messageBoxDB.open();
            Long timeLimitForMsg = messageBoxDB.getTimeLimitEndTime(spType, pollingReqType);
            messageBoxDB.close();
            
            String displayOption2 = null;
            
            // Same rule as the activity case, with "-30" when no time limit is stored.
            if (timeLimitForMsg == null) {
                // if there's no timeLimit, just get messages created before 30 days from now.
                displayOption2 = "-30";
            }
            
            pollingRequest = reqFactory.newMessageFolderRetrieve(
                    appID, pollingReqType, true, pollingObj, spType, displayOption2, 
                    timeLimitForMsg, 1, 
                    16, null);
            break;
            
        case 24:
            pollingRequest = reqFactory.newScheduleRetrieve(
                    appID, pollingReqType, true, pollingObj, spType, 1, 16, null);
            break;
            
        default:
            break;
        }
        
        return pollingRequest;
    }
    
    /**
     * process polling request. differs from processing normal request !
     * 
     * @param httpMgr HTTP Manager to send polling request
     * @return TRUE when automatic request is sent to HTTP Mgr or a pseudo response is sent back
     * @return FALSE when there is nothing to send in automatic request queue, 
     *               or another request is on sending
     */
    public boolean processPollingRequest(SnsHttpMgr httpMgr) {
        android.util.Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() Called !!!");
        
        //check first the normal request queue, if it has normal request, do not send polling request.
        boolean bReturn = false;
        // Any request at the head of the primary queue blocks polling, whatever its status,
        // because getFirstRequest ignores status.
        SnsRequest headNormalRequest = getFirstRequest(true);
        
        if (headNormalRequest != null) {
            android.util.Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPollingRequest() : ANOTHER NORMAL REQUEST IS " +
                    "ON SENDING. WAIT...");
            bReturn = false;
        } else {
            SnsRequest head = getFirstAutoPollingRequest();
            
            if (head != null) {
                // Only one polling request is dispatched at a time; while isRequestOnSending()
                // reports true, this returns false and nothing changes.
                if (isRequestOnSending() == false) {
                    /* send to HttpRequestMgr*/
                    boolean bNeedSessionReLogin = false;
                    boolean bComposeFailNotSession = false;
                    boolean bICCIDMismatch = false;
                    SnsXmlComposer composer = null;
                
                    try {
                        String httpURL = head.getUrl();
                        
                        // An empty URL throws SnsException and ends as pseudo status 1005. A null
                        // URL throws NullPointerException, which takes the same 1005 path.
                        if (httpURL.length() > 0) {
                            // request types 21 and 23 skip the ICCID check
                            if ((head.getReqType() != 21) &&
                                (head.getReqType() != 23)) {
                                HashSet<Integer> relatedSpType = getRequestSpType(head);
                                StringBuilder invalidateReason = new StringBuilder();
                                
                                // The first sp whose ICCID check fails aborts composing. The flag
                                // is set before the throw so the failure branch below picks 1008
                                // rather than 1005.
                                for (Integer spType : relatedSpType)  {
                                    int servicePvd = spType.intValue();
                                    
                                    if (SnsUtil.checkICCID(mAppContext, servicePvd) == false) {
                                        invalidateReason.delete(0, invalidateReason.length());
                                        bICCIDMismatch = true;
                                        invalidateReason.append("SP = [").append(servicePvd).
                                                append("] : ICCID was mismatched! SNS account will request to retry log-in.");
                                        
                                        throw new SnsException(invalidateReason.toString());
                                    }
                                }
                            }
                            
                            SnsXmlComposerFactory composerFactory = new SnsXmlComposerFactory();
                            composer = composerFactory.newComposer(head.getReqType(), mAppContext);
                            composer.compose(head, getSessionKey(), getCryptoSessionKeyCredential());
                        } else {
                            throw new SnsException (
                                    "Failed to get REQ URL !!!");
                        }
                    } catch (SnsSessionException e) {
                        android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                                "SnsSessionException, Need to Retry Login !!! :" + e.getMessage());                    
                        // Both flags are set so the branch below reports 1006; a session failure
                        // takes precedence over the ICCID flag.
                        bNeedSessionReLogin = true;
                        bComposeFailNotSession = true;
                    } catch (SnsException e) {
                        android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                                "SnsException, Composing Fail !!! :" + e.getMessage());  
                        bComposeFailNotSession = true;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : Null Pointer Exception, Composing Fail !!!", e);
                        bComposeFailNotSession = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : processRequest() : Exception, Composing Fail !!!", e);
                        bComposeFailNotSession = true;
                    }
                    
                    if (bComposeFailNotSession) {
                        // send a pseudo response back
                        SnsResponse pseudoResponse = null;
                        int pseudoStat = 0;
                        
                        // Pseudo status precedence: 1006 (session), then 1008 (ICCID mismatch),
                        // then 1005 (any other compose failure).
                        if (bNeedSessionReLogin) {
                            pseudoStat = 1006;
                        } else {
                            if (bICCIDMismatch) {
                                pseudoStat = 1008;
                            } else {
                                pseudoStat = 1005;
                            }
                        }
                        
                        pseudoResponse = new SnsResponse(head.getID(), head.getReqType(), 
                                pseudoStat, "PseudoResponse", head.isAutoPolling());
                        
                        SnsService appService = (SnsService) mAppContext;
                        // Auto-polling responses go out as message 5, others as message 2, on the
                        // service handler.
                        int messageType = head.isAutoPolling() ? 5 : 2;
                        
                        Handler uiHandler = appService.getHandler();
                        Message msg = uiHandler.obtainMessage();
                        msg.what = messageType;
                        msg.obj = pseudoResponse;
                        uiHandler.sendMessage(msg);  
                        
                        // Status 3 is above the waiting range (2 and below), so
                        // getFirstWaitAutoPollingRequest no longer returns this request after the
                        // pseudo response is sent.
                        head.setReqStatus(3);
                        head.getPolling().setCurrentState(1);
                        bReturn = true;
                        
                        android.util.Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                        "Send pseudo response !!!");                        
                        android.util.Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                               "reqID = " + head.getID() + ", reqType = " + head.getReqType() +
                               "status = " + pseudoStat + ",bAutoPolling = " + head.isAutoPolling());
                   } else {
                       String httpMethod = head.getHttpMethod();
                       // composer is non-null here: reaching this branch means compose() ran
                       // without throwing, and composer was assigned just before that call.
                       String requestURL = composer.getReqURI();
                       Object requestContentObj = composer.getBody();
                       
                       // The body is logged only when SnsService.mbIsLoggable is set. An
                       // IOException from logging is printed and does not stop the send.
                       if (SnsService.mbIsLoggable) {
                           try {
                               SnsLogging.saveLog(mAppContext, head.getReqType(), requestContentObj, 1);
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }
    
                       // Once the retry limit is reached, the request is answered with pseudo
                       // status 1007 instead of being sent. Unlike the other two branches, the
                       // polling task state is not changed here.
                       if (head.isMaxRetry() == true) {   
                           SnsResponse retryFailResponse = new SnsResponse(head.getID(), head.getReqType(), 
                                   1007, 
                                   "PseudoResponse", head.isAutoPolling());
                           
                           SnsService appService = (SnsService)mAppContext;
                           int messageType = head.isAutoPolling() ? 5 : 2;
                           
                           Handler uiHandler = appService.getHandler();
                           Message msg = uiHandler.obtainMessage();
                           msg.what = messageType;
                           msg.obj = retryFailResponse;
                           
                           uiHandler.sendMessage(msg);  
                           
                           head.setReqStatus(3);
                           android.util.Log.e("SNS_FRAMEWORK", "SnsFramework : processRequest() : Max retry is over, ...");
                           bReturn = true;
                       } else {
                           /*
                            * if HttpRequest fails to perform, it will try to get another request with 
                            * retryCount incremented.
                            * Any single request has limit of number of retry. Framework check the retry count and
                            * decide if it's going to send the request or not. If a HttRequest has retried more than
                            * max allowing amount of retry, Framework will send Response back to app(UI) telling that
                            * the request failed for unknow reason.
                            */
    
                           // Send enqueued polling request to HTTP Mgr
                           head.increaseRetryCount();
                           
                           // The retry count is increased before each enqueue, so repeated resends
                           // of the same head eventually make isMaxRetry() true.
                           httpMgr.enqueueHttpRequest(head.getID(), head.getReqType(), httpMethod, 
                                   requestURL, requestContentObj, true);
                           
                           // Send polling request process message to HTTP Mgr
                           Handler uiHandler = httpMgr.getHandler();
                           // Message 6 goes to the HTTP manager's own handler, not to the service
                           // handler.
                           Message msg = uiHandler.obtainMessage();
                           msg.what = 6;
                           
                           uiHandler.sendMessage(msg);
                           
                           head.setReqStatus(3);
                           head.getPolling().setCurrentState(1);
                           bReturn = true;
                        }
                   }
                } else {
                    // Polling request is sending now !!!
                    android.util.Log.d("SNS_FRAMEWORK", 
                            "SnsFramework : processPollingRequest() : ANOTHER AUTO POLLING REQUEST IS " +
                            "ON SENDING. WAIT...");
                    bReturn = false;
                }
            } else {
                android.util.Log.d("SNS_FRAMEWORK", 
                        "SnsFramework : processPollingRequest() : NOTHING TO SEND");
                bReturn = false;
            }
        }
        
        return bReturn;
    }
}
