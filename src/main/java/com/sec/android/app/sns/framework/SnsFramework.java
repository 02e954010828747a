/*
 * Queues SNS requests, hands them to an HTTP manager and turns the replies into database rows,
 * account and session updates and callbacks posted on the service handler. addToQueue gives each
 * request an ID from a static counter and puts it in the polling queue, the secondary queue
 * (request type 21) or the primary queue. processRequest, processPhotoGetBodyRequest and
 * processPollingRequest compose a request, enqueue it with the HTTP manager and mark it status 3.
 * The matching response method finds the request by ID, parses and stores the reply, posts the
 * callback, drops the request and re-posts handler messages 0, 1 and 4 for whatever still waits.
 * Status 2 or below means waiting and 3 or above means sent; the primary and polling heads share
 * one sending slot, while up to three type 21 downloads run beside them. Failures become pseudo
 * responses, key-resolve retries placed at the primary queue's head, or cancellation of every
 * queued request of the same sp type.
 */
package com.sec.android.app.sns.framework;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.http.SnsHttpMgr;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestActivityRetrieve;
import com.sec.android.app.sns.request.SnsRequestAuthKeyResolve;
import com.sec.android.app.sns.request.SnsRequestGenerator;
import com.sec.android.app.sns.request.SnsRequestMessageFolderRetrieve;
import com.sec.android.app.sns.request.SnsRequestNotificationPost;
import com.sec.android.app.sns.request.SnsRequestPeopleProfileSet;
import com.sec.android.app.sns.request.SnsRequestPhotoUploadBody;
import com.sec.android.app.sns.request.SnsRequestScheduleRetrieve;
import com.sec.android.app.sns.session.SnsSessionMgr;
import com.sec.android.app.sns.type.SnsSpType;
import com.sec.android.app.sns.util.SnsUtil;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import android.net.Uri;
import android.os.Message;
import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.logging.SnsLogging;
import com.sec.android.app.sns.request.SnsRequestCommentRetrieve;
import com.sec.android.app.sns.request.SnsRequestMessageThreadRetrieve;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumGet;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumRetrieve;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.xml.composer.SnsXmlComposer;
import com.sec.android.app.sns.xml.composer.SnsXmlComposerFactory;
import java.io.IOException;
import android.content.ContentValues;
import com.sec.android.app.sns.account.SnsAccount;
import com.sec.android.app.sns.db.SnsDB;
import com.sec.android.app.sns.exception.SnsAccountException;
import com.sec.android.app.sns.exception.SnsNetworkException;
import com.sec.android.app.sns.exception.SnsParserException;
import com.sec.android.app.sns.exception.SnsResponseHasNoItemException;
import com.sec.android.app.sns.exception.SnsTemporaryErrorException;
import com.sec.android.app.sns.request.SnsRequestActivityForward;
import com.sec.android.app.sns.request.SnsRequestCommentPost;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.request.SnsRequestFriendListRetrieve;
import com.sec.android.app.sns.request.SnsRequestMessagePost;
import com.sec.android.app.sns.type.SnsReqType;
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
import java.net.HttpURLConnection;
import java.io.File;

/**
 * Instances need an SnsService as their context, because the constructor and nearly every method
 * cast mAppContext to SnsService to reach its handler, session manager, account manager and HTTP
 * manager.
 */
public class SnsFramework {
	
	private static String mSSLUrl = null;
	/**
	 * Last request ID handed out by getNextReqID. Starting at -1 makes the first ID 0, and being
	 * static the counter keeps IDs unique across instances and across all three queues, so one ID
	 * lookup never finds two requests.
	 */
	private static int mID = -1;
	/**
	 * Last polling task ID handed out by getNextPollingID; starting at -1 gives the first polling
	 * task ID 0.
	 */
	private static int mPollingID = -1;
    private static String mNormalUrl = null;

	/**
	 * Head of the primary queue as read by the latest processRequest call; only processRequest
	 * reads or writes it, and it stays set after the call returns.
	 */
	private SnsRequest frontReq;
	    
    /** PHOTO Get Body ,SlotMax */
    private final int PHOTO_GET_BODY_HTTP_SLOT_MAX = 3;

	/**
	 * Name prefix given to a received-photo directory when it is renamed for deletion;
	 * ClearReceivedPhotoRunnable deletes every sibling whose path contains it, so directories left
	 * by earlier calls are swept as well.
	 */
	private final String TEMPORARY_DIR_TO_DELETE = "To_Be_Deleted_";

	/** context of application */
	private Context mAppContext;
	
	/** account manager for client application */
	private SnsAccountMgr mAccountMgr;

	/**
	 * Ordinary requests in arrival order, except that key-resolve requests are inserted at index 0
	 * so they are sent next. Only the head is ever sent, and the next request goes out only after
	 * the head leaves the queue or drops back to waiting.
	 */
	private CopyOnWriteArrayList<SnsRequest> mPrimaryQueue;
	/**
	 * Holds the type 21 photo body downloads that addToQueue routes here; up to
	 * MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD of them may be in flight while the primary or polling head
	 * is also being sent.
	 */
	private CopyOnWriteArrayList<SnsRequest> mSecondaryQueue;
	/**
	 * Follows serial requests of the primary queue: processResponse asks it for the next request,
	 * uses the returned state to decide whether to call back, and reads its parent request ID to
	 * choose the ID the callback reports.
	 */
	private SnsRequestGenerator mReqGenerator;

	// for auto-polling
	private CopyOnWriteArrayList<SnsRequest> mPollingQueue;
	/**
	 * Same job for polling requests; keeping it apart from mReqGenerator means polling chains and
	 * ordinary chains keep their parent IDs separately.
	 */
	private SnsRequestGenerator mPollingReqGenerator;
	    
    /**
	 * constructor
	 * 
	 * @param context
	 * 
	 */
	public SnsFramework(Context context) {
		// The context must be the SnsService itself; the cast on the next line throws
		// ClassCastException for any other context.
		this.mAppContext = context;
		this.mAccountMgr = ((SnsService) this.mAppContext).getAccountMgr();
		
		// All three queues are CopyOnWriteArrayLists: an iterator walks a snapshot, so loops such
		// as cancelRequestBySpType can remove entries while iterating without
		// ConcurrentModificationException, and a removed entry is still visited if the snapshot
		// held it.
		this.mPrimaryQueue = new CopyOnWriteArrayList<SnsRequest>();
		this.mSecondaryQueue = new CopyOnWriteArrayList<SnsRequest>();
		this.mReqGenerator = new SnsRequestGenerator(context);
		
		// for auto-polling
		this.mPollingQueue = new CopyOnWriteArrayList<SnsRequest>();
		// A second generator instance for the polling queue, built from the same context.
		this.mPollingReqGenerator = new SnsRequestGenerator(context);
	}
 
	/**
	 * Static accessors, so the value is shared by every SnsFramework instance.
	 */
	public static String getSSLUrl() {
		return mSSLUrl;
	}
	
	/**
	 * The parameter shadows the static field, which is why the assignment names the class.
	 */
	public static void setSSLUrl(String mSSLUrl) {
		SnsFramework.mSSLUrl = mSSLUrl;
	}
	
	public static void setNormalUrl(String mNormalUrl) {
		SnsFramework.mNormalUrl = mNormalUrl;
	}
	
	public static String getNormalUrl() {
		return mNormalUrl;
	}
		
	/**
	 * This method is to set session key for SNS.
	 * 
	 * @param sessionKey
	 */
	public void setSessionKey(String sessionKey) {
		// Stores the key in the service's session manager and writes the session info straight
		// away so the stored copy matches; the session-error paths pass null here to clear the key
		// before a key resolve is sent.
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		sessionMgr.setSessionKey(sessionKey);
		sessionMgr.writeSessionInfo();
	}
	
	/**
	 * This method is to get session key that is used for SNS.
	 * 
	 * @return session key
	 */
	public String getSessionKey() {
		// Read afresh at every compose, so a key replaced by a response's session key is used by
		// the very next request.
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		return sessionMgr.getSessionKey();
	}
	
	/**
	 * This method is to set crypto session credential for SNS.
	 * 
	 * @param sessionKey
	 */
	public void setCryptoSessionKeyCredential(String sessionKey) {
		// Stored and written like the session key; auth-type responses set it from the parsed
		// crypt session key value, and the session-error paths clear it with null.
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		sessionMgr.setCryptSessionCredential(sessionKey);
		sessionMgr.writeSessionInfo();
	}
	
	/**
	 * This method is to get crypto session credential that is used for SNS.
	 * 
	 * @return crypto session credential
	 */
	public String getCryptoSessionKeyCredential() {
		// Handed to every composer together with the session key.
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		return sessionMgr.getCryptSessionCredential();
	}
		
	/**
	 * Assigns an ID to the request and puts it into the matching queue.
	 * 
	 * @param req
	 * @return reqID
	 */
	public int addToQueue(SnsRequest req) {
		// The ID comes from the shared counter, so it is unique across the primary, secondary and
		// polling queues until the counter wraps back to 0 after Integer.MAX_VALUE.
		int reqID = this.getNextReqID();
		req.setID(reqID);
		    
		  // The polling flag is checked before the type, so a polling request goes to the polling
		  // queue whatever its type.
		  if(req.isAutoPolling()) {
           	this.mPollingQueue.add(req);
	     } else {
              // photo get body requests go to the secondary queue
              if (req.getReqType() == 21) {
	             // Type 21 requests are sent by processPhotoGetBodyRequest, which allows up to
	             // three in flight, instead of waiting behind the single primary head.
	             this.mSecondaryQueue.add(req);
              } else {
	             this.mPrimaryQueue.add(req);
              }  
         }
		    
		// Callers use the returned ID to match callbacks and to abort the request later.
		return reqID;
	}
		    
	/**
     * This method is to abort for photo uploading request that is running on the background
     *  
     * @param httpMgr
     * @param appID, reqID
     * @return true if succeeded, false otherwise
     */
        public boolean abortPhotoUploadRequest(SnsHttpMgr httpMgr, int appID, int reqID) {
            // Covers two cases: reqID names a type 22 request still in the primary queue, or that
            // request already led to a type 23 body request that holds reqID as its parent ID.
            boolean bResult = false;
            // Searches the primary queue only, where upload requests are kept.
            SnsRequest req = this.findRequestByID(true, reqID);
    
            if (req != null) {
                // If this request has not started yet?, just cancel immediately.
                int reqTypeUploadPhotoFile = 22;
                // The callback reports type 22 under the caller's reqID; it is posted only when
                // the type and app checks below pass.
                SnsCallbackData cbData = new SnsCallbackData(appID, req.getSpType(), reqID, reqTypeUploadPhotoFile, false, 0, 0,
                        "Error_Abort", false, null);
                Handler hdr = ((SnsService) this.mAppContext)
                        .getHandler();
                // prevent progress of request in order not to send response to
                // server now. Only a type 22 request owned by the same app is aborted and
                // answered.
                if (req.getReqType() == reqTypeUploadPhotoFile) {
                    // A type 22 request of another app is left alone and the method returns false.
                    if (req.getAppID() == appID) {
                        hdr.post(((SnsService) this.mAppContext)
                                .newDeliverResponseRunnable(cbData, 0));
                        // The callback is already posted; abortRequest removes the request from
                        // the primary queue and asks the HTTP manager to stop it.
                        bResult = this.abortRequest(httpMgr, reqID, true);
                    }
                }
    
            } else
            {
                // trying to abort this request, find body request.
                int reqTypeUploadPhotoBody = 23;
                // The size is read once; the loop breaks right after abortRequest removes an
                // entry, so the index never runs past the shortened list.
                int listCount = this.mPrimaryQueue.size();
                for (int index = 0; index < listCount; ++index) {
                    // when type query -> find body(different api type)
                    if (this.mPrimaryQueue.get(index).getReqType() == reqTypeUploadPhotoBody) {
                        // A type 23 entry is cast only after this check confirms its class.
                        if (this.mPrimaryQueue.get(index) instanceof SnsRequestPhotoUploadBody) {
                            SnsRequestPhotoUploadBody photoUploadBodyReq = (SnsRequestPhotoUploadBody) this.mPrimaryQueue
                                    .get(index);
                            // Both the parent ID and the app must match; the first match is
                            // aborted and the loop ends.
                            if (photoUploadBodyReq.getParentRequestID() == reqID && photoUploadBodyReq.getAppID() == appID) {
                                // The body request is aborted under its own ID, while the callback
                                // below uses the parent reqID and type 22, so the caller hears
                                // about the upload it asked to abort.
                                bResult = this.abortRequest(httpMgr, photoUploadBodyReq.getID(), true);
                                ((SnsService) this.mAppContext).getHandler().post(((SnsService) this.mAppContext).newDeliverResponseRunnable(
                                        new SnsCallbackData(appID, photoUploadBodyReq.getSpType(), reqID, 22, false, 0, 0, "Error_Abort", false, null), 0));
                                // Clears the parent ID the generator holds for type 22, which
                                // processResponse otherwise reads to choose the ID of a callback.
                                mReqGenerator.resetParentReqID(22);
                                break;
                            }
                        }
                    }
    
                }
            }
    
            // False when nothing matched, including a match that belongs to another app.
            return bResult;
        }

/**
 * This method is to abort a photo download body request that is running on the background.
 * 
 * @param httpMgr
 * @param appID
 * @param reqID
 * @return true if succeed, false otherwise
 **/
public boolean abortPhotoDownloadRequestByRequestId(SnsHttpMgr httpMgr, int appID, int reqID) {

	// Looks only in the secondary queue, where addToQueue puts type 21 requests.
	boolean bResult = false;
	SnsRequest req = this.findRequestByID(false, reqID);
	
	if (req != null) {
		// If this request has not started yet?, just cancel immediately.
		int reqTypeGetPhotoBody = 21;
		// The abort callback goes out whenever the ID is found in the secondary queue; the type
		// and app checks below only decide whether the request is removed and aborted and whether
		// true is returned.
		SnsCallbackData cbData = new SnsCallbackData(appID, req.getSpType(), reqID, reqTypeGetPhotoBody, false, 0, 0, "Error_Abort", false, null);
		Handler hdr = ((SnsService)this.mAppContext).getHandler(); 
		hdr.post(((SnsService)this.mAppContext).newDeliverResponseRunnable(cbData, 0));
		// prevent progress of request in order not to send response to server now
		if(req.getReqType() == reqTypeGetPhotoBody) {
			if(req.getAppID() == appID) {
				// false selects the secondary queue inside abortRequest.
				bResult = this.abortRequest(httpMgr, reqID, false);
			}
		}
	}

	// True only when the request was found, is type 21, belongs to appID and was removed.
	return bResult;
}
        
