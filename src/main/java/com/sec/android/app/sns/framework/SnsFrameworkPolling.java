package com.sec.android.app.sns.framework;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.exception.SnsException;
import com.sec.android.app.sns.type.SnsPollingType;
import com.sec.android.app.sns.type.SnsReqType;
import com.sec.android.app.sns.type.SnsSpType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Periodic UPDATE requests in response to POLLING events are managed in this class.
 *
 */
public class SnsFrameworkPolling {

	private static final String TAG = "SNS_FRAMEWORK";

	private SnsFrameworkPollingState mState;
	private int mType;
	private int mPollingID;
	private int mAppID;
	/**
	 * Holds the SP that was current when the last run ended. It is -1 until a run ends, and it is
	 * read only for the getResult log.
	 */
	private int mFinalSp;
	private boolean mbSyncCanceled;
	private Context mAppContext;
	/**
	 * Keeps the latest result per request type. A second setResult for the same type replaces the
	 * first.
	 */
	private HashMap<Integer, Boolean> mResultMap;
	public static int checkFriendPolling = -1;
	
	/**
	 * These are static, so every instance shares them. Constructing any instance resets both to 0.
	 * History rows take their start time and duration from these values.
	 */
	private static long mStartTime;
	private static long mEndTime;
	
	/**
	 * Constructor
     * Creates a SnsFrameworkPolling instance.
     *
     * @param type Types of polling (SnsPollingType.TYPE_FEED, SnsPollingType.TYPE_MESSAGE, ...)
     * @param pollingID Scenario ID which uniquely identifies a Polling scenario for a certain polling type
     */
	public SnsFrameworkPolling(Context context, int type, int appID, int pollingID) {
		mAppID = appID;
		mAppContext = context;
		mType = type;
		mPollingID = pollingID;
		mbSyncCanceled = false;
		mState = new SnsFrameworkPollingState();
		mResultMap = new HashMap<Integer, Boolean>();		
	}

	/**
     * Returns the current status of polling state machine.
     *
     * @return One of the states (0 = idle, 1 = busy)
     */
	public int getCurrentState() {
		return mState.getCurrentState();		
	}
	
	/**
     * Sets the state of polling state machine.
     *
     * @param state One of the states (0 = idle, 1 = busy)
     */
	public void setCurrentState(int state) {
		mState.setCurrentState(state);
	}

	/**
	 * Sets a pair of requests and SNS service providers to perform a polling job.
     *
     * @param reqType Define the type of request \n
     *                (** Refer to class com.sec.android.app.sns.type.SnsReqType for more detailed information about request types)
     * @param reqSp Define the type of Service Provider \n
     *                (** Refer to class com.sec.android.app.sns.type.SnsSpType for more detailed information about SP types)
     */
	public void addScenario(Integer reqType, Integer reqSp) {
		mState.appendPollingScenario(reqType, reqSp);
	}
	
	/**
	 * Deletes POLLING scenario.
     *
     * @param bCheckSpType 'true' if there needs to be check on SP type before deletion, 'false' if no check on SP type is necessary
     * @param spType Define the type of Service Provider \n
     *                (** Refer to class com.sec.android.app.sns.type.SnsSpType for more detailed information about SP types)
     */
	public void deleteScenario(boolean bCheckSpType, int spType) {
		mState.deletePollingScenario(bCheckSpType, spType);
	}

	/**
     * Checks if POLLING scenario is empty.
     *
     * @return true if POLLING scenario is empty, false if POLLING scenario is NOT empty
     */
	public boolean isPollingScenarioEmpty() {
		return mState.isPollingScenarioEmpty();
	}
	
	/**
     * Starts POLLING scenario with/without the given result of previous request.
     *
     * @param bPrevResult The result of previous request 
     *                     If 'true', it means the previous request was WELL processed. 
     *                     If 'false", it means there HAS been problem when processing the previous request 
     */
	public boolean advanceScenario(boolean bPrevResult) {
		return mState.advancePollingScenario(bPrevResult);
	}
	
	/**
	 * Dumps POLLING scenario status.
     *
     */
	public void dumpStatus() {
		mState.dumpPollingStatus();
	}
	
	/**
	 * Gets current POLLING SP being processed.
	 * @return SnsSpType type
	 */
	public int getCurrentSp() {
		return mState.getCurrentPollingSp();
	}
	
