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

public class SnsFramework {
	
	/**
	 * Static, so every SnsFramework instance shares these URLs.
	 */
	private static String mSSLUrl = null;
	private static int mID = -1;
	private static int mPollingID = -1;
    private static String mNormalUrl = null;

	private SnsRequest frontReq;
	    
    /** PHOTO Get Body ,SlotMax */
    private final int PHOTO_GET_BODY_HTTP_SLOT_MAX = 3;

	private final String TEMPORARY_DIR_TO_DELETE = "To_Be_Deleted_";

	/** context of application */
	private Context mAppContext;
	
	/** account manager for client application */
	private SnsAccountMgr mAccountMgr;

	private CopyOnWriteArrayList<SnsRequest> mPrimaryQueue;
	private CopyOnWriteArrayList<SnsRequest> mSecondaryQueue;
	private SnsRequestGenerator mReqGenerator;

	// for auto-polling
	private CopyOnWriteArrayList<SnsRequest> mPollingQueue;
	private SnsRequestGenerator mPollingReqGenerator;
	    
    /**
	 * constructor
	 * 
	 * @param context
	 * 
	 */
	public SnsFramework(Context context) {
		this.mAppContext = context;
		// The context must be the SnsService itself, or this cast throws ClassCastException. Many
		// methods below repeat the same cast.
		this.mAccountMgr = ((SnsService) this.mAppContext).getAccountMgr();
		
		this.mPrimaryQueue = new CopyOnWriteArrayList<SnsRequest>();
		this.mSecondaryQueue = new CopyOnWriteArrayList<SnsRequest>();
		this.mReqGenerator = new SnsRequestGenerator(context);
		
		// for auto-polling
		this.mPollingQueue = new CopyOnWriteArrayList<SnsRequest>();
		// Polling requests get their own generator, kept apart from the one used for ordinary
		// requests.
		this.mPollingReqGenerator = new SnsRequestGenerator(context);
	}
 