        /**
	 * This method is to abort all photo download body requests of an application.
	 * 
	 * @param httpMgr
	 * @param appID
	 * @return true if succeed, false otherwise
	 **/

	public boolean abortPhotoDownloadRequest(SnsHttpMgr httpMgr, int appID) {

        // get the list of all reqID in queues regarding appID
        ArrayList<Integer> idList = this.findRequestsIdByAppId(false, appID);
        // IDs are collected first, so the removals done by each per-ID abort do not disturb this
        // walk.
        int idSize = idList.size();

        // False only when the app has no request in the secondary queue; otherwise the method
        // returns true whatever each per-ID abort returns.
        if (idSize == 0) {
            // There is not a list in queue.
            return false;
        }
 
        // get reqID in ID list in order to cancel request
        Iterator<Integer> iteratorId = idList.iterator();
        while(iteratorId.hasNext()) {
            // Each call posts an Error_Abort callback for its ID and removes the request.
            abortPhotoDownloadRequestByRequestId(httpMgr, appID, iteratorId.next());
        }
        
        return true;
}

	/**
	 * This method is to abort the specific request on Processing
	 * 
	 * @param httpMgr
	 * @param reqID
	 * @param isPrimaryQ
	 * @return ret if succeed, return true. else return false
	 */
	public boolean abortRequest(SnsHttpMgr httpMgr, int reqID, boolean isPrimaryQ) {
		// isPrimaryQ picks the queue to search and remove from; a request in the other queue is
		// not found and false is returned.
		boolean bResult = false;
		SnsRequest req = this.findRequestByID(isPrimaryQ, reqID);
		if (req != null) {
			
			if(isPrimaryQ == true) {
				this.mPrimaryQueue.remove(req);
			}
			else {
				this.mSecondaryQueue.remove(req);			
			}
			
			// try to abort the request if this request is on resending.
			httpMgr.abortRequest(reqID);
			// True once the request has left the queue; the HTTP manager's abort is called without
			// checking its outcome.
			bResult = true;
		}
		return bResult;
	}
	
	/**
	 * cancel polling request
	 * 
	 * @param appID
	 *            application id
	 * @param syncID
	 *            auto-polling id
	 */
	public void cancelPollingRequest(int appID, int syncID) {
		// Matching requests stay in the polling queue; only their polling task is changed.
		Log.i("SNS_FRAMEWORK", "SnsFramework : cancelPollingRequest(), appID = [" + appID
				+ "], syncID = [" + syncID + "]");
		
		SnsRequest tempRequest = null;
		
		Iterator<SnsRequest> iteratorRequest = this.mPollingQueue.iterator();
		
		while (iteratorRequest.hasNext()) {
			tempRequest = iteratorRequest.next();
			
			SnsFrameworkPolling polling = tempRequest.getPolling();
			// Every request whose app and polling ID both match is changed, not only the first
			// one.
			if (tempRequest.getAppID() == appID && polling.getPollingID() == syncID ) {
				// delete polling scenario
				polling.deleteScenario(false, -1);
				
				// Polling sets "canceled" flag to be true.
				polling.setCanceled(true);
			}

		}
	}
	
	/**
	 * 같은 sp type의 request를 모두 cancel시킨다<br>
	 * ( currentReqID는 잡지 않는다)<br>
	 * 
	 * polling request 중 같은 sp type의 request는 pollSchenario에서 skip시킨다.<br>
	 * 
	 * @param spType
	 * @param currentReqID
	 *            (cancel하지 않는다)
	 */
	private void cancelRequestBySpType(int spType, int currentReqID) {
		Log.i("SNS_FRAMEWORK", "SnsFramework : cancelRequestBySpType(), spType = ["
				+ spType + "], currentReqID = [" + currentReqID + "]");

		// Only sp types 0 to 14 are handled; 15, the sns-common type of getRequestSpType, and
		// negative values are logged and ignored.
		if (spType < 0
				|| spType > 14) {
			Log.e("SNS_FRAMEWORK", "SnsFramework : cancelRequestBySpType(), SpType is invalid. spType = ["
							+ spType + "]");
			return;
		}
		
		SnsRequest tempRequest = null;
		// 우선 일반 Queue에서 같은 SPTYPE의 Request를 모두 cancel시킨다.
		Iterator<SnsRequest> iteratorRequest = this.mPrimaryQueue.iterator();
		// Iterating the CopyOnWriteArrayList snapshot lets the remove inside the loop run safely.
		while (iteratorRequest.hasNext()) {
			tempRequest = iteratorRequest.next();

			// currentReqID가 아닌 나머지 request를 처리
			if (tempRequest.getSpType() == spType
					&& tempRequest.getID() != currentReqID) {
				// queue에서 삭제
				this.mPrimaryQueue.remove(tempRequest);
				
				// send callback
				SnsCallbackData cbData = new SnsCallbackData(tempRequest.getAppID(), 
						tempRequest.getSpType(), tempRequest.getID(), tempRequest.getReqType(), 
						false, 0, 0, "Error_Abort", false, null);
				
				// Each removed request, even one already sent, gets an Error_Abort callback with
				// its own app, sp type, ID and type; the HTTP manager is not told to stop it.
				Handler hdr = ((SnsService)this.mAppContext).getHandler(); 
				hdr.post(((SnsService)this.mAppContext).newDeliverResponseRunnable(cbData, 0));
			}
		}

		// Same pass over the secondary queue.
		iteratorRequest = this.mSecondaryQueue.iterator();
		while (iteratorRequest.hasNext()) {
			tempRequest = iteratorRequest.next();

			// currentReqID가 아닌 나머지 request를 처리
			if (tempRequest.getSpType() == spType
					&& tempRequest.getID() != currentReqID) {
				// queue에서 삭제
				this.mSecondaryQueue.remove(tempRequest);
				
				// send callback
				SnsCallbackData cbData = new SnsCallbackData(tempRequest.getAppID(), 
						tempRequest.getSpType(), tempRequest.getID(), tempRequest.getReqType(), 
						false, 0, 0, "Error_Abort", false, null);
				
				// Same Error_Abort callback as for the primary queue.
				Handler hdr = ((SnsService)this.mAppContext).getHandler(); 
				hdr.post(((SnsService)this.mAppContext).newDeliverResponseRunnable(cbData, 0));
			}
		}
		// polling request 중 같은 sp type의 request는 pollSchenario에서 skip시킨다.
		if (this.mPollingQueue.isEmpty() == false) {
			
			// Polling requests are not answered here; their scenarios drop the canceled sp type
			// instead.
			this.rearrangePollingQueue(spType, currentReqID);
		}

	}
	
	/**
	 * canceledSpType을 sp type으로 가지는 시나리오를 polling queue에서 제외시킨다.<br>
	 * 
	 * @param canceledSpType
	 * @param currentReqID
	 */
	private void rearrangePollingQueue(int canceledSpType, int currentReqID) {
		// Builds a new list and swaps it in rather than editing mPollingQueue in place.
		CopyOnWriteArrayList<SnsRequest> tempQ = new CopyOnWriteArrayList<SnsRequest>();
		Iterator<SnsRequest> iteratorRequest = this.mPollingQueue.iterator();
		SnsRequest tempRequest = null;
		while (iteratorRequest.hasNext()) {
			tempRequest = iteratorRequest.next();
			SnsFrameworkPolling polling = tempRequest.getPolling();
			// Every polling task drops its steps for the canceled sp type, including the task of
			// the request being answered.
			polling.deleteScenario(true, canceledSpType);

			// currentReqID인 request는 polling queue에 넣는다.
			if (tempRequest.getID() == currentReqID) {
				// The request being answered (currentReqID) is carried over unchanged.
				tempQ.add(tempRequest);
			} else {
				// 새롭게 pollingRequest를 만들어서 추가해야 한다.
				if (polling.isPollingScenarioEmpty() == false) {
					int pollingAppID = polling.getAppID();
					int currentReq = polling.getCurrentReq();
					int currentSp = polling.getCurrentSp();
					SnsRequest req = this.createPollingRequest(pollingAppID,
							currentReq, polling, currentSp);
					tempQ.add(req);
				}
			}
		}
		// Swapping the reference leaves any iterator already taken on the old list walking the old
		// entries.
		this.mPollingQueue = tempQ;
	}

	/**
	 * Checks whether the first primary request or the first polling request is being sent.
	 * 
	 * @return true if a request is on sending
	 */
	private boolean isRequestOnSending() {
		// The primary and polling queues share one sending slot: a head at status 3 or above in
		// either one blocks both processRequest and processPollingRequest. The secondary queue is
		// not consulted, so photo downloads run beside them.
		boolean bResult = false;
		SnsRequest request = this.getFirstRequest(true);
		if (request != null && request.getReqStatus() >= 3) {
			bResult = true;
		} else {
			// Reached when the primary queue is empty or its head waits. Example: primary head at
			// status 2 and polling head at status 3 gives true.
			request = this.getFirstAutoPollingRequest();
			bResult = request != null && request.getReqStatus() >= 3;
		}
		return bResult;
	}