	/**
	 * Gets current POLLING request being processed.
	 * @return SnsReqType type
	 */
	public int getCurrentReq() {
		return mState.getCurrentPollingReq();
	}
	
	/**
	 * Gets polling type.
	 * @return One of the polling types
	 */
	public int getType() {
		return mType;
	}

	/**
	 * Gets app ID requesting polling services.
	 * @return One of the app IDs
	 */
	public int getAppID() {
		return mAppID;
	}
	
	/**
	 * Gets polling ID (scenario ID in other words).
	 * @return One of the polling IDs
	 */
	public int getPollingID() {
		return mPollingID;
	}

	/**
	 * Checks if a scenario is canceled.
	 */
	public boolean isCanceled() {
		return mbSyncCanceled;
	}

	/**
	 * Sets a specific scenario to be canceled.
	 */
	public void setCanceled(boolean bCanceled) {
		mbSyncCanceled = bCanceled;
	}

	/**
	 * Sets the final result.
     *
     * @param reqType Request type
     * @param result Final SUCCESS/FAILURE result message
     */
	public void setResult(int reqType, boolean result) {
		mResultMap.put(reqType, result);
	}

	/**
	 * Gets result.
     *
     * @return The result message of the polling service which can be either SUCCESS or FAILURE
     */
	public boolean getResult() {
		// An empty result map yields true. HashMap order is unspecified, so the per-request log
		// lines can come out in any order. Each reqType must be a valid index into
		// SnsReqType.NAME.
		boolean bResult = true, bReqResult;
		int reqType;
		
		Log.i(TAG, "----------- Polling result (SpType = " + mFinalSp + ") -----------");
		Set<Integer> reqTypeSet = mResultMap.keySet();
		for (Iterator<Integer> iterator = reqTypeSet.iterator(); iterator.hasNext();) {
			reqType = iterator.next();
			bReqResult = mResultMap.get(reqType);
			Log.i(TAG, "reqType = " + SnsReqType.NAME[reqType] + ", bReqResult = " + bReqResult);
			// Failures of request types 14 and 15 do not affect the final result
			if (bReqResult == false && reqType != 14 && reqType != 15) {
				bResult = false;
			}
		}
		
		Log.i(TAG, "Final result = " + bResult);
		Log.i(TAG, "---------------------------------------------------");
		return bResult;
	}

	/**
	 * Sets polling start time.
     *
     * @param time Current time which will be set to polling start time
     */	
	static public void setStartTime(long time) {
		mStartTime = time;
	}

	/**
	 * Sets polling end time.
     *
     * @param time Current time which will be set to polling end time
     */
	static public void setEndTime(long time) {
		mEndTime = time;
	}
	
	/**
     * Inner class for managing requests/SP scenario of a polling service.
     *
     */
	private class SnsFrameworkPollingState {
	    /**
	     * State 0 is idle and 1 is busy. The current request and SP stay at -1 between runs. A
	     * current request of -1 makes the next advance start from the first pair.
	     */
	    private int mCurrentState = 0;
	    private int mCurrentPollingSp = -1;
	    private int mCurrentPollingReq = -1;
	    /**
	     * The order list fixes which request runs first. The sequence map lists each request's SPs
	     * in the order they run. Every request in the list has a non-empty entry in the map.
	     */
	    private ArrayList<Integer> mPollingReqOrder;
	    private HashMap<Integer, ArrayList<Integer>> mPollingSequence;
	  
	    public SnsFrameworkPollingState() {
	    	mFinalSp = -1;
	    	mPollingReqOrder = new ArrayList<Integer>();
	    	mPollingSequence = new HashMap<Integer, ArrayList<Integer>>();
	    	SnsFrameworkPolling.mStartTime = 0;
	    	SnsFrameworkPolling.mEndTime = 0;
	    }
	    
	    /**
	     * A request enters the order only on its first use. SPs are appended in call order, each
	     * once per request, as advancePollingScenario finds an SP by its position. For example,
	     * adding (A,x), (B,y), (A,z) runs A/x, A/z, B/y.
	     */
	    public void appendPollingScenario(Integer reqType, Integer reqSp) {
	    	ArrayList<Integer> pollingSp;
	    	
	    	pollingSp = mPollingSequence.get(reqType);
	    	if (pollingSp == null) {
	    		pollingSp = new ArrayList<Integer>();
	    	}
	    	if (!pollingSp.contains(reqSp)) {
	    		pollingSp.add(reqSp);
	    	}
	    	if (pollingSp.isEmpty() == false) {
	    		if (mPollingReqOrder.contains(reqType) == false) {
	    			mPollingReqOrder.add(reqType);
	    		}
		    	mPollingSequence.put(reqType, pollingSp);	    		
	    	}
	    }

