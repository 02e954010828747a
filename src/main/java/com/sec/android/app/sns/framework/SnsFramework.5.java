package com.sec.android.app.sns.framework;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.account.SnsAccount;
import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.exception.SnsAccountException;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.exception.SnsParserException;
import com.sec.android.app.sns.exception.SnsResponseHasNoItemException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.exception.SnsTemporaryErrorException;
import com.sec.android.app.sns.logging.SnsLogging;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.request.SnsRequestFriendListRetrieve;
import com.sec.android.app.sns.request.SnsRequestGenerator;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.type.SnsReqType;
import com.sec.android.app.sns.type.SnsSpType;
import com.sec.android.app.sns.util.SnsUtil;
import com.sec.android.app.sns.xml.parser.SnsXmlParser;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedData;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActivity;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataErrSp;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataFriend;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMessage;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataNotification;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPeople;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataResponseOnly;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataSchedule;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class SnsFramework {
	private Context mAppContext = null;
	private SnsAccountMgr mAccountMgr = null;
	
	private CopyOnWriteArrayList<SnsRequest> mPrimaryQueue;
	private CopyOnWriteArrayList<SnsRequest> mPollingQueue;
	
	private SnsRequestGenerator mPollingReqGenerator = null;
	
	private static int mID = -1;
	
	public void processPollingResponse(SnsResponse response) {
		Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : Enter Well~");
		Integer nReqID = response.getFwkID();
		Integer reqType = response.getReqType();
		Integer statusCode = response.getHttpStatusCode();
		int errorCode = 0;
		int subErrorCode = 0;
		boolean hasNext = false;
		
		// mAppContext must be the SnsService instance.
		SnsService snsService = (SnsService)mAppContext;
		Handler snsHandler = snsService.getHandler();
		SnsRequest req = findAutoPollingRequestByID(nReqID);
		if (req != null) {
			req.setReqStatus(4);
			
			int reqGeneratorState = 0;
			Uri uri = null;
			String errContext = null;
			SnsXmlParsedDataErrSp errSp = null;
			SnsXmlParsedData parsedData = null;
			boolean bResult = true;
			// no response callback is delivered (the request is sent again)
			boolean bDontCallback = false;
			// the request stays in the polling queue
			boolean bKeepRequest = false;
			boolean bInvalidSession = false;
			
			try {
				// An unknown or negative reqType has no entry in NAME, so the log falls back to
				// the bare number.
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
				   	throw new SnsException("HTTP StatusCode error : httpStatusCode[" + statusCode + "]");
				} 
	   			
				if (response.getContent() == null) throw new SnsParserException("content is null");

				String content = response.getContent();

				// Only a scenario in state 1 may take a response; any other state ends as a
				// failure.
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
					if (parsedData.mSessionKey != null){
						// The session key is taken from any parsed response, including one that
						// also carries a server error code.
						setSessionKey(parsedData.mSessionKey);
						
						if(SnsService.mbIsLoggable)
							Log.d("SNS_FRAMEWORK", "processPollingResponse() : mSessionKey is updated");
					}

					StringBuilder errorInfo = new StringBuilder();
					boolean isErrCode = false;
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
					
					// hasNext is read before the error check, so error callbacks carry it too.
					hasNext = parsedData.mHasNextType == 1;
				
					if (!isErrCode) {
						if (parsedData instanceof SnsXmlParsedDataResponseOnly) throw new SnsResponseHasNoItemException("Has no valid items !!!");
						
						switch (reqType) {
						case 5:
							if (statusCode == 200) {
								SnsXmlParsedDataActivity activity = (SnsXmlParsedDataActivity) parsedData;
								SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
								adapter.open();
								uri = adapter.insertEntry(req, activity);
								adapter.close();
								// 2 means the chain is finished because the DB adapter set its
								// stop flag; serial requests otherwise take the generator's state,
								// and all others get 0.
								reqGeneratorState = adapter.getConstraintStopFlag() ? 2 : req.isSerial() ? mPollingReqGenerator.sendNextRequest(req, parsedData, this) : 0;
							} else {
								// A non-200 status with no server error code is not a failure:
								// bResult stays true, only the chain state is -1.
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
									// When the generator returns -1 but the server reports more
									// pages, the uri is dropped; when no pages remain, the uri is
									// kept.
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
								// The friend response time is stored only when rows were inserted,
								// the chain is finished (state 2), and both type and time are
								// present.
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
								// Notification requests are never chained.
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
									int spType = req.getSpType();
									String userID = people.mID;
									String displayName = people.mDisplayName;
									if (people.mSP != null) {
										// A user's own SP name overrides the request's SP type.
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
									// Only SPs that already have an account are updated.
									if (account != null) {
										// Stored name and photo only fill gaps when the returned
										// user is the account's own user; a null mID ends in the
										// NullPointerException handler.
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
								// Account info is written once, after the whole list.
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
							throw new SnsException("NOT SUPPORT REQ TYPE : reqType[" + reqType.toString() + "]");
						}
					} else {
						Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() - " + errorInfo.toString());
						// The order of these checks decides the outcome: 8001/8005 with 400/401
						// start a session retry, 9001/3131 with 400/401 are an account error, the
						// listed codes with the listed statuses retry later, and any other server
						// error is a plain failure.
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
						throw new SnsException("Server Error !!!");
					}
				} else {
					// A null parse result stores nothing, yet bResult stays true, so a success
					// callback with a null uri is delivered.
					errorCode = 0;
					subErrorCode = 0;
				}
				
			} catch(SnsTemporaryErrorException e) {
				Log.w("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : Temporary error : " + e.getMessage());
				// The temporary-retry flag changes how a later 1007 is handled: 1007 then skips
				// the account branch and falls through to the generic status >= 1000 failure.
				req.setTempRetry();
				// Status 2 puts the request back to waiting; with bKeepRequest it stays in the
				// polling queue and no callback is sent for this attempt.
				req.setReqStatus(2);
				bDontCallback = true;
				bKeepRequest = true;
			} catch(SnsAccountException e2) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsAccountException occur !!! : " + e2.getMessage());
				// Any code other than 1007/1008/9001/3131 reaching this point trips an assertion.
				if (statusCode != 1007 && statusCode != 1008 && errorCode != 9001 && errorCode != 3131) {
					SnsUtil.invokeAssertion("SnsFramework : processPollingResponse() : SnsAccountException : Invalid type -  httpStatusCode = " + statusCode + ", serverErrorCode = " + errorCode);
				}
				if (statusCode == 1007 || statusCode == 1008) {
					errContext = "Error_RetryLogin";
				}
				// With no SP list in the error, every SP of the request is cancelled; otherwise
				// only the named SPs are cancelled.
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
			} catch(SnsSessionException e2) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsSessionException : httpStatusCode = " + statusCode + " :" + e2.getMessage());
				if (errorCode == 8001 || errorCode == 8005) {
					// the session key is resolved again before this request is retried
					Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsSessionException - retry key resolve.");
					setSessionKey(null);
					setCryptoSessionKeyCredential(null);
					SnsRequest keyResolveReq = new SnsRequestFactory().newAuthKeyResolve(-1, 15, 0, req.getID());
					keyResolveReq.setID(getNextReqID());
					req.setReqStatus(2);
					// Adding at index 0 makes the key-resolve request run before any other waiting
					// primary request; it carries this request's ID, and this request waits in
					// status 2.
					mPrimaryQueue.add(0, keyResolveReq);
					bDontCallback = true;
					bKeepRequest = true;
				} else if (statusCode == 1006) {
					for (Integer spType : getRequestSpType(req)) {
						cancelRequestBySpType(spType, req.getID());
					}
					errContext = "Error_RetryLogin";
					bInvalidSession = true;
				} else {
					SnsUtil.invokeAssertion("SnsFramework : processPollingResponse() : SnsSessionException : Invalid type -  httpStatusCode = " + statusCode + ", serverErrorCode = " + errorCode);
				}
				bResult = false;
			} catch(SnsParserException e3) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : PARSE METHOD RETURN FALSE !!!", e3);
				bResult = false;
			} catch(SnsResponseHasNoItemException e4) {
				Log.d("SNS_FRAMEWORK", "SnsFramework : processResponse() : SnsResponseHasNoItemException : We've received response without valid item. BUT it's OK. :" + e4.getMessage());
				if (req.getReqType() == 8) {
					SnsDBAdapter adapter = new SnsDBAdapter(mAppContext);
					adapter.open();
					// parsedData is not null here, because this exception is only thrown after
					// parsedData was checked.
					if (parsedData.mFriendDataType != null && parsedData.mFriendDataType.equals("nochange")) {
						adapter.updateFriendResponseTime(req.getSpType(), parsedData.mFriendDataType, parsedData.mResponseTime);
					} else {
						// An empty first page (start offset 1) clears this SP's stored friends and
						// inserts an empty entry. A "nochange" reply leaves the friend rows
						// untouched and only updates the time.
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
				// A response with no items counts as a finished, successful request.
				reqGeneratorState = 2;
			} catch(SnsException e5) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : SnsException occur !!!", e5);
				bResult = false;
			}  catch(NullPointerException e6) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : RESPONSE CONTENT IS NULL !!!", e6);
				bResult = false;
			}  catch(ClassCastException e7) {
				Log.e("SNS_FRAMEWORK", "SnsFramework : processPollingResponse() : ClassCastException occur !!!", e7);
				bResult = false;
			} 
			finally {
				// The result is recorded for every outcome, retries included.
				req.getPolling().setResult(reqType, bResult);
				// A generator state of 1, or a pending retry, skips the callback, the scenario
				// advance and the session invalidation; only the result recorded above remains.
				if (reqGeneratorState != 1 && !bDontCallback) {
					// With no parent ID recorded, this request's own ID is reported; the reset
					// lets the next chain start fresh.
					int parentReqID = mPollingReqGenerator.getParentReqID(reqType);
					if (parentReqID == -1) {
						parentReqID = nReqID;
					}
					SnsFrameworkPolling polling = req.getPolling();
					snsHandler.post(snsService.newDeliverResponseRunnable(new SnsCallbackData(req.getAppID(), req.getSpType(), parentReqID, reqType, hasNext, errorCode, subErrorCode, errContext, bResult, uri), 1));
					Log.i("SNS_FRAMEWORK", "SnsFramework : processPollingResponse(), pollingID = " + req.getPolling().getPollingID() + "reqID = " + parentReqID + ", reqCount = " + mPollingReqGenerator.getParentReqCount(reqType.intValue()) + ", reqGeneratorState = " + reqGeneratorState);
					mPollingReqGenerator.resetParentReqID(reqType);
					continueAutoPolling(polling, polling.advanceScenario(bResult));
					
					// the polling scenario has finished, so its total result is delivered
					if ((polling.getType() == 0 || polling.getType() == 1) && polling.getCurrentState() == 0) {
						int pollingReqType = polling.getType() == 0 ? -3 : polling.getType() == 1 ? -2 : -1;
						boolean result = req.getPolling().getResult();
						// Any positive server error code or error context forces the total result
						// to false. For example, errorCode 8001 gives false even when the polling
						// result is true.
						boolean totalResult = errorCode <= 0 && errContext == null ? result : false;
						snsHandler.post(snsService.newDeliverResponseRunnable(new SnsCallbackData(req.getAppID(), req.getSpType(), polling.getPollingID(), pollingReqType, false, errorCode, subErrorCode, errContext, totalResult, uri), 0));
					}
					
					// Sessions are marked invalid, with one kind-2 callback for each affected SP,
					// except for request type 3. This loop uses up errSp, and account info is
					// written once afterwards.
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
						mAccountMgr.writeAccountInfo();
					}
				}
				// Retried requests stay queued; every other outcome removes the request.
				if (!bKeepRequest) {
					mPollingQueue.remove(req);
				}
			} // end of finally
						
		} 	
		
		// The main thread is woken for each kind of waiting request, even when no matching polling
		// request was found.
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
}