	/**
	 * Collects the sp types that the request is for.
	 * 
	 * @param request
	 * @return set of sp types
	 */
	private HashSet<Integer> getRequestSpType(SnsRequest request) {
		// A set lists each sp type once; callers loop over it to check ICCIDs, cancel requests and
		// mark sessions invalid.
		HashSet<Integer> spSet = new HashSet<Integer>();
		try {
			// Any sp type other than 15 is itself the whole answer.
			if (request.getSpType() != 15) {
				spSet.add(request.getSpType());
			} else {
				// sns-common request : find the sp types inside the request
				int internalSpType;
				if (request instanceof SnsRequestActivityRetrieve) {
					internalSpType = ((SnsRequestActivityRetrieve) request).getInternalSp();
					// An internal sp of -1 means every sp type that currently has an account in
					// the account manager.
					if (internalSpType == -1) {
						for (int tempSpType : SnsSpType.LIST) {
							if (((SnsService) this.mAppContext).getAccountMgr().getAccount(tempSpType) != null) {
								spSet.add(tempSpType);
							}
						}
					} else {
						spSet.add(internalSpType);
					}
				} else if (request instanceof SnsRequestMessageFolderRetrieve) {
					// Same rule as for activity retrieval.
					internalSpType = ((SnsRequestMessageFolderRetrieve) request).getInternalSp();
					if (internalSpType == -1) {
						for (int tempSpType : SnsSpType.LIST) {
							if (((SnsService) this.mAppContext).getAccountMgr().getAccount(tempSpType) != null) {
								spSet.add(tempSpType);
							}
						}
					} else {
						spSet.add(internalSpType);
					}
				} else if (request instanceof SnsRequestScheduleRetrieve) {
					// Same rule again for schedule retrieval.
					internalSpType = ((SnsRequestScheduleRetrieve) request).getInternalSp();
					if (internalSpType == -1) {
						for (int tempSpType : SnsSpType.LIST) {
							if (((SnsService) this.mAppContext).getAccountMgr().getAccount(tempSpType) != null) {
								spSet.add(tempSpType);
							}
						}
					} else {
						spSet.add(internalSpType);
					}
				} else if (request instanceof SnsRequestNotificationPost) {
					// Notification and profile-set requests name their sp types themselves through
					// hasSpType.
					for (int tempSpType : SnsSpType.LIST) {
						if (((SnsRequestNotificationPost) request).hasSpType(tempSpType)) {
							spSet.add(tempSpType);
						}
					}
				} else if (request instanceof SnsRequestPeopleProfileSet) {
					for (int tempSpType : SnsSpType.LIST) {
						if (((SnsRequestPeopleProfileSet) request).hasSpType(tempSpType)) {
							spSet.add(tempSpType);
						}
					}
				} else if (request instanceof SnsRequestAuthKeyResolve) {
					// Key resolve covers every sp type that has an account.
					for (int tempSpType : SnsSpType.LIST) {
						if (((SnsService) this.mAppContext).getAccountMgr().getAccount(tempSpType) != null) {
							spSet.add(tempSpType);
						}
					}
				} else {
					// Any other request class with sp type 15 is an assertion and yields an empty
					// set.
					SnsUtil.invokeAssertion("SnsFramework : getRequestSpType() - invalid request type !!!");
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed, so a failure returns whatever the set held by then,
			// possibly nothing.
			e.printStackTrace();
		}

		StringBuilder debugText = new StringBuilder();
		Iterator<Integer> iteratorSp = spSet.iterator();
		while (iteratorSp.hasNext()) {
			int tempSpType = iteratorSp.next();
			// Since internal -1 values are expanded above, a -1 can only come from a request whose
			// own sp type is -1; it is reported and still returned.
			if (tempSpType == -1) {
				debugText.delete(0, debugText.length());
				debugText.append("SnsFramework : getRequestSpType() - invalid sp type !!!");
				debugText.append(request.toString());
				SnsUtil.invokeAssertion(debugText.toString());
			}
		}
		return spSet;
	}

	/**
	 * Sends at most the head of the primary queue. Returns true when the head was handed to the
	 * HTTP manager or answered with a pseudo response, and false when the queue is empty or a
	 * primary or polling head is already being sent.
	 */
	public boolean processRequest(SnsHttpMgr httpMgr) {
		boolean ret = false;
		boolean bComposingFailed = false;
		boolean bSessionFailed = false;
		boolean bICCIDMismatched = false;

		Log.i("SNS_FRAMEWORK",
				"SnsFramework : processRequest() Called !!!");

		// Only the head is considered; later entries wait until it is removed or goes back to
		// waiting.
		frontReq = getFirstRequest(true);
		if (frontReq == null) {
			Log.d("SNS_FRAMEWORK",
					"SnsFramework : processRequest() : NOTHING TO SEND");
			ret = false;
		} else {
			// If either head is at status 3 or above, nothing is sent now; processResponse
			// re-posts message 0 when the sending request finishes.
			if (!isRequestOnSending()) {
				SnsXmlComposer xmlComp = null;
				// Each path that completes the body either sets ret to true or breaks, so the body
				// runs once per call; the loop just gives break a target.
				do {
					try {
						// Rule #1 : Start to prepare request data that includes url, credential and compose data(body part)
						if (frontReq.getReqType() != 26
								&& frontReq.getUrl().length() <= 0) {
							// Type 26 may have an empty URL; any other type with an empty URL
							// fails here and is answered with status 1005.
							throw new SnsException("Failed to get REQ URL !!!");
						}

						// Rule #2 : ICCID Change Check, skipped for request types 2, 3, 27, 21, 23 and 26
						if (!(frontReq.getReqType() == 2 ||
								frontReq.getReqType() == 3 ||
								frontReq.getReqType() == 27 ||
								frontReq.getReqType() == 21  ||
								frontReq.getReqType() == 23  ||
								frontReq.getReqType() == 26)) {
							// Types 2, 3, 27, 21, 23 and 26 skip the ICCID check; for all others
							// every sp type of the request must pass.
							HashSet<Integer> spType = getRequestSpType(frontReq);
							StringBuilder strBuilder = new StringBuilder();
							int element = 0;
							for (Iterator<Integer> itr = spType.iterator(); itr.hasNext();){
								element = itr.next();
								// One failing sp type is enough: the loop throws at once and the
								// request is answered with status 1008.
								if (!(SnsUtil.checkICCID(mAppContext, element))) {
									strBuilder.delete(0, strBuilder.length());
									bICCIDMismatched = true;
									strBuilder.append("SP = [");
									strBuilder.append(element);
									strBuilder.append("] : "); 
									strBuilder.append("ICCID was mismatched! SNS account will request to retry log-in.");
									throw new SnsException(strBuilder.toString());
								}
							}
						}

						// Rule #3 : Create compose
						SnsXmlComposerFactory composerFactory = new SnsXmlComposerFactory();
						// The composer is chosen by request type and gets the current session key
						// and crypto credential; a session problem surfaces as SnsSessionException
						// and is answered with status 1006.
						xmlComp = composerFactory.newComposer(frontReq.getReqType(), mAppContext);
						xmlComp.compose(frontReq, getSessionKey(), getCryptoSessionKeyCredential());

					} catch (SnsSessionException e) {
						// Both flags are set so the status below becomes 1006.
						bSessionFailed = true;
						bComposingFailed = true;
						Log.e("SNS_FRAMEWORK",
								"SnsFramework : processRequest() : SnsSessionException, Need to Retry Login !!! :" + e.getMessage());
					} catch (SnsException e) {
						bComposingFailed = true;
						Log.e("SNS_FRAMEWORK",
								"SnsFramework : processRequest() : SnsException, Composing Fail !!!:" + e.getMessage());
					} catch (NullPointerException e) {
						bComposingFailed = true;
						Log.e("SNS_FRAMEWORK",
								"SnsFramework : processRequest() : Null Pointer Exception, Composing Fail !!!", e);
					} catch (Exception e) {
						bComposingFailed = true;
						Log.e("SNS_FRAMEWORK",
								"SnsFramework : processRequest() : Exception, Composing Fail !!!", e);
					}

					// Status precedence: session failure 1006, then ICCID mismatch 1008, then the
					// default 1005. The pseudo response carries the request's own ID and type.
					if (bComposingFailed == true) {
						{
							int reqId = frontReq.getID();
							int reqType = frontReq.getReqType();
							int status = 1005;
							if(bSessionFailed) {
								status = 1006; }
							else if(bICCIDMismatched) {
								status = 1008; }
							boolean bAutoPolling = frontReq.isAutoPolling();

							SnsResponse snsResPolling = new SnsResponse(reqId, reqType, status,
									"PseudoResponse", bAutoPolling);
							// Message 5 instead of 2 when the head is an auto-polling request.
							int what = 2;
							if (frontReq.isAutoPolling()) {
								what = 5;
							}

							Log.i("SNS_FRAMEWORK",
									"SnsFramework : processRequest() : Send pseudo response !!!");
							Log.i("SNS_FRAMEWORK",
									"SnsFramework : processRequest() : " + "reqID = " +
											reqId + ", reqType = " + reqType +
											"status = " + status + "," + "bAutoPolling = " + bAutoPolling);
							Handler callbackHandler = ((SnsService)mAppContext).getHandler();
							Message msg = callbackHandler.obtainMessage();
							msg.what = what;
							msg.obj = snsResPolling;
							callbackHandler.sendMessage(msg);
							// Status 3 keeps getFirstWaitRequest from handing the same request out
							// again while the pseudo response is on its way, and makes
							// isRequestOnSending report busy meanwhile.
							frontReq.setReqStatus(3);
							ret = true;
						}
						// ret is true, so leaving the loop ends the call.
						break;
					}

					// Read only after a successful compose, so xmlComp is set here.
					String method = frontReq.getHttpMethod();
					String field = xmlComp.getReqURI();
					Object body = xmlComp.getBody();

					// Clear stored data before the first page of a request is fetched
					if (frontReq.getReqType() == 3) {
						// Type 3 wipes all stored data of the request's sp type before the request
						// goes out, whatever its offset.
						SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
						dbAdapter.open();
						dbAdapter.clearDataBySP(frontReq.getSpType());
						dbAdapter.close();
					}

					if (frontReq.getReqType() == 7) {
						try {
							// Offset 1 starts over: the stored comment rows for this request are
							// deleted before the request is sent; a higher offset leaves them.
							if ( ((SnsRequestCommentRetrieve) frontReq).getStartOffset() == 1) {
								SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
								dbAdapter.open();
								dbAdapter.deleteCommentOffset((SnsRequestCommentRetrieve) frontReq);
								dbAdapter.close();
							}
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}

					if (frontReq.getReqType() == 13) {
						try {
							// Same first-offset cleanup for type 13 thread retrieval.
							if (((SnsRequestMessageThreadRetrieve) frontReq).getStartOffset() == 1) {
								SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
								dbAdapter.open();
								dbAdapter.deleteThreadRetrieveOffset((SnsRequestMessageThreadRetrieve) frontReq);
								dbAdapter.close();
							}
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}

					if (frontReq.getReqType() == 18 ) {
						try {
							// Same first-offset cleanup for type 18 album get.
							if (((SnsRequestPhotoAlbumGet) frontReq).getStartOffset() == 1) {
								SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
								dbAdapter.open();
								dbAdapter.deleteAlbumGetOffset((SnsRequestPhotoAlbumGet) frontReq);
								dbAdapter.close();
							}
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}
					if (frontReq.getReqType() == 19 ) {
						try {
							// Same first-offset cleanup for type 19 album retrieval.
							if (((SnsRequestPhotoAlbumRetrieve) frontReq).getStartOffset() == 1) {
								SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
								dbAdapter.open();
								dbAdapter.deleteAlbumRetrieveOffset((SnsRequestPhotoAlbumRetrieve) frontReq);
								dbAdapter.close();
							}
						} catch (ClassCastException e) {
							e.printStackTrace();
						}
					}

					// Request bodies are logged when logging is on, except for types 23 and 27; a
					// logging failure is printed and the send goes on.
					if (frontReq.getReqType() != 23 &&
							frontReq.getReqType() != 27 &&
							SnsService.mbIsLoggable) {
						try {
							SnsLogging.saveLog(mAppContext, frontReq.getReqType(), body, 1);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// Criteria #1 : Check the retry count before handing over to the http manager
					if (frontReq.isMaxRetry()) {
						// Max retry over, send a pseudo error response
						SnsResponse snsResPolling = new SnsResponse(frontReq.getID(),
								frontReq.getReqType(), 1007,
								"PseudoResponse", frontReq.isAutoPolling());
						// Reached when isMaxRetry holds: the request is answered with pseudo
						// status 1007 instead of being sent again. The retry count rises only on a
						// real send below, so every resend after a temporary error or a key
						// resolve uses up one try.
						int what = 2;
						if (frontReq.isAutoPolling()) {
							what = 5;
						}
						Handler callbackHandler = ((SnsService)mAppContext).getHandler();
						Message msg = callbackHandler.obtainMessage();
						msg.what = what;
						msg.obj = snsResPolling;
						callbackHandler.sendMessage(msg);
						// Status 3 blocks a resend while the 1007 pseudo response travels back.
						frontReq.setReqStatus(3);

						Log.e("SNS_FRAMEWORK",
								"SnsFramework : processRequest() : Max retry is over, ...");
						ret = true;
					} else {
						// Counts this send; processResponse sets the request back to status 2 for
						// temporary errors and key resolves, which brings it here once more.
						frontReq.increaseRetryCount();

						// Delivery core queue.
						if (method == "PUT")
							httpMgr.enqueueHttpRequest(frontReq.getID(), frontReq.getReqType(), method,
								field, body, ((SnsRequestPhotoUploadBody)frontReq).getFileName());
						else
							httpMgr.enqueueHttpRequest(frontReq.getID(), frontReq.getReqType(), method,
								field, body, false);
						// Send message to make HttpMgr run
						Message msg = httpMgr.getHandler().obtainMessage();
						// Message 6 on the HTTP manager's own handler starts it on the enqueued
						// request.
						msg.what = 6;
						httpMgr.getHandler().sendMessage(msg);
						// Status 3 marks the head as sending until processResponse sets 4 when the
						// reply arrives.
						frontReq.setReqStatus(3);
						ret = true;
					}
				} while(ret != true);
			} else {
				// False tells the caller nothing was sent.
				ret = false;
				Log.d("SNS_FRAMEWORK",
						"SnsFramework : processRequest() : ANOTHER REQUEST IS ON SENDING. WAIT...");
			}
		}
		return ret;
	}
	// Max number of photo body downloads handed to the http manager at once
	private static final int MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD = 3;

	/**
	 * Fills up to MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD concurrent type 21 downloads from the secondary
	 * queue and answers cache hits from the database without sending. ret stays true while nothing
	 * has gone to the HTTP manager; bResult turns true on any cache hit.
	 */
	public boolean processPhotoGetBodyRequest(SnsHttpMgr httpMgr) {
		// true while nothing has been sent
		boolean ret = false;
		boolean bResult = false;

		// Cache-hit callbacks and the re-post messages below go to the service handler.
		Handler serviceHandler = ((SnsService)mAppContext).getHandler();

		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() Called !!!");

		int queueSize = mSecondaryQueue.size();
		// An empty queue goes straight to the re-post checks with ret true.
		if (queueSize <= 0) {
			ret = true;
		}

		// Count requests already handed to the http manager
		int nReqCount = 0;
		SnsRequest request;
		// Requests at status 3 or above already hold one of the three slots.
		for (Iterator<SnsRequest> i = mSecondaryQueue.iterator(); i.hasNext();) {
			request = i.next();
			if (request.getReqStatus() >= 3) {
				nReqCount++;
			}
		}

		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() : " + "QueueSize[" +
				mSecondaryQueue.size() + "] ==> START POINT");
		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() : " + "nReqCount[" +
				nReqCount + "]");

		// With three in flight nothing is sent now; processPhotoGetBodyResponse re-posts message 1
		// when a download finishes and frees a slot.
		if (nReqCount >= MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD) {
			ret = true;
		}

		if (ret == false) {
			// ret goes back to false only when a request is actually handed to the HTTP manager.
			ret = true;
			while (true) {
				// getFirstWaitRequest(false) checks only the first three entries. Example: queue
				// [sending, sending, waiting, waiting] with nReqCount 2 sends the third entry,
				// raises the count to 3 and stops; the fourth waits for a free slot.
				SnsRequest photoGetBodyReq = getFirstWaitRequest(false);
				if (photoGetBodyReq == null || nReqCount >= MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD)
					break;

				try {
					// Cache system search
					SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
					dbAdapter.open();
					// The photo URL is the cache key; a stored photo for it yields a content Uri.
					Uri nativeUri = dbAdapter.searchReceivedPhoto(photoGetBodyReq.getUrl());
					dbAdapter.close();

					// Cache hit: deliver the stored photo without sending a request
					if (nativeUri != null) {

						// Cache hit: a successful type 21 callback carries the stored Uri, status
						// 5 marks the request done, and it leaves the queue. nReqCount is not
						// raised since no slot is used, and the loop moves on to the next waiting
						// entry.
						SnsCallbackData cbData = new SnsCallbackData(photoGetBodyReq.getAppID(),
								photoGetBodyReq.getSpType(),
								photoGetBodyReq.getID(), 21, false,
								0, 0, null, true,
								nativeUri);
						serviceHandler.post(((SnsService) mAppContext).newDeliverResponseRunnable(cbData, 0));
						photoGetBodyReq.setReqStatus(5);

						mSecondaryQueue.remove(photoGetBodyReq);
						bResult = true;
						continue;
					}

					// for composer
					SnsXmlComposerFactory composerFactory = new SnsXmlComposerFactory();
					// Composed like processRequest, with the current session key and credential,
					// but without the ICCID check.
					SnsXmlComposer xmlComp = composerFactory.newComposer(photoGetBodyReq.getReqType(), mAppContext);
					xmlComp.compose(photoGetBodyReq, getSessionKey(), getCryptoSessionKeyCredential());

					String method = photoGetBodyReq.getHttpMethod();
					String field = xmlComp.getReqURI();
					Object body = xmlComp.getBody();

					// Counts the send against the request's retry count.
					photoGetBodyReq.increaseRetryCount();
					httpMgr.enqueueHttpRequest(photoGetBodyReq.getID(), photoGetBodyReq.getReqType(),
							method, field, body, false);

					// Send message to make HttpMgr run
					Message msg = httpMgr.getHandler().obtainMessage();
					// Message 6 starts the HTTP manager, once for each download enqueued.
					msg.what = 6;
					httpMgr.getHandler().sendMessage(msg);
					// Status 3 makes the request count toward the three slots on the next call.
					photoGetBodyReq.setReqStatus(3);

					// ret false records that something was sent, so the re-post block below is
					// skipped.
					ret = false;
					nReqCount++;
				} catch (SnsComposerException | NullPointerException | SnsSessionException e) {
					// A compose or session failure stops the loop. The request is answered with a
					// failing pseudo response (1005), as processRequest does, so it is not sent again.
					photoGetBodyReq.setReqStatus(3);
					// The loop stops here, so later waiting entries wait for the next call, which
					// the re-post block below triggers since ret is true.
					serviceHandler.sendMessage(serviceHandler.obtainMessage(3, new SnsResponse(photoGetBodyReq.getID(), 21, 1005, "PseudoResponse", false)));
					ret = true;
					break;
				}
			}
		}

		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() : " + "QueueSize[" +
				mSecondaryQueue.size() + "] <== After Remove Cache HIT case");

		// Runs only when nothing was sent this time, since then no reply from this call will come
		// back to keep the queues moving: messages 0, 1 and 4 are re-posted for whatever still
		// waits.
		if (ret == true) {
			if (getFirstWaitRequest(true) != null) {
				Message msga = serviceHandler.obtainMessage(0);
				serviceHandler.sendMessage(msga);
				Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest(), sending a SnsThreadMessage.PROCESS_REQUEST to MainThread...");
			}
			if (getFirstWaitRequest(false) != null) {
				Message msga = serviceHandler.obtainMessage(1);
				serviceHandler.sendMessage(msga);
				Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest(), sending a SnsThreadMessage.PROCESS_PHOTO_GET_BODY_REQUEST to MainThread...");
			}
			{
				// Auto-polling work is re-posted with message 4.
				if ((getFirstWaitAutoPollingRequest()) != null) {
					Message msga = serviceHandler.obtainMessage(4);
					serviceHandler.sendMessage(msga);
					Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest(), sending a SnsThreadMessage.PROCESS_AUTO_POLLING_REQUEST to MainThread...");
				}
			}
		}

		// Example: two cache hits and no send gives ret true and bResult true, so true; one send
		// and no hit gives ret false, so true; an empty queue gives false.
		return !ret || bResult;
	}

    /**
     * Handles the reply to the primary-queue request that has the response's framework ID. Status
     * codes and server errors become exceptions, each catch sets the flags, and finally posts at
     * most one result callback plus extra and session-timeout callbacks, then removes the request
     * unless it is kept for a resend.
     */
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
            // Flags read in finally: isValidResponseData is the callback's success flag,
            // isCanceled suppresses the callback, keepRequest leaves the request queued,
            // needSessionTimeout sends per-sp session callbacks.
            boolean isValidResponseData = true;
            int serverErrorCode = 0;
            int serverSubErrCode = 0;
            String errLog = null;
            SnsXmlParsedDataErrSp serverErrSp = null;
            boolean hasNext = false;
            // Generator state: stays 0 unless set; the callback is withheld only when it is 1; 2
            // is set for finished chains and empty replies, -1 for failed body uploads.
            int reqGeneratorState = 0;
            boolean isCanceled = false;
            boolean needSessionTimeout = false;
            boolean keepRequest = false;
            SnsXmlParsedData parsedData = null;

            Handler handler = appContext.getHandler();

            // Only the primary queue is searched; a reply whose request has gone, for example
            // through an abort, only triggers the re-post block at the end.
            SnsRequest request = findRequestByID(true, id);
            if (request != null)
            {
                // Status 4 means the response is being handled: the request no longer counts as
                // waiting, yet still blocks the sending slot.
                request.setReqStatus(4);

                try
                {
                    try
                    {
                        // Types beyond SnsReqType.NAME fall back to a log line without the name.
                        Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : ReqID = " + id + ", reqType = " + reqType + "[" + SnsReqType.NAME[reqType] + "]" + ", statusCode = " + httpStatusCode);
                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : ReqID = " + id + ", reqType = " + reqType + ", statusCode = " + httpStatusCode);
                    }

                    // Codes of 1000 and above become exceptions. 1007 is an account failure only
                    // on a first try; once a temporary error has set the temp-retry flag, 1007
                    // falls through to the plain SnsException below. 1008 is always an account
                    // failure.
                    if ((httpStatusCode == 1007 && !request.getTempRetry()) || httpStatusCode == 1008)
                    {
                        throw new SnsAccountException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    // 1006, the pseudo status for a compose-time session failure, becomes a
                    // session exception.
                    if (httpStatusCode == 1006)
                    {
                        throw new SnsSessionException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    // 1009 is reported with the context "Network unreachable".
                    if (httpStatusCode == 1009)
                    {
                        throw new SnsNetworkException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    // 1010 resends the request through the temporary-error handler.
                    if (httpStatusCode == 1010)
                    {
                        throw new SnsTemporaryErrorException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }
                    // Any other code of 1000 or more is a plain failure.
                    if (httpStatusCode >= 1000)
                    {
                        throw new SnsException("HTTP StatusCode error : " + "httpStatusCode[" + httpStatusCode + "]");
                    }

                    // Type 23 replies carry no content to parse; every other type needs content or
                    // fails as a parse error.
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
                        // For type 23 only the HTTP status counts: 200 sets generator state 2,
                        // anything else sets -1 and fails.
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
                    else
                    {
                        if (SnsService.mbIsLoggable)
                        {
                            try
                            {
                                // Response content is logged when logging is on; a logging failure
                                // is only printed.
                                SnsLogging.saveLog(mAppContext, reqType, responseContent, 2);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        SnsXmlParser parser = new SnsXmlParser();
                        // The parser is chosen by request type; false means the content did not
                        // parse and the reply fails.
                        if (!parser.parse(reqType, responseContent))
                        {
                            throw new SnsParserException("PARSING FAILD");
                        }

                        parsedData = parser.getResultData();

                        if (parsedData != null)
                        {
                            // A session key in any reply replaces the stored one, even when the
                            // same reply carries an error.
                            if (parsedData.mSessionKey != null)
                            {
                                setSessionKey(parsedData.mSessionKey);
                                if (SnsService.mbIsLoggable)
                                {
                                    Log.d("SNS_FRAMEWORK", "processResponse() : mSessionKey updated");
                                }
                            }

                            // Only an error code makes the reply an error; sub code, context and
                            // error sp list are kept for the callback and for cancellation.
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

                            // hasNext goes to the callback unchanged.
                            hasNext = (parsedData.mHasNextType == 1);

                            if (isValidServerErrorExist)
                            {
                                Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() - " + errorLog.toString());

                                // Session errors need code 8001 or 8005 with HTTP 400 or 401;
                                // account errors need 9001 or 3131 with 400 or 401; temporary
                                // errors need one of six codes with one of seven statuses.
                                // Example: 8001 with HTTP 200 matches none and ends as "Server
                                // Error".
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

                                    // Code 3481 does not fail: the activity is marked not
                                    // forwardable using the account of sp type 2, and handling
                                    // goes on to the item check and switch. The cast expects an
                                    // activity forward request; any other class lands in the
                                    // ClassCastException handler.
                                    SnsRequestActivityForward currentRequest = (SnsRequestActivityForward)request;
                                    String userID = mAccountMgr.getAccount(2).getUserID();
                                    String userName = mAccountMgr.getAccount(2).getDisplayName();
                                    String profilePhotoURL = mAccountMgr.getAccount(2).getProfilePhotoUrl();

                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    dbAdapter.updateForwardable(2, currentRequest.getActivityID(), false, userID, userName, profilePhotoURL);
                                    dbAdapter.close();
                                }
                                else
                                {
                                    // Every other error code fails the reply with no further
                                    // handling.
                                    throw new SnsException("Server Error !!!");
                                }
                            }

                            // A reply that parsed to SnsXmlParsedDataResponseOnly has no items;
                            // the handler treats it as success with generator state 2.
                            if (parsedData instanceof SnsXmlParsedDataResponseOnly)
                            {
                                throw new SnsResponseHasNoItemException("Has no valid items !!!");
                            }

                            // Do corresponding job for each request type
                            switch (reqType)
                            {
                            // Types 26 and 0 share this branch; on HTTP 200 they store the server
                            // address and crypto credential and write the session info.
                            case 26:
                            case 0:
                            {
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataAuth parsedItem = ((SnsXmlParsedDataAuth)parsedData);
                                    if (parsedItem != null)
                                    {
                                        if (parsedItem.mServerAddr != null)
                                        {
                                            // The address is set in three places that must agree:
                                            // the static normal URL, the session manager and the
                                            // port registered with the HTTP manager.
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

                                        // Written even when neither field was present.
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
                                    // A persist key equal to the string "null" wipes every account
                                    // and drops all tables; any other value, or no key, changes
                                    // nothing.
                                    if (parsedItem != null && parsedItem.mPersistKey != null && parsedItem.mPersistKey.equals("null"))
                                    {
                                        appContext.getAccountMgr().removeAllAccounts();
                                        appContext.getAccountMgr().writeAccountInfo();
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
                                // Same address and credential handling as type 0, plus the login:
                                // the account of the request's sp type is added from the remote
                                // login info and saved.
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
                                        // Without remote login info no account is added, but the
                                        // Uri, ICCID and sync steps below still run.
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

                                        // The result Uri is the OAuth URL when the reply has one,
                                        // else null.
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
                                            // For non-OAuth sp types the current ICCID is stored
                                            // for this sp, so later ICCID checks in processRequest
                                            // and processPollingRequest compare against it.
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
                                    // Type 3 success clears the stored ICCID of the sp type by
                                    // passing null; type 3 is also exempt from the ICCID check
                                    // when sent.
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
                                    // Success marks the forwarded activity not forwardable, as
                                    // code 3481 does; the account of sp type 2 supplies user ID,
                                    // name and photo, and a missing account ends in the
                                    // NullPointerException handler.
                                    SnsRequestActivityForward currentRequest = (SnsRequestActivityForward)request;
                                    String userID = mAccountMgr.getAccount(2).getUserID();
                                    String userName = mAccountMgr.getAccount(2).getDisplayName();
                                    String profilePhotoURL = mAccountMgr.getAccount(2).getProfilePhotoUrl();

                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    dbAdapter.updateForwardable(2, currentRequest.getActivityID(), false, userID, userName, profilePhotoURL);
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
                                    // Stores the activity page; for a serial request the generator
                                    // then decides on the next page, and its state decides the
                                    // callback.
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
                                    // The posted comment is rebuilt locally: text from the
                                    // request, the own account as commenter when the sp type is 0
                                    // to 14 and an account exists, and the time in seconds.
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
                                    // Milliseconds to seconds by integer division. Example: 123456
                                    // ms gives 123.
                                    commentData.mCreateTime = System.currentTimeMillis() / 1000L;
                                    // Store the comment into DB
                                    SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                                    dbAdapter.open();
                                    resultUri = dbAdapter.insertEntry(request, commentData);
                                    // Also raises the comment count of the target activity for
                                    // this sp type.
                                    dbAdapter.updateActivityCommentCnt(((SnsRequestCommentPost)request).getTargetID(), request.getSpType());
                                    dbAdapter.close();
                                }
                                break;

                            case 7:
                            {
                                // Type 7 stores whatever parsed, without checking for HTTP 200.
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
                                    // Stores the friend page; a serial request then asks the
                                    // generator for the next page.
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
                                    // State 2 means the friend list is complete, so the response
                                    // time for the friend data type is saved; createPollingRequest
                                    // reads such times back for sp type 0.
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

                            // Type 9 needs nothing beyond the common handling above.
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
                                    // Sp type 0 is not stored here, only logged.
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
                                    // The sent message is stored as an outbox entry: title and
                                    // content from the request, send time in seconds, and the own
                                    // account as sender when one exists.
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
                                        // Walks the linked list of people; the sp type comes from
                                        // the entry's sp name when present, else from the request.
                                        // Example: an sp type 1 entry with mName set uses mName
                                        // instead of the display name.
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

                                        // Only sp types that already have an account are updated;
                                        // an entry for another sp type is skipped.
                                        SnsAccount currentAccount = appContext.getAccountMgr().getAccount(spType);
                                        if (currentAccount != null)
                                        {
                                            // For the same user a missing name or photo keeps the
                                            // stored value; for a different user the new values
                                            // replace the account as they are.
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
                                    // Written once after the loop.
                                    appContext.getAccountMgr().writeAccountInfo();
                                }
                                break;

                            case 16:
                                if (httpStatusCode == HttpURLConnection.HTTP_OK)
                                {
                                    SnsXmlParsedDataPeople peopleInfo = (SnsXmlParsedDataPeople)parsedData;
                                    // A status update becomes a local activity for each sp named
                                    // in the reply.
                                    SnsXmlParsedDataActivity APInfo = new SnsXmlParsedDataActivity();

                                    // Create dummy activity item
                                    while ((peopleInfo != null) && (peopleInfo.mSP != null))
                                    {
                                        SnsAccountMgr currentAccountMgr = ((SnsService)mAppContext).getAccountMgr();
                                        // For each people entry with an sp name an activity is
                                        // stored with the new status, no comments and not
                                        // commentable, and the people status row gets status, zero
                                        // comments and the current time.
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
                                            // Act time is the current time when an account exists,
                                            // except sp type 2, which takes the entry's modify
                                            // time.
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
                                    // A successful file upload makes the generator send the
                                    // matching type 23 body request; its reply is later reported
                                    // under this request's ID as type 22.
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
                                    // Same page-and-next-page flow as activities.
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
                                    // Like type 2, but the result Uri names the login user's
                                    // people row and the ICCID is stored for the sp type whether
                                    // or not it is an OAuth type.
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

                                            // Example: user name "abc" gives People.CONTENT_URI +
                                            // "/username=abc".
                                            if (remoteLoginInfo.mLoginUserName != null)
                                            {
                                                peopleUri = Uri.parse(SnsDB.People.CONTENT_URI + "/username=" + remoteLoginInfo.mLoginUserName);
                                            }
                                        }
                                        // Null when no remote login info or no user name came
                                        // back.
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
                                // Any type without a case, such as 17 or 21, ends as a failure.
                                throw new SnsException("NOT SUPPORT REQ TYPE : reqType[" + reqType + "]");
                            }
                        }
                    }
                }
                catch (NullPointerException e)
                {
                    // Reached for a null anywhere above, such as a missing account; the reply is
                    // reported as failed.
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : RESPONSE CONTENT IS NULL !!!", e);
                    isValidResponseData = false;
                }
                catch (SnsTemporaryErrorException e)
                {
                    Log.w("SNS_FRAMEWORK", "SnsFramework : processResponse() : Temporary error : " + e.getMessage());
                    // Temporary errors resend: the temp-retry flag is set, status 2 makes the
                    // request wait again at its place, the callback is skipped and processRequest
                    // sends it once more, using another try.
                    request.setTempRetry();
                    // Give the request a retry chance.
                    request.setReqStatus(2);
                    isCanceled = true;
                    keepRequest = true;
                }
                catch (SnsResponseHasNoItemException e)
                {
                    Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsResponseHasNoItemException : We've received response without valid item. BUT it's OK. :" + e.getMessage());

                    // No items still counts as success, since isValidResponseData stays true, with
                    // generator state 2.
                    if (request.getReqType() == 8)
                    {
                        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
                        dbAdapter.open();
                        // For friend lists, "nochange" only updates the response time.
                        if (parsedData.mFriendDataType != null && parsedData.mFriendDataType.equals("nochange"))
                        {
                            dbAdapter.updateFriendResponseTime(request.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
                        }
                        else
                        {
                            // Otherwise the first page clears the sp's friends and stores an empty
                            // entry whose Uri becomes the result; the response time is saved when
                            // both fields are present.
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
                        // An empty schedule reply still stores an empty entry and returns its Uri.
                        resultUri = dbAdapter.insertEntry(request, new SnsXmlParsedDataSchedule());
                        dbAdapter.close();
                    }
                    // State 2 lets the callback and the generator reset happen in finally.
                    reqGeneratorState = 2;
                }
                catch (SnsAccountException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsAccountException occur !!! : " + e.getMessage());

                    // Account failures of any type other than 0; type 0 failures are handled in
                    // finally.
                    if (request.getReqType() != 0)
                    {
                        // Any other code pair reaching here is an assertion, and handling goes on.
                        if (httpStatusCode != 1007 && httpStatusCode != 1008
                            && serverErrorCode != 9001 && serverErrorCode != 3131)
                        {
                            SnsUtil.invokeAssertion("SnsFramework : processResponse() : SnsAccountException : Invalid type -  httpStatusCode = " + httpStatusCode
                                                              + ", serverErrorCode = " + serverErrorCode);
                        }

                        // Status-code account failures report Error_RetryLogin; server-code ones
                        // keep the server's error context.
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
                                    // Each error sp name is matched against SnsSpType.NAME by
                                    // index, and that index is the sp type whose other queued
                                    // requests are canceled.
                                    if (next.mValue.equals(SnsSpType.NAME[j]))
                                    {
                                        cancelRequestBySpType(j, request.getID());
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Without an error sp list the request's own sp types are canceled.
                            for (int temp : getRequestSpType(request))
                            {
                                cancelRequestBySpType(temp, request.getID());
                            }
                        }
                        // Leads to per-sp session callbacks and invalid accounts in finally.
                        needSessionTimeout = true;
                    }
                    isValidResponseData = false;
                }
                catch (SnsSessionException e)
                {
                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsSessionException occur !!! serverErrorCode = [" + serverErrorCode + "] :" + e.getMessage());

                    if (request.getReqType() != 0)
                    {
                        // For 8001 or 8005 both keys are cleared, a key resolve holding this
                        // request's ID goes to index 0 and is sent next, and this request returns
                        // to status 2 so it is resent afterwards; the callback is skipped.
                        if (serverErrorCode == 8001 || serverErrorCode == 8005)
                        {
                            Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsSessionException - retry key resolve.");
                            setSessionKey(null);
                            setCryptoSessionKeyCredential(null);
                            SnsRequest reqKeyResolve = new SnsRequestFactory().newAuthKeyResolve(-1, 15, 0, request.getID());
                            // Inserted directly rather than through addToQueue, so it needs its
                            // own ID from the counter.
                            reqKeyResolve.setID(getNextReqID());
                            request.setReqStatus(2);
                            // Add the key resolving request to the head of primary queue.
                            mPrimaryQueue.add(0, reqKeyResolve);
                            keepRequest = true;
                            isCanceled = true;
                        }
                        else if (httpStatusCode == 1006)
                        {
                            // Status 1006 from a compose-time session failure: same-sp requests
                            // are canceled and the app is asked to log in again.
                            for (int temp : getRequestSpType(request))
                            {
                                cancelRequestBySpType(temp, request.getID());
                            }
                            errLog = "Error_RetryLogin";
                            needSessionTimeout = true;
                        }
                        else
                        {
                            // Any other session failure is an assertion and reports failure.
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
                    // The callback carries "Network unreachable" as its error context.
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
                    // Key-resolve failure. With an original request ID the key resolve at index 0
                    // is removed and the original, found at a queue head, gets a pseudo 1006
                    // response and cancellation of its sp types. Without one, this request's sp
                    // types are canceled and the session times out.
                    if (request.getReqType() == 0 && !isValidResponseData)
                    {
                        Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : failed key resolve.");

                        try
                        {
                            int originalReqID = ((SnsRequestAuthKeyResolve)request).getOriginalReqID();
                            if (originalReqID != -1)
                            {
                                // Only when the head is still a type 0 request; otherwise nothing
                                // is removed, but the callback is still skipped below.
                                if (!(mPrimaryQueue.isEmpty()) && mPrimaryQueue.get(0).getReqType() == 0)
                                {
                                    // Remove the key resolving request itself
                                    mPrimaryQueue.remove(0);

                                    SnsRequest originalRequest = null;
                                    int pseudoToHandleType;

                                    // The polling queue is checked first; a polling original gets
                                    // message 5, any other message 2.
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

                                    // If the original is at none of the heads, originalRequest is
                                    // null and the exception lands in the catch below, after the
                                    // key resolve was already removed.
                                    SnsResponse pseudoResp = new SnsResponse(originalReqID, originalRequest.getReqType(), 1006,
                                                                             "PseudoResponse", originalRequest.isAutoPolling());

                                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : Send pseudo response !!!");
                                    Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : reqID = " + originalReqID + ", reqType = " + originalRequest.getReqType()
                                                                + ", status = 1006, isAutoPolling = " + originalRequest.isAutoPolling());

                                    // Cancels by the error sp list when present, else by the
                                    // original's sp types.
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

                                    // Status 3 keeps the original from being sent again while its
                                    // pseudo response is pending.
                                    originalRequest.setReqStatus(3);
                                }

                                // The key resolve was already removed by index, so keepRequest
                                // prevents a second removal, and the callback is skipped.
                                isCanceled = true;
                                keepRequest = true;
                            }
                            else
                            {
                                // A key resolve without an original is the app's own; its sp types
                                // are canceled and login is requested again.
                                for (int temp : getRequestSpType(request))
                                {
                                    cancelRequestBySpType(temp, request.getID());
                                }
                                errLog = "Error_RetryLogin";
                                needSessionTimeout = true;
                            }
                        }
                        catch (Exception e)
                        {
                            Log.e("SNS_FRAMEWORK", "SnsFramework : processResponse() : failed key resolve. : Exception occur !!!", e);
                        }
                    }

                    // No callback while the request generator reports state 1.
                    if (reqGeneratorState != 1)
                    {
                        // Chooses the callback ID and type: a serial chain reports under the
                        // generator's parent ID; type 23 reports as type 22 under its upload's ID;
                        // with no parent (-1) the request's own ID and type are used. Example:
                        // body request 41 with parent 40 reports ID 40, type 22.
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

                        // isCanceled is set only on resend paths, which report later.
                        if (isCanceled)
                        {
                            Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse() : SKIP callback.");
                        }
                        else
                        {
                            // The main callback carries the success flag, server codes, error
                            // context and the result Uri.
                            handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID,
                                        backupReqType, hasNext,
                                        serverErrorCode, serverSubErrCode, errLog, isValidResponseData, resultUri), 0));
                            // A posted message also triggers a mode-1 callback with the typical
                            // content Uri for type 10 and sp type 15.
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
                                // Successful type 2 for a non-OAuth sp, and type 27 for an OAuth
                                // sp, also post a mode-3 callback with the same data.
                                handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID, backupReqType, hasNext,
                                                                                                       serverErrorCode, serverSubErrCode, errLog, isValidResponseData, resultUri), 3));
                            }
                            else if (isValidResponseData && request.getReqType() == 27 && SnsUtil.isOAuthSpType(request.getSpType()))
                            {
                                handler.post(appContext.newDeliverResponseRunnable(new SnsCallbackData(request.getAppID(), request.getSpType(), finalReqID, backupReqType, hasNext,
                                                                                                       serverErrorCode, serverSubErrCode, errLog, isValidResponseData, resultUri), 3));
                            }
                        }

                        // Not reported for type 3. Each affected sp type gets a mode-2 callback
                        // and its account, if any, is marked session-invalid; accounts are written
                        // once afterwards.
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
                                            // Posted for each error sp name that matches a known
                                            // sp type.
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
                            // One write after all accounts were marked.
                            mAccountMgr.writeAccountInfo();
                        }

                        Log.i("SNS_FRAMEWORK", "SnsFramework : processResponse(), reqID = " + finalReqID + ", reqCount = " + mReqGenerator.getParentReqCount(backupReqType) + ", reqGeneratorState = "
                                + reqGeneratorState);
                        // Resets the generator's parent tracking whether or not the callback was
                        // posted.
                        mReqGenerator.resetParentReqID(backupReqType);
                    }

                    // Kept requests either wait for a resend or were already removed by index.
                    if (!keepRequest)
                    {
                        mPrimaryQueue.remove(request);
                    }
                }
            }

            // Continue with other requests in queue.
            if (getFirstWaitRequest(true) != null)
            {
                // Runs for every outcome: each queue with a waiting request gets its message, so
                // work held behind this reply starts.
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
            // rethrow passes any Throwable on unchanged, checked ones included, without a throws
            // clause; the throw keyword only tells the compiler the statement ends here.
            throw rethrow(thrown);
        }
    }

    /********************************************************************************/    
    /**
     * for processing Photo Get Body response
     */
    public void processPhotoGetBodyResponse(SnsResponse snsResponse) {
        Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyResponse() : Enter Well~");
        
        Integer requestID = snsResponse.getFwkID();
        Integer requestType = snsResponse.getReqType();
        Integer statusCode = snsResponse.getHttpStatusCode();
        SnsService appService = (SnsService)mAppContext;
        Handler uiHandler = appService.getHandler();
        Uri photoUri = null;
        boolean bResult = false;
        
        // Only the secondary queue is searched and only type 21 is handled; any other case leaves
        // the queue as it is.
        SnsRequest request = findRequestByID(false, requestID);
        
        if (request != null) {
            // for PHOTO_GET_BODY case
            if (requestType == 21) {
                // Status 4 frees the request from the waiting set while its reply is stored.
                request.setReqStatus(4);
                
                // The photo is stored only with content and HTTP 200; bResult is true only when
                // storing returns a Uri.
                if (snsResponse.getContent() != null) {
                    String photoBlob = snsResponse.getContent();
                    
                    if (statusCode == 200 ) {
                        SnsDBAdapter db = new SnsDBAdapter(mAppContext);
                        db.open();
                        photoUri = db.insertReceivedPhoto(request.getUrl(), photoBlob);
                        db.close();
                        
                        bResult = photoUri != null;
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
                        
                // The callback goes out on success and failure alike, then the request leaves the
                // queue, which frees one of the three download slots.
                uiHandler.post(deliverResponse);
                
                // remove processed request from the secondary queue
                mSecondaryQueue.remove(request);
            }
        }
        
        // check another normal request, if it exists, send PROCESS_REQUEST again
        SnsRequest primaryRequest = getFirstWaitRequest(true);
        
        // Re-posts primary, secondary and polling work, as processResponse does.
        if (primaryRequest != null) {
            Message msg = uiHandler.obtainMessage(0);
            uiHandler.sendMessage(msg);
            
            Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPhotoGetBodyResponse(), sending a " + 
                    "SnsThreadMessage.PROCESS_REQUEST to MainThread...");
        }
        
        SnsRequest secondaryRequest = getFirstWaitRequest(false);
        
        if (secondaryRequest != null) {
            Message msg = uiHandler.obtainMessage(1);
            uiHandler.sendMessage(msg);
            
            Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPhotoGetBodyResponse(), sending a " + 
                    "SnsThreadMessage.PROCESS_PHOTO_GET_BODY_REQUEST to MainThread...");
        }
                
        // check the automatic polling queue
        SnsRequest pollingRequest = getFirstWaitAutoPollingRequest();
        
        if (pollingRequest != null) {
            Message msg = uiHandler.obtainMessage(4);
            uiHandler.sendMessage(msg);
            
            Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPhotoGetBodyResponse(), sending a " + 
                    "SnsThreadMessage.PROCESS_AUTO_POLLING_REQUEST to MainThread...");
        }
    }
    
    /*******************************************************************************/
    
    public int getNextReqID() {
        // Increments the shared counter and wraps to 0 on overflow. Example: after
        // Integer.MAX_VALUE the increment turns negative and becomes 0, so IDs are never negative.
        int nextID = mID;
        
        nextID++;
        
        if (nextID < 0) {
            nextID = 0;
        }
        
        mID = nextID;
        
        return mID;
    } 
    
    public int getNextPollingID() {
        // Same increment-and-wrap scheme for polling task IDs, on its own counter.
        int nextPollingID = mPollingID;
        
        nextPollingID++;
        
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
        // Waiting means status 2 or below.
        SnsRequest ret = null, req;
        
        if (bCheckPrimaryQueue) {
            Iterator<SnsRequest> iter = mPrimaryQueue.iterator();
            
            while (iter.hasNext()) {
                req = iter.next();
                
                // The first waiting request in queue order wins, even if earlier entries are still
                // being sent.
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
                
                // Example: secondary statuses [3, 3, 2, 2] return the third entry; [3, 3, 3, 2]
                // return null though the fourth waits, which caps concurrent downloads at three.
                if (++nCount <= MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD) {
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
        // Returns the head regardless of its status.
        SnsRequest ret = null;
        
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
        // Linear search by ID; the first match is returned, null if none.
        SnsRequest req = null, ret = null;
        
        CopyOnWriteArrayList<SnsRequest> tempQueue = bCheckPrimaryQueue ? mPrimaryQueue : mSecondaryQueue;
        Iterator<SnsRequest> iter = tempQueue.iterator();
        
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
     * for finding the IDs of all requests which belong to the given app.
     * 
     * @param bCheckPrimaryQueue Queue object which framework access to get request
     * @return list of request IDs, empty when no request of the app exists
     */
    private ArrayList<Integer> findRequestsIdByAppId(boolean bCheckPrimaryQueue, int nAppID) {
        // The list is separate from the queue, so callers may change the queue while using it.
        ArrayList<Integer> reqIdList = new ArrayList<Integer>();
        
        CopyOnWriteArrayList<SnsRequest> tempQueue = bCheckPrimaryQueue ? mPrimaryQueue : mSecondaryQueue;
        Iterator<SnsRequest> iter = tempQueue.iterator();
        
        while (iter.hasNext()) {
            SnsRequest req = iter.next();
            
            if (req.getAppID() == nAppID) {
                reqIdList.add(req.getID());
            }
        }
        
        return reqIdList;
    }
    
    /********************************************************************************/
    private SnsRequest getFirstAutoPollingRequest() {
        // Head regardless of status, used by isRequestOnSending and processPollingRequest.
        SnsRequest ret = null;
        
        if (!mPollingQueue.isEmpty()) {
            ret = mPollingQueue.get(0);
        }
        
        return ret;
    }
    
    private SnsRequest findAutoPollingRequestByID(int reqID) {
        // Used by processPollingResponse, which ignores replies whose request has gone.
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
        // The first polling request at status 2 or below, in queue order.
        Iterator<SnsRequest> iter = mPollingQueue.iterator();
        SnsRequest ret = null, req;
        
        while (iter.hasNext()) {
            req = iter.next();
            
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
        // Returns the new polling ID, or -1 for an unknown category or when the task was not idle.
        int nPollingID = -1;
        
        switch (nPollingCategory) {
        case 1:
        case 0:
            // Each call builds a new task with its own polling ID; the idle check below is made on
            // this new object.
            SnsFrameworkPolling framePolling = new SnsFrameworkPolling(mAppContext, 
                    nPollingCategory, nAppID, getNextPollingID());
            
            // only start when the polling task is idle
            if (framePolling.getCurrentState() == 0) {
                Log.d("SNS_FRAMEWORK", "SnsFramework : startPolling() : " + 
                        "Start Polling... : bPending = " + bTimelineOnly);
                
                // set order of polling scenarios
                boolean bResult = false;
                
                // Category 0 runs people profile get (15), friend list (8) unless timeline only,
                // activity retrieve (5), and message folder (10) except for sp 12 and 10. Category
                // 1 runs schedule retrieve (24) only.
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
                    // advanceScenario(true) moves to the first step; its result decides whether
                    // continueAutoPolling sends it.
                    boolean bTaskResult = framePolling.advanceScenario(true);
                    continueAutoPolling(framePolling, bTaskResult);
                    // The ID is returned even when the first step was not sent.
                    nPollingID = framePolling.getPollingID();
                }
            } else {
                Log.e("SNS_FRAMEWORK", "SnsFramework : startPolling() : " +
                        "PREVIOUS POLLING TASK IS STILL ON-GOING !!!");
                framePolling.dumpStatus();
            }
            break;
            
        default:
            Log.e("SNS_FRAMEWORK", "SnsFramework : startPolling() : " +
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
        Log.i("SNS_FRAMEWORK", "SnsFramework : continueAutoPolling() : Enter Well~, " +
                "bContinue[" + bTaskContinue + "]");
        
        SnsService appService = (SnsService)mAppContext;
        Handler uiHandler = appService.getHandler();
            
        // The task's current step: request type and sp type.
        int nCurrentPollingSp = framePolling.getCurrentSp();    
        int nCurrentPollingReq = framePolling.getCurrentReq();
        int nAppID = framePolling.getAppID();
        
        // Send HTTP Request and Enqueue request
        if (bTaskContinue) {
            try {
                SnsRequest pollingRequest = 
                    createPollingRequest(nAppID, nCurrentPollingReq, framePolling, nCurrentPollingSp);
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
        // Builds one request for the step; each case passes the task along with it.
        SnsRequest pollingRequest = null;
        SnsRequestFactory reqFactory = new SnsRequestFactory();
        
        switch (pollingReqType) {
        case 8:
            // The numeric argument differs by sp type: 32 for sp 1, 100 for sp 2, 128 otherwise;
            // sp 0 also passes its stored "full" and "updated" response times.
            switch (spType) {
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
                SnsDBAdapter db = new SnsDBAdapter(mAppContext);
                
                db.open();                
                String sendTime = db.getFriendResponseTime(spType, "full");
                String modifiedTime = db.getFriendResponseTime(spType, "updated"); 
                db.close();
                
                pollingRequest = reqFactory.newFriendListRetrieve(appID,
                        spType, pollingReqType, true, pollingObj, 1, 128, null, sendTime, modifiedTime);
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
            // Either the stored time limit end or the display option is passed: the limit when one
            // is stored, "-7" when none.
            Long timeLimitForActivity = timeLineDB.getTimeLimitEndTime(spType, pollingReqType);
            timeLineDB.close();
            
            String displayOption = null;
            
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
            // Same choice for the message box, with "-30" when no limit is stored.
            Long timeLimitForMsg = messageBoxDB.getTimeLimitEndTime(spType, pollingReqType);
            messageBoxDB.close();
            
            String displayOption2 = null;
            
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
            
        // Unknown step types return null.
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
        Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() Called !!!");
        
        //check first the normal request queue, if it has normal request, do not send polling request.
        boolean bReturn = false;
        // Polling waits until the primary queue is empty, not merely idle.
        SnsRequest headNormalRequest = getFirstRequest(true);
        
        if (headNormalRequest != null) {
            Log.i("SNS_FRAMEWORK", 
                    "SnsFramework : processPollingRequest() : ANOTHER NORMAL REQUEST IS " +
                    "ON SENDING. WAIT...");
            bReturn = false;
        } else {
            SnsRequest head = getFirstAutoPollingRequest();
            
            if (head != null) {
                // The shared sending slot must be free as well.
                if (isRequestOnSending() == false) {
                    /* send to HttpRequestMgr*/
                    boolean bNeedSessionReLogin = false;
                    boolean bComposeFailNotSession = false;
                    boolean bICCIDMismatch = false;
                    SnsXmlComposer composer = null;
                
                    try {
                        String httpURL = head.getUrl();
                        
                        // Unlike processRequest, no request type may have an empty URL here.
                        if (httpURL.length() > 0) {
                            // request types 21 and 23 skip the ICCID check
                            if ((head.getReqType() != 21) &&
                                (head.getReqType() != 23)) {
                                // Only types 21 and 23 skip the ICCID check on this path.
                                HashSet<Integer> relatedSpType = getRequestSpType(head);
                                StringBuilder invalidateReason = new StringBuilder();
                                
                                for (int servicePvd : relatedSpType)  {
                                    if (SnsUtil.checkICCID(mAppContext, servicePvd) == false) {
                                        invalidateReason.delete(0, invalidateReason.length());
                                        bICCIDMismatch = true;
                                        invalidateReason.append("SP = [").append(servicePvd).
                                                append("] : ICCID was mismatched! SNS account will request to retry log-in.");
                                        
                                        throw new SnsException(invalidateReason.toString());
                                    }
                                }
                            }
                            
                            // Composed with the current session key and crypto credential, as in
                            // processRequest.
                            SnsXmlComposerFactory composerFactory = new SnsXmlComposerFactory();
                            composer = composerFactory.newComposer(head.getReqType(), mAppContext);
                            composer.compose(head, getSessionKey(), getCryptoSessionKeyCredential());
                        } else {
                            throw new SnsException (
                                    "Failed to get REQ URL !!!");
                        }
                    } catch (SnsSessionException e) {
                        Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                                "SnsSessionException, Need to Retry Login !!! :" + e.getMessage());                    
                        bNeedSessionReLogin = true;
                        bComposeFailNotSession = true;
                    } catch (SnsException e) {
                        Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                                "SnsException, Composing Fail !!! :" + e.getMessage());  
                        bComposeFailNotSession = true;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : Null Pointer Exception, Composing Fail !!!", e);
                        bComposeFailNotSession = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("SNS_FRAMEWORK", "SnsFramework : processRequest() : Exception, Composing Fail !!!", e);
                        bComposeFailNotSession = true;
                    }
                    
                    // Any failure before or during compose is answered with a pseudo response
                    // instead of a send.
                    if (bComposeFailNotSession) {
                        // send a pseudo response back
                        SnsResponse pseudoResponse = null;
                        int pseudoStat = 0;
                        
                        // Same precedence as processRequest: 1006, then 1008, then 1005.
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
                        // Message 5 for an auto-polling request, 2 otherwise.
                        int messageType = head.isAutoPolling() ? 5 : 2;
                        
                        Handler uiHandler = appService.getHandler();
                        Message msg = uiHandler.obtainMessage();
                        msg.what = messageType;
                        msg.obj = pseudoResponse;
                        uiHandler.sendMessage(msg);  
                        
                        // Status 3 blocks a resend while the pseudo response travels back.
                        head.setReqStatus(3);
                        // processPollingResponse accepts a reply only while the task's state is 1.
                        head.getPolling().setCurrentState(1);
                        bReturn = true;
                        
                        Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                        "Send pseudo response !!!");                        
                        Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingRequest() : " +
                               "reqID = " + head.getID() + ", reqType = " + head.getReqType() +
                               "status = " + pseudoStat + ",bAutoPolling = " + head.isAutoPolling());
                   } else {
                       String httpMethod = head.getHttpMethod();
                       String requestURL = composer.getReqURI();
                       Object requestContentObj = composer.getBody();
                       
                       if (SnsService.mbIsLoggable) {
                           try {
                               SnsLogging.saveLog(mAppContext, head.getReqType(), requestContentObj, 1);
                           } catch (IOException e) {
                               e.printStackTrace();
                           }
                       }
    
                       // Retry limit reached: answered with pseudo status 1007 instead of being
                       // sent.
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
                           Log.e("SNS_FRAMEWORK", "SnsFramework : processRequest() : Max retry is over, ...");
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
                           
                           // Counts the send, then enqueues it with the HTTP manager.
                           httpMgr.enqueueHttpRequest(head.getID(), head.getReqType(), httpMethod, 
                                   requestURL, requestContentObj, true);
                           
                           // Send polling request process message to HTTP Mgr
                           Handler uiHandler = httpMgr.getHandler();
                           Message msg = uiHandler.obtainMessage();
                           msg.what = 6;
                           
                           uiHandler.sendMessage(msg);
                           
                           // Status 3 and task state 1 mark the step as in flight.
                           head.setReqStatus(3);
                           head.getPolling().setCurrentState(1);
                           bReturn = true;
                        }
                   }
                } else {
                    // Polling request is sending now !!!
                    Log.d("SNS_FRAMEWORK", 
                            "SnsFramework : processPollingRequest() : ANOTHER AUTO POLLING REQUEST IS " +
                            "ON SENDING. WAIT...");
                    bReturn = false;
                }
            } else {
                Log.d("SNS_FRAMEWORK", 
                        "SnsFramework : processPollingRequest() : NOTHING TO SEND");
                bReturn = false;
            }
        }
        
        return bReturn;
    }

	public void processPollingResponse(SnsResponse response) {
		Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : Enter Well~");
		Integer nReqID = response.getFwkID();
		Integer reqType = response.getReqType();
		Integer statusCode = response.getHttpStatusCode();
		int errorCode = 0;
		int subErrorCode = 0;
		boolean hasNext = false;
		
		SnsService snsService = (SnsService)mAppContext;
		Handler snsHandler = snsService.getHandler();
		// Only the polling queue is searched; an unknown ID only re-posts.
		SnsRequest req = findAutoPollingRequestByID(nReqID);
		if (req != null) {
			// Status 4 marks the reply as being handled.
			req.setReqStatus(4);
			
			int reqGeneratorState = 0;
			Uri uri = null;
			String errContext = null;
			SnsXmlParsedDataErrSp errSp = null;
			SnsXmlParsedData parsedData = null;
			// The step's success flag, passed to the task and to the callback.
			boolean bResult = true;
			// no response callback is delivered (the request is sent again)
			boolean bDontCallback = false;
			// the request stays in the polling queue
			boolean bKeepRequest = false;
			// Set when the session must be reported invalid per sp type in finally.
			boolean bInvalidSession = false;
			
			try {
				try {					
					Log.d("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : ReqID = " + nReqID + ", reqType = " + reqType + "[" + SnsReqType.NAME[reqType] + "]" + ", statusCode = " + statusCode);
				}catch(ArrayIndexOutOfBoundsException e) {
					Log.d("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : ReqID = " + nReqID + ", reqType = " + reqType + ", statusCode = " + statusCode);
				}
				
				// 1007 is handled like 1008 unless the request is already a temporary retry
	   			if ((statusCode == 1007 && !req.getTempRetry()) || statusCode == 1008) {
					throw new SnsAccountException("HTTP StatusCode error : httpStatusCode[" + statusCode + "]");
	   			}else if (statusCode == 1006) {
					throw new SnsSessionException("HTTP StatusCode error : httpStatusCode[" + statusCode + "]");
				} else if (statusCode == 1010) {     // 1010 is a temporary error
	   				throw new SnsTemporaryErrorException("HTTP StatusCode error : httpStatusCode[" + statusCode + "]");
	   			}else if (statusCode >= 1000) {
				   	// Everything else at 1000 or above, 1009 included, is a plain failure.
				   	throw new SnsException("HTTP StatusCode error : httpStatusCode[" + statusCode + "]");
				} 
	   			
				// Polling replies must carry content.
				if (response.getContent() == null) throw new SnsParserException("content is null");

				String content = response.getContent();

				// The task must be in state 1, set when the step was sent.
				if (req.getPolling().getCurrentState() != 1) throw new SnsException("ILLEGAL AUTO POLLING STATE !!!");

				if (SnsService.mbIsLoggable) {
					try {
						SnsLogging.saveLog(mAppContext, reqType, content, 2);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} 
				
				SnsXmlParser xmlParser = new SnsXmlParser();
				boolean parseSuccess = xmlParser.parse(reqType, content);
				if (parseSuccess == false) throw new SnsParserException("PARSING FAILD");
				parsedData = xmlParser.getResultData();
				if(parsedData != null) {
					// A session key in the reply replaces the stored one.
					if (parsedData.mSessionKey != null){
						setSessionKey(parsedData.mSessionKey);
						
						if(SnsService.mbIsLoggable)
							Log.d("SNS_FRAMEWORK", "processPollingResponse() : mSessionKey is updated");
					}

					StringBuilder errorInfo = new StringBuilder();
					boolean isErrCode = false;
					// errorCode is reset to 0 when the reply has none.
					if (parsedData.mErrCode != null) {
						isErrCode = true;
						errorCode = parsedData.mErrCode;
						errorInfo.append("serverErrorCode = " + errorCode + " ");
					} else {
						errorCode = 0;
					}
					if (parsedData.mSubErrCode != null) {
						subErrorCode = parsedData.mSubErrCode;
						errorInfo.append("serverSubErrCode = " + subErrorCode + " ");
					}	
					if (parsedData.mErrContext != null) {
						errContext = parsedData.mErrContext;
						errorInfo.append("serverErrContext = " + errContext + " ");
					}
					if (parsedData.mErrSp != null) {
						errSp = parsedData.mErrSp;
						errorInfo.append("serverErrSpType = " + errSp + " ");
					}
					
					hasNext = parsedData.mHasNextType == 1;
				
					// Unlike processResponse, any error code skips the switch and is turned into
					// an exception; no code lets handling go on.
					if (!isErrCode) {
						// No items counts as success with state 2 in the handler below.
						if (parsedData instanceof SnsXmlParsedDataResponseOnly) throw new SnsResponseHasNoItemException("Has no valid items !!!");
						
						switch (reqType) {
						case 5:
							if (statusCode == 200) {
								SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, activity);
								adapter.close();
								// State: 2 when the insert set the adapter's constraint stop flag,
								// else the generator's state for serial requests, else 0.
								reqGeneratorState = adapter.getConstraintStopFlag() ? 2 : req.isSerial() ? mPollingReqGenerator.sendNextRequest(req, parsedData, this) : 0;
							} else {
								reqGeneratorState = -1;
								uri = null;
							}
							break;
						case 8:
							if (statusCode == 200) {
								SnsXmlParsedData friend = (SnsXmlParsedDataFriend) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, friend);
								adapter.close();
								if (adapter.getConstraintStopFlag()) {
									reqGeneratorState = 2;
								} else if (req.isSerial()) {
									reqGeneratorState = mPollingReqGenerator.sendNextRequest(req, parsedData, this);
									// With state -1 and more pages announced the Uri is dropped,
									// so the callback carries none.
									if (reqGeneratorState == -1) {
										if (friend.mHasNextType == 1) {
											uri = null;
										} else {
											Log.d("SNS_FRAMEWORK", "processPollingResponse() : friend.mHasNextType is FALSE. It is complete to retrieve friends");
										}
									}
								} else {
									reqGeneratorState = 0;
								}
								// The response time is saved only for a finished chain with a Uri.
								if (uri != null && reqGeneratorState == 2 && (parsedData.mFriendDataType != null && parsedData.mResponseTime != null)) {
									SnsDBAdapter timeAdapter = new SnsDBAdapter(mAppContext);
									timeAdapter.open();
									timeAdapter.updateFriendResponseTime(req.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
									timeAdapter.close();
								}
							} else {
								reqGeneratorState = -1;
								uri = null;
							}
							break;
						case 10:
							if (statusCode == 200) {
								SnsXmlParsedDataMessage message = (SnsXmlParsedDataMessage) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, message);
								adapter.close();
								reqGeneratorState = adapter.getConstraintStopFlag() ? 2 : req.isSerial() ? mPollingReqGenerator.sendNextRequest(req, parsedData, this) : 0;
							} else {
								reqGeneratorState = -1;
								uri = null;
							}
							break;
						case 14:
							if (statusCode == 200) {
								SnsXmlParsedDataNotification notification = (SnsXmlParsedDataNotification) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, notification);
								adapter.close();
								// Notifications end the step at once with state 2.
								reqGeneratorState = 2;
							} else {
								reqGeneratorState = -1;
								uri = null;
							}
							break;
						case 15:
							if (statusCode == 200) {
								SnsXmlParsedDataPeople people = (SnsXmlParsedDataPeople) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, people);
								adapter.close();
								// refresh the stored account information of every returned user
								for (; people != null; people = people.mNext) {
									// The same account refresh as processResponse's type 15: sp
									// from the entry's sp name, name and photo kept for the same
									// user, and only existing accounts updated.
									int spType = req.getSpType();
									String userID = people.mID;
									String displayName = people.mDisplayName;
									if (people.mSP != null) {
										spType = SnsUtil.getSpTypeBySpName(people.mSP);
									}
									String photoUrl;
									if (people.mProfilePhoto != null) {
										photoUrl = people.mProfilePhoto.mURL;
									} else {
										photoUrl = null;
									}
									if (spType == 1 && people.mName != null) {
										displayName = people.mName;
									}
									SnsAccount account = snsService.getAccountMgr().getAccount(spType);
									if (account != null) {
										if (userID.equals(account.getUserID())) {
											if (displayName == null) {
												displayName = account.getDisplayName();
											}
											if (photoUrl == null) {
												photoUrl = account.getProfilePhotoUrl();
											}
										}
										snsService.getAccountMgr().addAccount(spType, userID, displayName, photoUrl, true);
									}
								}
								// Written once after the loop; people steps end with state 2.
								snsService.getAccountMgr().writeAccountInfo();
								reqGeneratorState = 2;
							} else {
								reqGeneratorState = -1;
								uri = null;
							}
							break;
						case 24:
							if (statusCode == 200) {
								SnsXmlParsedDataSchedule schedule = (SnsXmlParsedDataSchedule) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, schedule);
								adapter.close();
								reqGeneratorState = adapter.getConstraintStopFlag() ? 2 : req.isSerial() ? mPollingReqGenerator.sendNextRequest(req, parsedData, this) : 0;
							} else {
								reqGeneratorState = -1;
								uri = null;
							}
							break;
						default:
							// Types other than 5, 8, 10, 14, 15 and 24 fail.
							throw new SnsException("NOT SUPPORT REQ TYPE : reqType[" + reqType.toString() + "]");
						}
					} else {
						Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() - " + errorInfo.toString());
						// Same code and status mapping as processResponse.
						if ((errorCode == 8001 || errorCode == 8005) && (statusCode == 400 || statusCode == 401)) {
							throw new SnsSessionException("Session Error !!! : serverErrorCode = " + errorCode + ", httpStatusCode = " + statusCode);
						}
						if ((errorCode == 9001 || errorCode == 3131) && (statusCode == 400 || statusCode == 401)) {
							throw new SnsAccountException("Session Error !!! : serverErrorCode = " + errorCode + ", httpStatusCode = " + statusCode);
						}
						if ((errorCode == 1000 || errorCode == 1003 || errorCode == 2000 || errorCode == 2004 || errorCode == 2301 || errorCode == 6001)
								&& (statusCode == 200 || statusCode == 300 || statusCode == 302 || statusCode == 500 || statusCode == 502 || statusCode == 503 || statusCode == 504)) {
							throw new SnsTemporaryErrorException("Temporary Error !!! : Retry to request.");
						}
						// Unmatched error codes end as "Server Error".
						throw new SnsException("Server Error !!!");
					}
				} else {
					// Nothing parsed: no error codes, and the step counts as successful with no
					// Uri.
					errorCode = 0;
					subErrorCode = 0;
				}
				
			} catch(SnsTemporaryErrorException e) {
				Log.w("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : Temporary error : " + e.getMessage());
				// Temporary error: back to waiting, kept in the queue, no callback, and the task
				// is not advanced.
				req.setTempRetry();
				req.setReqStatus(2);
				bDontCallback = true;
				bKeepRequest = true;
			} catch(SnsAccountException e) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsAccountException occur !!! : " + e.getMessage());
				// Any other code pair is an assertion, and handling goes on.
				if (statusCode != 1007 && statusCode != 1008 && errorCode != 9001 && errorCode != 3131) {
					SnsUtil.invokeAssertion("SnsFramework : processPollingResponse() : SnsAccountException : Invalid type -  httpStatusCode = " + statusCode + ", serverErrorCode = " + errorCode);
				}
				if (statusCode == 1007 || statusCode == 1008) {
					errContext = "Error_RetryLogin";
				}
				// Cancels by the request's sp types when the reply named none, else by each error
				// sp name.
				if (errSp == null) {
					for (Integer spType : getRequestSpType(req)) {
						cancelRequestBySpType(spType, req.getID());
					}
				} else {
					for (SnsXmlParsedDataErrSp sp = errSp; sp != null; sp = sp.mNext) {
						for (int spType = 0; spType < SnsSpType.NAME.length; spType++) {
							if (sp.mValue.equals(SnsSpType.NAME[spType])) {
								cancelRequestBySpType(spType, req.getID());
							}
						}
					}
				}
				bInvalidSession = true;
				bResult = false;
			} catch(SnsSessionException e) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsSessionException : httpStatusCode = " + statusCode + " :" + e.getMessage());
				// The key resolve goes to the primary queue's head; processPollingRequest waits
				// while the primary queue is non-empty, so this step is resent after it.
				if (errorCode == 8001 || errorCode == 8005) {
					// the session key is resolved again before this request is retried
					Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsSessionException - retry key resolve.");
					setSessionKey(null);
					setCryptoSessionKeyCredential(null);
					SnsRequest keyResolveReq = new SnsRequestFactory().newAuthKeyResolve(-1, 15, 0, req.getID());
					keyResolveReq.setID(getNextReqID());
					req.setReqStatus(2);
					mPrimaryQueue.add(0, keyResolveReq);
					bDontCallback = true;
					bKeepRequest = true;
				} else if (statusCode == 1006) {
					// Compose-time session failure: same-sp requests are canceled and login is
					// requested.
					for (Integer spType : getRequestSpType(req)) {
						cancelRequestBySpType(spType, req.getID());
					}
					errContext = "Error_RetryLogin";
					bInvalidSession = true;
				} else {
					SnsUtil.invokeAssertion("SnsFramework : processPollingResponse() : SnsSessionException : Invalid type -  httpStatusCode = " + statusCode + ", serverErrorCode = " + errorCode);
				}
				bResult = false;
			} catch(SnsParserException e) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : PARSE METHOD RETURN FALSE !!!", e);
				bResult = false;
			} catch(SnsResponseHasNoItemException e) {
				Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsResponseHasNoItemException : We've received response without valid item. BUT it's OK. :" + e.getMessage());
				// Same empty-reply handling as processResponse: friend response times, first-page
				// clear, empty schedule entry.
				if (req.getReqType() == 8) {
					SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
					adapter.open();
					if (parsedData.mFriendDataType != null && parsedData.mFriendDataType.equals("nochange")) {
						adapter.updateFriendResponseTime(req.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
					} else {
						if (((SnsRequestFriendListRetrieve) req).getStartOffset() == 1) {
							adapter.clearFriendDataBySP(req.getSpType());
							uri = adapter.insertEntry(req, new SnsXmlParsedDataFriend());
						}
						if (parsedData.mFriendDataType != null && parsedData.mResponseTime != null) {
							adapter.updateFriendResponseTime(req.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
						}
					}
					adapter.close();
				} else if (req.getReqType() == 24) {
					SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
					adapter.open();
					uri = adapter.insertEntry(req, new SnsXmlParsedDataSchedule());
					adapter.close();
				}
				// State 2 lets finally deliver the callback and advance the task.
				reqGeneratorState = 2;
			} catch(SnsException e) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsException occur !!!", e);
				bResult = false;
			}  catch(NullPointerException e) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : RESPONSE CONTENT IS NULL !!!", e);
				bResult = false;
			}  catch(ClassCastException e) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : ClassCastException occur !!!", e);
				bResult = false;
			} 
			finally {
				// The step result is recorded with the task before anything else, even on resend
				// paths.
				req.getPolling().setResult(reqType, bResult);
				// Resend paths and generator state 1 skip the callback, the next step and the
				// total result.
				if (reqGeneratorState != 1 && !bDontCallback) {
					// The parent ID of a serial polling chain, or the request's own ID when there
					// is none (-1).
					int parentReqID = mPollingReqGenerator.getParentReqID(reqType);
					if (parentReqID == -1) {
						parentReqID = nReqID;
					}
					SnsFrameworkPolling polling = req.getPolling();
					// The step callback uses mode 1; the next step is then sent if advanceScenario
					// allows.
					snsHandler.post(snsService.newDeliverResponseRunnable(new SnsCallbackData(req.getAppID(), req.getSpType(), parentReqID, reqType, hasNext, errorCode, subErrorCode, errContext, bResult, uri), 1));
					Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse(), pollingID = " + req.getPolling().getPollingID() + "reqID = " + parentReqID + ", reqCount = " + mPollingReqGenerator.getParentReqCount(reqType) + ", reqGeneratorState = " + reqGeneratorState);
					mPollingReqGenerator.resetParentReqID(reqType);
					continueAutoPolling(polling, polling.advanceScenario(bResult));
					
					// the polling scenario has finished, so its total result is delivered
					if ((polling.getType() == 0 || polling.getType() == 1) && polling.getCurrentState() == 0) {
						// Back in state 0 means the whole scenario is over: a mode-0 callback with
						// the polling ID reports type -3 for category 0 or -2 for category 1.
						int pollingReqType = polling.getType() == 0 ? -3 : polling.getType() == 1 ? -2 : -1;
						boolean result = req.getPolling().getResult();
						// Example: task result true, errorCode 0 and no context gives true; any
						// error code above 0 or any context gives false.
						boolean totalResult = errorCode <= 0 && errContext == null ? result : false;
						snsHandler.post(snsService.newDeliverResponseRunnable(new SnsCallbackData(req.getAppID(), req.getSpType(), polling.getPollingID(), pollingReqType, false, errorCode, subErrorCode, errContext, totalResult, uri), 0));
					}
					
					// Same per-sp session-timeout callbacks and invalid accounts as
					// processResponse, skipped for type 3.
					if (bInvalidSession && req.getReqType() != 3) {
						if (errSp != null) {
							for (; errSp != null; errSp = errSp.mNext) {
								for (int spType = 0; spType < SnsSpType.NAME.length; spType++) {
									if (errSp.mValue.equals(SnsSpType.NAME[spType])) {
										SnsCallbackData data = new SnsCallbackData(req.getAppID(), spType, parentReqID, reqType, hasNext, errorCode, subErrorCode, errContext, bResult, null);
										snsService.getHandler().post(snsService.newDeliverResponseRunnable(data, 2));
										SnsAccount account = mAccountMgr.getAccount(spType);
										if (account != null) {
											account.setSessionValidity(false);
										}
									}
								}
							}
						} else {
							for (Integer spTypeValue : getRequestSpType(req)) {
								int spType = spTypeValue;
								SnsCallbackData data = new SnsCallbackData(req.getAppID(), spType, parentReqID, reqType, hasNext, errorCode, subErrorCode, errContext, bResult, null);
								snsService.getHandler().post(snsService.newDeliverResponseRunnable(data, 2));
								SnsAccount account = mAccountMgr.getAccount(spType);
								if (account != null) {
									account.setSessionValidity(false);
								}
							}
						}
						// One write after all accounts were marked.
						mAccountMgr.writeAccountInfo();
					}
				}
				// Removed unless kept for a resend.
				if (!bKeepRequest) {
					mPollingQueue.remove(req);
				}
			} // end of finally
						
		} 	
		
		// Re-posts each queue that still has a waiting request, whatever the outcome.
		if (getFirstWaitRequest(true) != null) {
			snsHandler.sendMessage(snsHandler.obtainMessage(0));
			Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse(), sending a SnsThreadMessage.PROCESS_REQUEST to MainThread...");
		}
		if (getFirstWaitRequest(false) != null) {
			snsHandler.sendMessage(snsHandler.obtainMessage(1));
			Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse(), sending a SnsThreadMessage.PROCESS_PHOTO_GET_BODY_REQUEST to MainThread...");
		}
		if (getFirstWaitAutoPollingRequest() != null) {
			snsHandler.sendMessage(snsHandler.obtainMessage(4));
			Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse(), sending a SnsThreadMessage.PROCESS_AUTO_POLLING_REQUEST to MainThread...");
		}
	}


    /**
     * Unchecked cast to a type variable: T is inferred as RuntimeException at the call site and
     * the cast is erased, so x is thrown as it is, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }

    public void processDataBaseUpdate(int type, long _id, boolean read) {
        // Each overload opens its own adapter and acts only for its message type, 8 here; any
        // other type is logged and ignored, and the adapter is closed either way.
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        if (type == 8) {
            dbAdapter.updateActivityReadStatus(_id, read);
        } else {
            Log.e("SNS_FRAMEWORK", "SnsFramework : processDataBaseUpdate : [type != SnsThreadMessage.PROCESS_ACTIVITY_READ_UPDATE] !!!");
        }
        dbAdapter.close();
    }

    public void processDataBaseUpdate(int type, int friendId, String account, long contactId) {
        // Acts only for type 9, linking a friend to a contact by account name.
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        if (type == 9) {
            dbAdapter.updateFriendUseContact(friendId, account, contactId);
        } else {
            Log.e("SNS_FRAMEWORK", "SnsFramework : processDataBaseUpdate : [type != PROCESS_FRIEND_LINK_PHONEBOOK_UPDATE] !!!");
        }
        dbAdapter.close();
    }

    public void processDataBaseUpdateLong(int type, long friendId, long contactId) {
        // Acts only for type 10, the overload with long IDs.
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        if (type == 10) {
            dbAdapter.updateFriendUseContact(friendId, contactId);
        } else {
            Log.e("SNS_FRAMEWORK", "SnsFramework : processDataBaseUpdate : [type != PROCESS_FRIEND_LINK_PHONEBOOK_LONG_UPDATE] !!!");
        }
        dbAdapter.close();
    }

    public void clearReceivedPhotoFiles(String receivedFileDir) {
        // The received-photo records in the database are cleared first, whether or not a directory
        // is given.
        SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
        dbAdapter.open();
        dbAdapter.clearReceivedPhoto();
        dbAdapter.close();

        // A null directory only logs; no thread is started.
        if (receivedFileDir != null) {
            File dir = new File(receivedFileDir);
            if (dir.exists() == true) {
                // Rename first so the old photos can be removed in the background
                String newDirName = dir.getParent() + File.separator
                    + TEMPORARY_DIR_TO_DELETE
                    + System.currentTimeMillis();
                // Example: ".../photos" becomes ".../To_Be_Deleted_" + current milliseconds in the
                // same parent, so each call gets a fresh name.
                File renamedDir = new File(newDirName);
                // When the rename fails the directory stays under its name and the sweep does not
                // touch it.
                if (dir.renameTo(renamedDir) == true) {
                    if (SnsService.mbIsLoggable == true) {
                        Log.d("SNS_FRAMEWORK", "clearReceivedPhotoFiles : " + dir.getPath()
                            + " renameTo " + renamedDir.getPath());
                    }
                }
            }

            // The sweep thread starts even when the directory was missing or not renamed, and
            // removes the renamed directories of earlier calls in the same parent.
            Runnable clearReceivedPhotoRunnable = new ClearReceivedPhotoRunnable(dir.getParent(),
                TEMPORARY_DIR_TO_DELETE);
            Thread clearReceivedPhotoThread = new Thread(clearReceivedPhotoRunnable,
                "ClearReceivedPhotoThread");
            // Deletion runs on its own thread, so this method returns without waiting for it.
            clearReceivedPhotoThread.start();
        } else {
            Log.e("SNS_FRAMEWORK",
                "clearReceivedPhotoFiles: receivedFileDir is null.");
        }
    }

    /**
     * Deletes, on a background thread, every entry of the parent directory whose path contains the
     * prefix, emptying directories first.
     */
    private class ClearReceivedPhotoRunnable implements Runnable {

        private String mParentPath;

        private String mDirToDelete;

        ClearReceivedPhotoRunnable(String path, String dirToDelete) {
            mParentPath = path;
            mDirToDelete = dirToDelete;
        }

        @Override
        public void run() {
            Log.i("SNS_FRAMEWORK", "ClearReceivedPhotoRunnable start...");

            File parentDir = new File(mParentPath);
            // listFiles returns null for a missing or unreadable directory, which skips the sweep.
            File[] childDir = parentDir.listFiles();
            if (childDir != null) {
                for (int i = 0; i < childDir.length; i++) {
                    if (childDir[i].getPath().contains(mDirToDelete)) {
                        File[] fileToDelete = childDir[i].listFiles();
                        if (fileToDelete != null) {
                            for (int j = 0; j < fileToDelete.length; j++) {
                                if (SnsService.mbIsLoggable == true) {
                                    Log.d("SNS_FRAMEWORK", "delete " + fileToDelete[j].getPath());
                                }
                                // A file already removed is skipped.
                                if (fileToDelete[j].exists() == true) {
                                    fileToDelete[j].delete();
                                }
                            }
                        }
                        // Files directly inside are deleted first because File.delete removes a
                        // directory only when it is empty.
                        childDir[i].delete();
                    }
                }
            }
            Log.i("SNS_FRAMEWORK", "ClearReceivedPhotoRunnable completed.");
        }
    }
}