	public static String getSSLUrl() {
		return mSSLUrl;
	}
	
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
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		sessionMgr.setSessionKey(sessionKey);
		// The new key is written out at once, not just kept in memory.
		sessionMgr.writeSessionInfo();
	}
	
	/**
	 * This method is to get session key that is used for SNS.
	 * 
	 * @return session key
	 */
	public String getSessionKey() {
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		return sessionMgr.getSeesionKey();
	}
	
	/**
	 * This method is to set crypto session credential for SNS.
	 * 
	 * @param sessionKey
	 */
	public void setCryptoSessionKeyCredential(String sessionKey) {
		SnsSessionMgr sessionMgr = ((SnsService) mAppContext).getSessionMgr();
		sessionMgr.setCryptSessionCredential(sessionKey);
		// Like the session key, the credential is written out as soon as it is set.
		sessionMgr.writeSessionInfo();
	}
	
	/**
	 * This method is to get crypto session credential that is used for SNS.
	 * 
	 * @return crypto session credential
	 */
	public String getCryptoSessionKeyCredential() {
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
		// The ID is set on the request before it becomes visible in any queue.
		int reqID = this.getNextReqID();
		req.setID(reqID);
		    
		  // Auto-polling requests go only to the polling queue, whatever their type. Type 21 goes
		  // to the secondary queue, and everything else goes to the primary queue.
		  if(req.isAutoPolling()) {
           	this.mPollingQueue.add(req);
	     } else {
              // photo get body requests go to the secondary queue
              if (req.getReqType() == 21) {
	             this.mSecondaryQueue.add(req);
              } else {
	             this.mPrimaryQueue.add(req);
              }  
         }
		    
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
            boolean bResult = false;
            SnsRequest req = this.findRequestByID(true, reqID);
    
            if (req != null) {
                // If this request has not started yet?, just cancel immediately.
                int reqTypeUploadPhotoFile = 22;
                SnsCallbackData cbData = new SnsCallbackData(appID, req.getSpType(), reqID, reqTypeUploadPhotoFile, false, 0, 0,
                        "Error_Abort", false, null);
                Handler hdr = ((SnsService) this.mAppContext)
                        .getHandler();
                // The abort response is posted before the type and app checks. It goes out
                // whenever any primary request has this ID, reported as type 22 whatever the
                // request's real type. Removal only happens for a type 22 request owned by the
                // same app.
                hdr.post(((SnsService) this.mAppContext)
                        .newDeliverResponseRunnable(cbData, 0));
    
                // prevent progress of request in order not to send response to
                // server now
                if (req.getReqType() == reqTypeUploadPhotoFile) {
                    if (req.getAppID() == appID) {
                        bResult = this.abortRequest(httpMgr, reqID, true);
                    }
                }
    
            } else
            {
                // trying to abort this request, find body request.
                int reqTypeUploadPhotoBody = 23;
                int listCount = this.mPrimaryQueue.size();
                for (int index = 0; index < listCount; ++index) {
                    // when type query -> find body(different api type)
                    if (this.mPrimaryQueue.get(index).getReqType() == reqTypeUploadPhotoBody) {
                        if (this.mPrimaryQueue.get(index) instanceof SnsRequestPhotoUploadBody) {
                            // Queue entries are read by index against a size taken before the
                            // loop, so this scan relies on the primary queue not shrinking
                            // meanwhile. The body request links back to the upload through its
                            // parent ID, and it must belong to the same app.
                            SnsRequestPhotoUploadBody photoUploadBodyReq = (SnsRequestPhotoUploadBody) this.mPrimaryQueue
                                    .get(index);
                            if (photoUploadBodyReq.getParentRequestID() == reqID && photoUploadBodyReq.getAppID() == appID) {
                                bResult = this.abortRequest(httpMgr, photoUploadBodyReq.getID(), true);
                                break;
                            }
                        }
                    }
    
                }
            }
    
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

	boolean bResult = false;
	SnsRequest req = this.findRequestByID(false, reqID);
	
	if (req != null) {
		// If this request has not started yet?, just cancel immediately.
		int reqTypeGetPhotoBody = 21;
		SnsCallbackData cbData = new SnsCallbackData(appID, req.getSpType(), reqID, reqTypeGetPhotoBody, false, 0, 0, "Error_Abort", false, null);
		Handler hdr = ((SnsService)this.mAppContext).getHandler(); 
		hdr.post(((SnsService)this.mAppContext).newDeliverResponseRunnable(cbData, 0));
		// prevent progress of request in order not to send response to server now
		if(req.getReqType() == reqTypeGetPhotoBody) {
			if(req.getAppID() == appID) {
				// Download bodies live in the secondary queue, hence false.
				bResult = this.abortRequest(httpMgr, reqID, false);
			}
		}
	}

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
        int idSize = idList.size();

        // True means at least one ID was found. The results of the individual aborts are ignored.
        if (idSize == 0) {
            // There is not a list in queue.
            return false;
        }
 
        // get reqID in ID list in order to cancel request
        Iterator<Integer> iteratorId = idList.iterator();
        while(iteratorId.hasNext()) {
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
		boolean bResult = false;
		// The request is looked up only in the queue chosen by isPrimaryQ. A request in the other
		// queue is reported as not found.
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
		Log.i("SNS_FRAMEWORK", "SnsFramework : cancelPollingRequest(), appID = [" + appID
				+ "], syncID = [" + syncID + "]");
		
		SnsRequest tempRequest = null;
		
		Iterator<SnsRequest> iteratorRequest = this.mPollingQueue.iterator();
		
		while (iteratorRequest.hasNext()) {
			tempRequest = iteratorRequest.next();
			
			SnsFrameworkPolling polling = tempRequest.getPolling();
			// Every match is handled, not just the first. Matching requests stay in the polling
			// queue, and only their scenario and canceled flag change.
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

		// Only sp types 0 to 14 are accepted. The sns-common type 15 and -1 are refused and
		// nothing is canceled.
		if (spType < 0
				|| spType > 14) {
			Log.e("SNS_FRAMEWORK", "SnsFramework : cancelRequestBySpType(), SpType is invalid. spType = ["
							+ spType + "]");
			return;
		}
		
		SnsRequest tempRequest = null;
		// 우선 일반 Queue에서 같은 SPTYPE의 Request를 모두 cancel시킨다.
		Iterator<SnsRequest> iteratorRequest = this.mPrimaryQueue.iterator();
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
				
				Handler hdr = ((SnsService)this.mAppContext).getHandler(); 
				hdr.post(((SnsService)this.mAppContext).newDeliverResponseRunnable(cbData, 0));
			}
		}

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
				
				Handler hdr = ((SnsService)this.mAppContext).getHandler(); 
				hdr.post(((SnsService)this.mAppContext).newDeliverResponseRunnable(cbData, 0));
			}
		}
		// polling request 중 같은 sp type의 request는 pollSchenario에서 skip시킨다.
		if (this.mPollingQueue.isEmpty() == false) {
			
			// Polling requests are not aborted here. Their scenarios for this sp type are pruned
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
		// The replacement list is built apart and swapped in with one assignment. Iterators
		// already open on the old list keep working on their own copy.
		CopyOnWriteArrayList<SnsRequest> tempQ = new CopyOnWriteArrayList<SnsRequest>();
		Iterator<SnsRequest> iteratorRequest = this.mPollingQueue.iterator();
		SnsRequest tempRequest = null;
		while (iteratorRequest.hasNext()) {
			tempRequest = iteratorRequest.next();
			SnsFrameworkPolling polling = tempRequest.getPolling();
			// Every polling request, the current one included, loses its scenarios for the
			// canceled sp type. Others are rebuilt from what remains, or dropped when nothing
			// remains.
			polling.deleteScenario(true, canceledSpType);

			// currentReqID인 request는 polling queue에 넣는다.
			if (tempRequest.getID() == currentReqID) {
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
		// Polling requests that no longer have scenarios are not carried over, so they leave the
		// polling queue here.
		this.mPollingQueue = tempQ;
	}

	/**
	 * Checks whether the first primary request or the first polling request is being sent.
	 * 
	 * @return true if a request is on sending
	 */
	private boolean isRequestOnSending() {
		boolean bResult = false;
		SnsRequest request = this.getFirstRequest(true);
		// Status 3 or above counts as sending. Only the head of the primary queue is checked, then
		// the head of the polling queue. The secondary queue is never checked.
		if (request != null && request.getReqStatus() >= 3) {
			bResult = true;
		} else {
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
		HashSet<Integer> spSet = new HashSet<Integer>();
		try {
			// Only type 15 requests can cover several providers. An internal sp of -1 means every
			// sp type that currently has an account. Auth key resolve always expands to all of
			// those.
			if (request.getSpType() != 15) {
				spSet.add(request.getSpType());
			} else {
				// sns-common request : find the sp types inside the request
				int internalSpType;
				if (request instanceof SnsRequestActivityRetrieve) {
					internalSpType = ((SnsRequestActivityRetrieve) request).getInternalSp();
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
					for (int tempSpType : SnsSpType.LIST) {
						if (((SnsService) this.mAppContext).getAccountMgr().getAccount(tempSpType) != null) {
							spSet.add(tempSpType);
						}
					}
				} else {
					SnsUtil.invokeAssertion("SnsFramework : getRequestSpType() - invalid request type !!!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder debugText = new StringBuilder();
		Iterator<Integer> iteratorSp = spSet.iterator();
		while (iteratorSp.hasNext()) {
			int tempSpType = iteratorSp.next();
			// A -1 left in the set, for example from a request whose own sp type is -1, triggers
			// an assertion with the request's text.
			if (tempSpType == -1) {
				debugText.delete(0, debugText.length());
				debugText.append("SnsFramework : getRequestSpType() - invalid sp type !!!");
				debugText.append(request.toString());
				SnsUtil.invokeAssertion(debugText.toString());
			}
		}
		return spSet;
	}
}