	    /**
	     * Both collections are rebuilt instead of being edited while they are iterated. A pair
	     * survives if it is the one being processed, or if bCheckSpType is true and its SP differs
	     * from spType. With bCheckSpType false, only the current pair survives. Requests left with
	     * no SP drop out of the order.
	     */
	    public void deletePollingScenario(boolean bCheckSpType, int spType) {
	    	ArrayList<Integer> tempPollingReqOrder = new ArrayList<Integer>();
	    	HashMap<Integer, ArrayList<Integer>> tempPollingSequence = new HashMap<Integer, ArrayList<Integer>>();
	    	StringBuilder logText = new StringBuilder();
	    	Integer pollingReqType, pollingSpType;
	    	ArrayList<Integer> pollingSp;
	    	
	    	for (Iterator<Integer> reqIterator = mPollingReqOrder.iterator(); reqIterator.hasNext();) {
	    	    pollingReqType = reqIterator.next();
	    	    pollingSp = new ArrayList<Integer>();
		    	for (Iterator<Integer> spIterator = mPollingSequence.get(pollingReqType).iterator(); spIterator.hasNext();) {
		    		pollingSpType = spIterator.next();
	    			
		    		if ((pollingReqType == mCurrentPollingReq) && (pollingSpType == mCurrentPollingSp) ||
		    			(bCheckSpType && (pollingSpType != spType))) {
		    			pollingSp.add(pollingSpType);
		    		} else {
		    			logText.delete(0, logText.length());
		    			logText.append("SnsFrameworkPolling : deletePollingScenario() :  pollingReqType = [");
		    			logText.append(SnsReqType.NAME[pollingReqType]);
		    			logText.append("] and pollingSpType = [");
		    			logText.append(SnsSpType.NAME[pollingSpType]);
		    			logText.append("] is deleted.");
	    				Log.i(TAG, logText.toString());
		    		}
		    	}
		    	if (pollingSp.isEmpty() == false) {
	    			tempPollingReqOrder.add(pollingReqType);
	    			tempPollingSequence.put(pollingReqType, pollingSp);
		    	}
	    	}
	    	mPollingReqOrder = tempPollingReqOrder;
	    	mPollingSequence = tempPollingSequence;
	    }

	    public boolean isPollingScenarioEmpty() {
	    	return mPollingReqOrder.isEmpty();
	    }
	    
	    public void dumpPollingStatus() {
	    	int i;
	    	int size = mPollingReqOrder.size();
	    	int reqType;
			ArrayList<Integer> pollingSPs;
	    	Integer ordinal = 0;
	    	StringBuilder logText = new StringBuilder();
	    	
	    	Log.i(TAG, "================== POLLING " + SnsPollingType.NAME[mType] + 
	    		" SCENARIO : [PollingID =" + mPollingID + "] ====================");
	    	// The ordinal counts pairs across all requests, not requests. With two requests of two
	    	// SPs each, the lines run from 1 to 4.
	    	for (i = 0; i < size; i++) {
	    		reqType = mPollingReqOrder.get(i);
	    		pollingSPs = mPollingSequence.get(reqType);
		    	for (Iterator<Integer> iterator = pollingSPs.iterator(); iterator.hasNext();) {
				    ordinal += 1;
		    		int spType = iterator.next();
	    			logText.delete(0, logText.length());
	    			logText.append("# ");
	    			logText.append(ordinal);
	    			logText.append(" : REQ Type = [");
	    			logText.append(SnsReqType.NAME[reqType]);
	    			logText.append("], SP Type = [");
	    			logText.append(SnsSpType.NAME[spType]);
		    		if ((reqType == mCurrentPollingReq) && (spType == mCurrentPollingSp)) {
		    			logText.append("] *** <===  Under Processing");
			    		Log.i(TAG, logText.toString());
		    		} else {
		    			logText.append("]");
			    		Log.i(TAG, logText.toString());		    			
		    		}
		    	}
	    	}
	    	Log.i(TAG, "================== POLLING " + SnsPollingType.NAME[mType] + 
	    		" SCENARIO : ====================");
	    }
	    
