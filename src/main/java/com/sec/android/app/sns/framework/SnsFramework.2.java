package com.sec.android.app.sns.framework;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.http.SnsHttpMgr;
import com.sec.android.app.sns.logging.SnsLogging;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestCommentRetrieve;
import com.sec.android.app.sns.request.SnsRequestMessageThreadRetrieve;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumGet;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumRetrieve;
import com.sec.android.app.sns.request.SnsRequestPhotoUploadBody;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.util.SnsUtil;
import com.sec.android.app.sns.xml.composer.SnsXmlComposer;
import com.sec.android.app.sns.xml.composer.SnsXmlComposerFactory;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnsFramework {
	private CopyOnWriteArrayList<SnsRequest> mSecondaryQueue;

	private Context mAppContext;

	private SnsRequest frontReq;

	public boolean processRequest(SnsHttpMgr httpMgr) {
		boolean ret = false;
		boolean bComposingFailed = false;
		boolean bSessionFailed = false;
		boolean bICCIDMismatched = false;

		Log.i("SNS_FRAMEWORK",
				"SnsFramework : processRequest() Called !!!");

		frontReq = getFirstRequest(true);
		if (frontReq == null) {
			Log.d("SNS_FRAMEWORK",
					"SnsFramework : processRequest() : NOTHING TO SEND");
			ret = false;
		} else {
			// Only one primary request is sent at a time. The caller gets false and must try again
			// later.
			if (!isRequestOnSending()) {
				SnsXmlComposer xmlComp = null;
				// Every path through the body sets ret to true, so the body runs once per call.
				do {
					try {
						// Rule #1 : Start to prepare request data that includes url, credential and compose data(body part)
						if (frontReq.getReqType() != 26
								&& frontReq.getUrl().length() <= 0) {
							throw new SnsException("Failed to get REQ URL !!!");
						}

						// Rule #2 : ICCID Change Check, skipped for request types 2, 3, 27, 21, 23 and 26
						if (!(frontReq.getReqType() == 2 ||
								frontReq.getReqType() == 3 ||
								frontReq.getReqType() == 27 ||
								frontReq.getReqType() == 21  ||
								frontReq.getReqType() == 23  ||
								frontReq.getReqType() == 26)) {
							HashSet<Integer> spType = getRequestSpType(frontReq);
							StringBuilder strBuilder = new StringBuilder();
							int element = 0;
							for (Iterator<Integer> itr = spType.iterator(); itr.hasNext();){
								element = itr.next();
								// The first SP whose ICCID check fails ends the scan. The
								// exception carries only that SP's message.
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
						xmlComp = composerFactory.newComposer(frontReq.getReqType(), mAppContext);
						xmlComp.compose(frontReq, getSessionKey(), getCryptoSessionKeyCredential());

					} catch (SnsSessionException e) {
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

					if (bComposingFailed == true) {
						{
							int reqId = frontReq.getID();
							int reqType = frontReq.getReqType();
							// Session failure takes precedence over an ICCID mismatch. A mismatch
							// gives 1008, and any other failure gives 1005.
							int status = 1005;
							if(bSessionFailed) {
								status = 1006; }
							else if(bICCIDMismatched) {
								status = 1008; }
							boolean bAutoPolling = frontReq.isAutoPolling();

							SnsResponse snsResPolling = new SnsResponse(reqId, reqType, status,
									"PseudoResponse", bAutoPolling);
							// Auto-polling requests are answered with what = 5, and all others
							// with what = 2.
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
							// mAppContext must be the SnsService itself, or this cast throws.
							Handler callbackHandler = ((SnsService)mAppContext).getHandler();
							Message msg = callbackHandler.obtainMessage();
							msg.what = what;
							msg.obj = snsResPolling;
							callbackHandler.sendMessage(msg);
							// The request is marked 3 even though nothing reached the http
							// manager. The pseudo response stands in for the real reply.
							frontReq.setReqStatus(3);
							ret = true;
						}
						break;
					}

					String method = null;
					String field = null;
					Object body = null;
					method = frontReq.getHttpMethod();
					field = xmlComp.getReqURI();
					body = xmlComp.getBody();

					// Clear stored data before the first page of a request is fetched
					if (frontReq.getReqType() == 3) {
						SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
						dbAdapter.open();
						dbAdapter.clearDataBySP(frontReq.getSpType());
						dbAdapter.close();
					}

					if (frontReq.getReqType() == 7) {
						try {
							// A start offset of 1 means the first page. Stored offsets for this
							// request are removed before it is fetched again.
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

					// The body is logged only when logging is enabled, and never for types 23 and
					// 27.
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
						int what = 2;
						if (frontReq.isAutoPolling()) {
							what = 5;
						}
						Handler callbackHandler = ((SnsService)mAppContext).getHandler();
						Message msg = callbackHandler.obtainMessage();
						msg.what = what;
						msg.obj = snsResPolling;
						callbackHandler.sendMessage(msg);
						frontReq.setReqStatus(3);

						Log.e("SNS_FRAMEWORK",
								"SnsFramework : processRequest() : Max retry is over, ...");
						ret = true;
					} else {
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
						// Message 6 wakes the http manager to work through its queue.
						msg.what = 6;
						httpMgr.getHandler().sendMessage(msg);
						// Status 3 tells processPhotoGetBodyRequest that this request is already
						// in flight.
						frontReq.setReqStatus(3);
						ret = true;
					}
				} while(ret != true);
			} else {
				ret = false;
				Log.d("SNS_FRAMEWORK",
						"SnsFramework : processRequest() : ANOTHER REQUEST IS ON SENDING. WAIT...");
			}
		}
		return ret;
	}
	// Max number of photo body downloads handed to the http manager at once
	private static final int MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD = 3;

	public boolean processPhotoGetBodyRequest(SnsHttpMgr httpMgr) {
		// true while nothing has been sent
		boolean ret = false;
		boolean bResult = false;

		Handler serviceHandler = ((SnsService)mAppContext).getHandler();

		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() Called !!!");

		int queueSize = mSecondaryQueue.size();
		if (queueSize <= 0) {
			ret = true;
		}

		// Count requests already handed to the http manager
		int nReqCount = 0;
		SnsRequest request;
		for (Iterator<SnsRequest> i = mSecondaryQueue.iterator(); i.hasNext();) {
			request = i.next();
			// Status 3 and above marks a request already handed to the http manager. Those
			// requests stay in the secondary queue and count against the cap of 3.
			if (request.getReqStatus() >= 3) {
				nReqCount++;
			}
		}

		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() : " + "QueueSize[" +
				mSecondaryQueue.size() + "] ==> START POINT");
		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() : " + "nReqCount[" +
				nReqCount + "]");

		if (nReqCount >= MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD) {
			ret = true;
		}

		if (ret == false) {
			ret = true;
			while (true) {
				SnsRequest photoGetBodyReq = getFirstWaitRequest(false);
				// The cap is checked on every pass, so with 2 downloads already counted only one
				// more is enqueued. Cache hits do not raise nReqCount, so they never use up a
				// slot.
				if (photoGetBodyReq == null || nReqCount >= MAX_NO_OF_MULTIPLE_BODY_DOWNLOAD)
					break;

				try {
					// Cache system search
					SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
					dbAdapter.open();
					Uri nativeUri = dbAdapter.searchReceivedPhoto(photoGetBodyReq.getUrl());
					dbAdapter.close();

					// Cache hit: deliver the stored photo without sending a request
					if (nativeUri != null) {

						SnsCallbackData cbData = new SnsCallbackData(photoGetBodyReq.getAppID(),
								photoGetBodyReq.getSpType(),
								photoGetBodyReq.getID(), 21, false,
								0, 0, null, true,
								nativeUri);
						serviceHandler.post(((SnsService) mAppContext).newDeliverResponseRunnable(cbData, 0));
						// The request is marked 5 and removed from the queue, so it is neither
						// counted nor picked up again.
						photoGetBodyReq.setReqStatus(5);

						mSecondaryQueue.remove(photoGetBodyReq);
						bResult = true;
						continue;
					}

					// for composer
					SnsXmlComposerFactory composerFactory = new SnsXmlComposerFactory();
					SnsXmlComposer xmlComp = composerFactory.newComposer(photoGetBodyReq.getReqType(), mAppContext);
					xmlComp.compose(photoGetBodyReq, getSessionKey(), getCryptoSessionKeyCredential());

					String method = null;
					String field = null;
					Object body = null;

					method = photoGetBodyReq.getHttpMethod();
					field = xmlComp.getReqURI();
					body = xmlComp.getBody();

					photoGetBodyReq.increaseRetryCount();
					httpMgr.enqueueHttpRequest(photoGetBodyReq.getID(), photoGetBodyReq.getReqType(),
							method, field, body, false);

					// Send message to make HttpMgr run
					Message msg = httpMgr.getHandler().obtainMessage();
					msg.what = 6;
					httpMgr.getHandler().sendMessage(msg);
					photoGetBodyReq.setReqStatus(3);

					ret = false;
					nReqCount++;
				} catch (SnsComposerException e) {
					// A compose or session failure stops the loop and leaves the request in the
					// queue with its status unchanged. The re-dispatch below then posts message 1
					// again while it is still waiting.
					ret = true;
					break;
				} catch (NullPointerException e) {
					ret = true;
					break;
				} catch (SnsSessionException e) {
					ret = true;
					break;
				}
			}
		}

		Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest() : " + "QueueSize[" +
				mSecondaryQueue.size() + "] <== After Remove Cache HIT case");

		if (ret == true) {
			// When nothing was sent, the queues are kicked again through the service handler.
			// Message 0 is sent for a waiting primary request, 1 for a waiting photo body request
			// and 4 for a waiting auto-polling request.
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
				if ((getFirstWaitAutoPollingRequest()) != null) {
					Message msga = serviceHandler.obtainMessage(4);
					serviceHandler.sendMessage(msga);
					Log.i("SNS_FRAMEWORK", "SnsFramework : processPhotoGetBodyRequest(), sending a SnsThreadMessage.PROCESS_AUTO_POLLING_REQUEST to MainThread...");
				}
			}
		}

		// True when the last pass enqueued a request, or when any cached photo was delivered.
		// False when nothing went out, including on an empty queue or a full set of downloads.
		return !ret || bResult;
	}
}