	    public int getCurrentState() {
	    	return mCurrentState;
	    }

	    public void setCurrentState(int state) {
	    	mCurrentState = state;
	    }
	    
	    public int getCurrentPollingReq() {
	    	return mCurrentPollingReq;
	    }
	    
	    public int getCurrentPollingSp() {
	    	return mCurrentPollingSp;
	    }
	    
	    /**
	     * Moves to the next pair and returns true, or ends the run and returns false. The first
	     * call after a reset picks the first pair without writing history. Later calls first log
	     * the pair just finished with bPrevResult. Any exception, including an empty scenario or
	     * stepping past the last pair, leads to the end branch.
	     */
	    public boolean advancePollingScenario(boolean bPrevResult) {
	    	int reqType, curIndex, i, size;
	    	boolean bSuccess = true;

			try {
				if (mPollingSequence.size() <= 0) {
					throw new SnsException("Polling Scenario is EMPTY !!!");
				}

				if (mCurrentPollingReq == -1) {
					Log.i(TAG, "-------------------------");
					Log.i(TAG, "----> Polling START <----");
					Log.i(TAG, "-------------------------");
					mCurrentPollingReq = mPollingReqOrder.get(0);
					mCurrentPollingSp = mPollingSequence.get(mCurrentPollingReq).get(0);
		    		SnsFrameworkPolling.setStartTime(System.currentTimeMillis());
				} else {				
					SnsFrameworkPolling.setEndTime(System.currentTimeMillis());
		    		writePollingHistory(bPrevResult, false);
					
		    		size = mPollingReqOrder.size();
			    	// Leaves i at the index of the current request, so the following request is at
			    	// i + 1.
			    	for (i = 0; i < size; i++) {
			    		reqType = mPollingReqOrder.get(i);
		    			if (mCurrentPollingReq == reqType) {
		    				break;
		    			}
			    	}
					ArrayList<Integer> pollingSp = mPollingSequence.get(mCurrentPollingReq);
					// This is the finished SP's position within its request. The next SP in that
					// request follows it; otherwise the first SP of the next request is used.
					curIndex = pollingSp.indexOf(mCurrentPollingSp);
					if ((curIndex + 1) < pollingSp.size()) {
						mCurrentPollingSp = pollingSp.get(curIndex + 1);
					} else {
						// Past the last request this throws, which ends the polling below
						mCurrentPollingReq = mPollingReqOrder.get(i + 1);
						mCurrentPollingSp = mPollingSequence.get(mCurrentPollingReq).get(0);
					}
				}
		    	// Restarts timing for the newly selected pair and marks the machine busy.
		    	SnsFrameworkPolling.setStartTime(System.currentTimeMillis());
				mCurrentState = 1;
		    	dumpPollingStatus();
			} catch (Exception e) {
				Log.i(TAG, "-------------------------");
				Log.i(TAG, "-----> Polling END <-----");
				Log.i(TAG, "-------------------------");
				// Saves the last SP for getResult's log before the current pair is cleared.
				mFinalSp = mCurrentPollingSp;
		    	mCurrentState = 0;
		    	mCurrentPollingReq = -1;
		    	mCurrentPollingSp = -1;
		    	bSuccess = false;
				SnsFrameworkPolling.setEndTime(System.currentTimeMillis());
				// With bEnd true, this also empties the scenario. addScenario must be called again
				// before another run can start.
				writePollingHistory(bPrevResult, true);
			}
			
			return bSuccess;
	    }

	    /**
	     * The stored duration is end minus start. With currentTimeMillis stamps of 1000 and 1250,
	     * the duration is 250. Each call opens and closes its own adapter.
	     */
	    public void writePollingHistory(boolean bSuccess, boolean bEnd) {
	    	SnsDBAdapter dbAdapter = new SnsDBAdapter(mAppContext);
	    	dbAdapter.open();
	    	dbAdapter.addPollingLog(mCurrentPollingSp, mCurrentPollingReq, bSuccess, 
	    		SnsFrameworkPolling.mStartTime, (SnsFrameworkPolling.mEndTime - SnsFrameworkPolling.mStartTime));
			dbAdapter.close();
			if (bEnd) {
				mPollingReqOrder.clear();
				mPollingSequence.clear();
			}
	    }
	}

}
