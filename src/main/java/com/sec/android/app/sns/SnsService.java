/*
 * Runs an Android bound service that hands out three Binder interfaces, chosen in onBind by the
 * intent action: one for callback registration and login or session queries, one for issuing SNS
 * requests, and one for database flag updates. onCreate builds the account, session, framework and
 * HTTP managers, plus a Handler on the thread that runs onCreate. Requester calls either build an
 * SnsRequest and send it through the framework with that handler, or, for cached data, take a
 * fresh request ID and post a response runnable at once. Database-update calls and framework work
 * arrive as Messages on that same handler, so they are processed one at a time on its thread.
 * Responses come back as SnsCallbackData inside DoDeliverResponse, which either calls the
 * registered callback whose cookie matches the app ID or sends a broadcast guarded by a
 * permission.
 */
package com.sec.android.app.sns;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.db.SnsDB;
import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.db.SnsDBUtil;
import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.http.SnsHttpMgr;
import com.sec.android.app.sns.logging.SnsLogging;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.request.data.SnsRequestDataListParams;
import com.sec.android.app.sns.response.SnsResponse;
import com.sec.android.app.sns.session.SnsSessionMgr;
import com.sec.android.app.sns.type.SnsAccountType;
import com.sec.android.app.sns.type.SnsReqType;
import com.sec.android.app.sns.type.SnsSpType;
import com.sec.android.app.sns.util.SnsUtil;

import java.io.IOException;

/**
 * SnsService is inherited from {@link android.app.Service}.
 *
 * This class is responsible to create all SNS module's managers.
 * And to deliver client application request to {@link SnsFramework} object.
 * And to deliver the response from SNS application to upper client application.
 *
 * This service returns Binder Objects to client applications below.
 * -{@link ISnsService}
 * -{@link ISnsRequester}
 * -{@link ISnsDataUpdate}
 * 
 */
public class SnsService extends Service 
{
	/**
	 * Holds the service itself as a Context. It is set in onCreate and passed to SnsUtil,
	 * AccountManager and resource lookups from the binder methods, so those methods need onCreate
	 * to have run first.
	 */
	private Context mAppService;
	/**
	 * Created in initMainThreadHandler with the no-argument constructor, so it is bound to the
	 * looper of the thread running onCreate. Every request send, posted response and
	 * database-update message goes through it, which keeps that processing on one thread.
	 */
	private Handler mHandler;
	/**
	 * Started in onCreate only while its thread state is still NEW; its handler's looper is quit
	 * in onDestroy.
	 */
	private SnsHttpMgr mHttpMgr;
	private SnsFramework mFramework;
	private SnsAccountMgr mAccountMgr;
    private SnsSessionMgr mSessionMgr;

    /**
     * Counter for callback cookies. It is static, so it lasts for the whole process and is not
     * reset when the service is recreated. Only registerCallback changes it, and it does so while
     * holding that method's lock.
     */
    private static int mClientAppID = 0;
    /**
     * Public and static so other components can read it. initPrimitiveInfo sets it from
     * SnsUtil.getDebugKey, and it gates the extra key logging in getEncryptedSessionKeys and the
     * SnsLogging call in onStartCommand.
     */
    public static boolean mbIsLoggable = false;
	/**
	 * Each registered callback is stored with its app ID as the cookie; invokeCallback uses that
	 * cookie to choose which client receives a response.
	 */
	private final RemoteCallbackList<ISnsServiceCallback> mCallbacks = new RemoteCallbackList<ISnsServiceCallback>();
	 
    /**
     * Binder returned for the ISnsService action. It handles callback registration, login and
     * session queries, session key export and the sync-pending flags.
     */
    private final ISnsService.Stub mSnsServiceBinder = new ISnsService.Stub() 
    {
    	/* (non-Javadoc)
    	 * @see com.sec.android.app.sns.ISnsService#registerCallback(com.sec.android.app.sns.ISnsServiceCallback)
    	 */
    	public synchronized int registerCallback(ISnsServiceCallback cb) throws RemoteException 
        {
    		// -1 is returned for a null callback, so a caller can tell that no ID was assigned.
    		int appID = -1;
    		if (null != cb)
    		{
    			// App가 register를 할때 마다 1씩 증가되는 ID값을 넘겨줌.
    			mCallbacks.register(cb, mClientAppID++);	
    			// The post-increment above stored the old counter value as the cookie, so
    			// subtracting one returns that same value. Example: with the counter at 4, the
    			// callback gets cookie 4, the counter becomes 5, and 4 is returned.
    			appID = mClientAppID-1;
    		}
			
    		return appID;
    	}

    	/* (non-Javadoc)
    	 * @see com.sec.android.app.sns.ISnsService#unregisterCallback(com.sec.android.app.sns.ISnsServiceCallback)
    	 */
    	public void unregisterCallback(ISnsServiceCallback cb) throws RemoteException 
        {
    		if (null != cb)
    		{
    			// Removal goes by Binder identity and discards the stored app ID cookie with it,
    			// so later responses for that ID find no match in invokeCallback.
    			mCallbacks.unregister(cb);	
    		}
    	}
    	
    	/* (non-Javadoc)
    	 * @see com.sec.android.app.sns.ISnsService#isLoggedIn(int)
    	 */
		public int isLoggedIn(int spType) throws RemoteException 
		{
			/*
			 * 0  (NORMAL)      : Logged In Successfully.
			 * 1  (FAILED)      : Session Expired.
			 * 2  (NO_ACCOUNT)  : No Account at all.
			 */
			
			int ret = 0;
			
			// getAccount returning null maps to code 2. Otherwise the account's session validity
			// chooses 0 (valid) or 1 (expired).
			if (mAccountMgr.getAccount(spType) == null) {
				ret = 2;
			} else {
				if(mAccountMgr.getAccount(spType).getSessionValidity() == true) {
					ret = 0;
				} else {
					ret = 1;
				}
			}
			return ret;
		}
		
    	/* (non-Javadoc)
    	 * @see com.sec.android.app.sns.ISnsService#getLoggedInAccount(int)
    	 */
		public String[] getLoggedInAccount(int spType) throws RemoteException 
		{
			/*
			 * If not loggedin, length of array will be 0.
			 * String[0] : UserID
			 * String[1] : DisplayName
			 * String[2] : ProfilePhoto URL of the loggedin account.
			 * String[3] : Session Validity with integer ('0' : Valid, '1' : Invalid)
			 */
			
			String[] strUserInfo = null;
			
			// The missing-account case and the expired-session case both return an empty array, so
			// callers cannot tell them apart here; isLoggedIn gives that distinction.
			if (mAccountMgr.getAccount(spType) == null) {
				// If no Account
				strUserInfo = new String[0];
			} else if(mAccountMgr.getAccount(spType) != null
					&& mAccountMgr.getAccount(spType).getSessionValidity() == false) {
				// If session Expired
				strUserInfo = new String[0];
			} else {	
				// If Loggedin
				strUserInfo = new String [] { 
						mAccountMgr.getAccount(spType).getUserID(),
						mAccountMgr.getAccount(spType).getDisplayName(),
						mAccountMgr.getAccount(spType).getProfilePhotoUrl(),
						mAccountMgr.getAccount(spType).getSessionValidity() == true? "0" : "1" };
			}
			
			// Only the third branch fills the four entries. That branch is reached only when
			// session validity is true, so index 3 is always "0" when the array is non-empty.
			return strUserInfo;
		}

		/* (non-Javadoc)
         * @see com.sec.android.app.sns.ISnsService#getEncryptedSessionKeys()
         */
        public String[] getEncryptedSessionKeys() throws RemoteException
        {
            /*
             * If not loggedin, length of array will be 0.
             * String[0] : Encrypted session key value
             * String[1] : Encrypted crypt session credential key
             * String[2] : Encrypted persist key
             * String[3] : Encrypted application key
             * String[4] : Normal URL
             */
            
            String[] strSessionKeys = null;

            // Without a valid account the result is an empty array. Otherwise five entries are
            // built in the documented order, and the last three are derived by SnsUtil from the
            // session manager's secret key.
            if(!(mAccountMgr.hasValidSNSAccount()))
            {
                strSessionKeys = new String[0];
            }
            else
            {
                strSessionKeys = new String[] {
                        mSessionMgr.getEncryptedSessionKey(),
                        mSessionMgr.getEncryptedCryptSessionCredential(),
                        SnsUtil.getPersistKey(mAppService, mSessionMgr.getSecretKey()),
                        SnsUtil.getApplicationKey(mAppService, mSessionMgr.getSecretKey()),
                        SnsUtil.getNormalAddress(mAppService, mSessionMgr.getSecretKey())
                };
				
                // Only the entry count and index 4 are ever logged, and only when mbIsLoggable was
                // set by initPrimitiveInfo.
                if (mbIsLoggable) {
                	// Key values are not written to the log.
                	Log.d("SNS", "getEncryptedSessionKeys - " + strSessionKeys.length + " entries");
                	if (strSessionKeys[4] != null)
                		Log.d("SNS", "getNormalAddress - " + strSessionKeys[4]);
                }
				
            }
            return strSessionKeys;
        }

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsService#setContactsSyncPending(int, boolean)
		 */
		public boolean setContactsSyncPending(int spType, boolean bPending) {
			// Both setters share SnsUtil.setSyncPending and differ only in the "contacts" or
			// "calendar" category string. That string must match the one that syncContactsNow and
			// syncCalendarNow read back.
			return SnsUtil.setSyncPending(mAppService, "contacts", spType, bPending);
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsService#setCalendarSyncPending(int, boolean)
		 */
		public boolean setCalendarSyncPending(int spType, boolean bPending) {
			return SnsUtil.setSyncPending(mAppService, "calendar", spType, bPending);
		}
    }; //End of ISnsService.Stub
    
    /**
     * Creates a runnable which delivers the response data
     * as a callback or a broadcast, depending on respType.
     * 
     * @param data The SNS callback data which will be used for executing runnable object.
     * @param respType 0 : callback, 1 : broadcast, 2 : retry login broadcast, 3 : login broadcast.
     * @return The new runnable object.
     */
	public Runnable newDeliverResponseRunnable(SnsCallbackData data, final int respType) 
	{
		// respType chooses the delivery path inside DoDeliverResponse.run. Nothing is delivered
		// until a Handler or thread runs the returned object, and values outside 0 to 3 deliver
		// nothing.
		return new DoDeliverResponse(data, respType);
	}
	
	/**
	 * Pairs the response data with a delivery mode; the delivery itself runs on whichever thread
	 * executes the runnable, which is mHandler's thread for the posts made in this class.
	 */
	private class DoDeliverResponse implements Runnable
	{
		private SnsCallbackData mCallbackData = null;
		private int mRespType = -1;
		
		DoDeliverResponse(SnsCallbackData data, final int respType)
		{
			mCallbackData = data;
			mRespType = respType;
		}

		public void run()
		{
			// Checked in the order 0, 1, 2, 3. Any other value falls through every branch and the
			// data is dropped silently.
			if(this.mRespType == 0)
			{
				invokeCallback(mCallbackData);
			}
			else if(this.mRespType == 1)
			{
				invokeBroadcast(mCallbackData);
			}
			else if(this.mRespType == 2)
			{
				invokeBroadcastForRetryLogin(mCallbackData);
			}
			else if(this.mRespType == 3)
			{
				invokeBroadcastForLogin(mCallbackData);
			}
		}
	}
	
	/**
	 *  Invoke the appropriate callback method  
	 *  
	 * @param data The callback data of response.
	 * @return none.
	 */
    private void invokeCallback(SnsCallbackData data) 
    {
    	Log.d("SNS", "invokeCallback() : reqID = [" + data.getReqID() + "]" +
    				   ", reqType = [" + data.getReqType() +"], result = [" + data.isSuccess() + "]");
		// beginBroadcast takes a snapshot of the registered callbacks and returns its size. It
		// must be matched by finishBroadcast, which the finally block guarantees even when a
		// callback throws.
		int N = mCallbacks.beginBroadcast();
		try 
		{
			for (int i = 0; i < N; i++) 
			{
				// The cookie is the app ID stored by registerCallback. Unboxing compares it by
				// value with the response's app ID, so only callbacks registered under that ID are
				// called. Example: a response for app ID 2 skips cookies 0 and 1 and reaches only
				// the callback that received cookie 2.
				Integer iAppID = (Integer)mCallbacks.getBroadcastCookie(i);
				if(iAppID == data.getAppID())
				{
					mCallbacks.getBroadcastItem(i).onResponse(data.getReqID(), 
															  data.getReqType(),
															  data.isSuccess(),
															  data.isContinued(),
															  data.getContentUri(),
															  data.getErrCode(), 
															  data.getSubErrCode(),
															  data.getErrContext()
															  );
				}
			}
		} 
		catch (RemoteException e) 
		{
			// A RemoteException leaves the loop, so entries later in the snapshot are not visited
			// for this response.
			e.printStackTrace();
			Log.e("SNS", "SnsService : invokeCallback() : FAILED !!!", e);
        } 
        finally 
        {
        	mCallbacks.finishBroadcast();
        }
    }
    
    /**
     *  Invoke the appropriate broadcast   
     *  
     * @param data The broadcast data of response.
     * @return none.
     */
    private void invokeBroadcast(SnsCallbackData data)
    {
    	// action stays null unless a case below assigns it.
    	String action = null;
    	int reqType = data.getReqType();
    	Uri uri = data.getContentUri();
    	
    	// When a URI is present, reqType alone chooses the action: 5 maps to activity, 8 to
    	// friend, 10 and 12 to message, and 24 to schedule. Any other type is logged and the
    	// method returns without broadcasting.
    	if(uri != null){
    	    
            switch(reqType)
            {
                case 5:
                    action = "com.sec.android.app.sns.action.UPDATE_ACTIVITY";
                    break;
            
                case 8:
                    action = "com.sec.android.app.sns.action.UPDATE_FRIEND";
                    break;
            
                case 10:
                case 12:
                    action = "com.sec.android.app.sns.action.UPDATE_MESSAGE";
                    break;
            
                case 24:
                    action = "com.sec.android.app.sns.action.UPDATE_SCHEDULE";
                    break;
                    
                default :
                    // For a reqType of 0 or below, the raw number is logged instead of a name from
                    // SnsReqType.NAME.
                    Log.i("SNS", "invokeBroadcast : reqType(" + 
                                   (reqType>0?SnsReqType.NAME[reqType]:reqType)+") is NOT a broadcast type !!!");
                    return;
            }
    		
    	}
    	else if(data.getReqType() == 8)
    	{
    		// A reqType 8 response without a URI still gets a friend broadcast, pointing at a path
    		// built from the Friend content URI, "/failed/" and the spType. Example: spType 3
    		// gives CONTENT_URI followed by "/failed/3".
    		uri = Uri.parse(SnsDB.Friend.CONTENT_URI + "/failed/" + data.getSpType());
    		action = "com.sec.android.app.sns.action.UPDATE_FRIEND";
    	}
    	
    	// The URI is still null here only when it was missing and reqType was not 8; that case is
    	// logged and discarded.
    	if(uri != null){
            Intent intent = new Intent(action);
            intent.putExtra("SNS_CONTENT_URI", uri);
            // The permission string limits delivery to receivers that hold it. The content URI
            // travels in the "SNS_CONTENT_URI" extra.
            sendBroadcast(intent, "com.sec.android.app.sns.permission.RECEIVE_SNS_BROADCAST");
            Log.d("SNS", "invokeBroadcast() : action = [" + action + "]" + 
                           ", uri = [" + uri + "], result = [" + data.isSuccess() + "]");
        }
    	else
            Log.i("SNS", "invokeBroadcast() : URI IS NULL !!! , Discard this broadcast...");
    }
    
    /**
     * Used for respType 3. It always broadcasts a login URI built from the spType and puts the
     * spType itself in the "ServiceProvider" extra.
     */
    private void invokeBroadcastForLogin(SnsCallbackData data)
    {
        String action = "com.sec.android.app.sns.action.LOGIN";
        int spType = data.getSpType();
        
        Uri uri = Uri.parse("content://com.sec.android.app.provider.sns/login/" + data.getSpType());
        
        Intent intent = new Intent(action);
        intent.putExtra("SNS_CONTENT_URI", uri);
        intent.putExtra("ServiceProvider", spType);
        sendBroadcast(intent, "com.sec.android.app.sns.permission.RECEIVE_SNS_BROADCAST");
            
        Log.d("SNS", "invokeBroadcastForLogin() : action = [" + action + "]" + ", uri = [" + uri + "]");
    }
    
    /**
     * Used for respType 2, but it broadcasts only when the error data asks for a retry.
     */
    private void invokeBroadcastForRetryLogin(SnsCallbackData data)
    {
        String action = "com.sec.android.app.sns.action.RETRY_LOGIN";
        
        // The check passes only when errCode is 9001 or errContext equals "Error_RetryLogin".
        // Example: errCode 500 with a null context returns here, while errCode 500 with context
        // "Error_RetryLogin" broadcasts.
        if(data.getErrCode() != 9001 &&
                (data.getErrContext() == null || (data.getErrContext() != null && !(data.getErrContext().equals("Error_RetryLogin"))) ))
        {
        
            Log.i("SNS", "invokeBroadcastForRetryLogin() : ErrCode = " + data.getErrCode() +", ErrContext = " + data.getErrContext());
            return;
        }
        else
        {
            int spType = data.getSpType();
            
            Intent intent = new Intent(action);
            intent.putExtra("ServiceProvider", spType);
            sendBroadcast(intent, "com.sec.android.app.sns.permission.RECEIVE_SNS_BROADCAST");
                
            Log.d("SNS", "invokeBroadcastForRetryLogin() : action = [" + action + "]" + ", spType = [" + spType + "]");
        }
    }
    
    /**
     * Public so other components can announce an account removal. authLogout calls it after
     * removing the account, and the intent carries only the spType extra.
     */
    public void invokeBroadcastForRemoveAccount(int spType)
    {
        String action = "com.sec.android.app.sns.action.REMOVE_ACCOUNT";
        
        Intent intent = new Intent(action);
        intent.putExtra("ServiceProvider", spType);
        sendBroadcast(intent, "com.sec.android.app.sns.permission.RECEIVE_SNS_BROADCAST");
            
        Log.d("SNS", "invokeBroadcastForRemoveAccount() : spType = [" + spType + "]");
    }

	/**
	 * This method is getting a handle of the main thread handler.
	 *
	 * @param 	None  
	 * @return handle to send the SNS message.
	 */
	public Handler getHandler() 
	{
		// Returns null until onCreate has run initMainThreadHandler.
		return this.mHandler;
	}

	/**
	 * This method is getting a handle of the SnsAccountMgr object.
	 *
	 * @param 	None  
	 * @return the SnsAccountMgr object.
	 */
	public SnsAccountMgr getAccountMgr() 
	{
		return mAccountMgr;
	}
	
    public SnsSessionMgr getSessionMgr() 
	{
		return mSessionMgr;
	}
        
    public SnsFramework getFramework() 
    {
    	return mFramework;
    }
    
    public SnsHttpMgr getHttpMgr() 
    {
    	return mHttpMgr;
    }
    
    @Override
    public void onCreate() 
    {
        super.onCreate();
        
        Log.i("SNS", "SnsService : onCreate() Called !!!");
        
        mAppService = this;
        
        // Created before the managers, so getHandler already returns a non-null handler while they
        // are being constructed.
        initMainThreadHandler();
        
        mAccountMgr = new SnsAccountMgr(this);
		
        mSessionMgr = new SnsSessionMgr(this);         
        
        mFramework = new SnsFramework(this);
        
        mHttpMgr = new SnsHttpMgr(this);
        // getState shows that SnsHttpMgr is a Thread. Starting it only from NEW avoids the
        // IllegalThreadStateException that a second start would throw.
        if (mHttpMgr.getState() == Thread.State.NEW)
        {
        	mHttpMgr.initAndStart();
        }
        
        // Runs after mHttpMgr exists, because it registers the HTTP scheme port on it. It also
        // runs after mSessionMgr and mAccountMgr exist, because it loads their stored info.
        initPrimitiveInfo();
        
        // Validate all stored accounts.
        mAccountMgr.validateAllAccounts(7);
    }
    
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        
        Log.i("SNS", "SnsService : onDestroy() Called !!!");
        // kill unregisters all callbacks and disables the list, so no response reaches a client
        // after this point.
        mCallbacks.kill();
        // Quitting the HTTP manager's looper ends its message loop, so that thread can finish.
        mHttpMgr.getHandler().getLooper().quit();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
        super.onStartCommand(intent, flags, startId);

        Log.i("SNS", "SnsService : onStartCommand() Called !!!");
        // The intent can be null when the system restarts the service without a pending intent; in
        // that case every action check and the logging step are skipped.
        if (intent != null) {
            if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
                // unset sync pending
                if(mAccountMgr.hasSNSAccount()) 
                {	
                	// After boot, the contacts and calendar pending flags are cleared for every
                	// supported spType, but only when at least one SNS account exists.
                	for (int spType : SnsSpType.SUPPORTED_LIST)
                	{
                		SnsUtil.setSyncPending(mAppService, "contacts", spType, false);
    					SnsUtil.setSyncPending(mAppService, "calendar", spType, false);
                	}          
                }
            } else if("com.sec.android.app.sns.action.CHECK_SESSION_VALIDITY".equals(intent.getAction())) {
            	// The spType extra is read only for the log line; the validation below covers
            	// every stored account.
            	int spType = intent.getIntExtra("ServiceProvider", -1);
            	Log.i("SNS", "SnsService : onStartCommand() : CHECK_SESSION_VALIDITY START. spType = " + 
            			spType);
				mAccountMgr.validateAllAccounts(6);
            } else if ("com.sec.android.app.sns.action.SET_SESSION_INVALID".equals(intent.getAction())) {
            	// Defaults to -1 when the extra is missing, and that value is passed unchanged to
            	// setSessionValidity.
            	int spType = intent.getIntExtra("ServiceProvider", -1);	
            	Log.e("SNS", "SnsService : SET_SESSION_INVALID" + spType);
				mAccountMgr.setSessionValidity(spType);				
			}
            
            if(mbIsLoggable)
            {
                try {
                    // Runs only when debug logging is enabled. An IOException is printed and does
                    // not stop the command.
                    SnsLogging.saveLog(mAppService, -1, System.currentTimeMillis(), 4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        // START_REDELIVER_INTENT makes the system restart the service after it is killed and
        // redeliver the last intent, so the actions above may run again.
        return Service.START_REDELIVER_INTENT;
    }
    
    @Override
    public IBinder onBind(Intent intent) 
    {    	
    	Log.i("SNS", "SnsService : onBind() Called !!!");
    	
    	// The bind intent's action must equal the fully qualified interface class name. Each
    	// action gets its own binder, and an unknown action returns null, so that bind gets no
    	// binder.
    	if (ISnsService.class.getName().equals(intent.getAction()))
    	{
    		return mSnsServiceBinder;
    	}
    	else if (ISnsRequester.class.getName().equals(intent.getAction()))
        {
        	return mSnsRequesterBinder;
        }
    	else  if(ISnsDataUpdate.class.getName().equals(intent.getAction()))
    	{
    		return mSnsDBUpdateBinder;
    	}
    	else 
    	{
    		return null;
    	}
    }
    
	private void initMainThreadHandler()
	{
		// init Main thread handler
		mHandler = new Handler()
		{
	        public void handleMessage(android.os.Message msg) 
	        {
	        	// Codes 0 to 5 and 8 to 10 are handled; any other what value is ignored.
	        	switch (msg.what)
				{	        
	                // Cases 0, 1 and 4 give the framework mHttpMgr so it can process queued
	                // requests. Cases 2, 3 and 5 instead carry a finished SnsResponse in msg.obj.
	                case 0:
	                	mFramework.processRequest(mHttpMgr);
	                	break;
	                	
	                case 1:
	                	mFramework.processPhotoGetBodyRequest(mHttpMgr);
	                	break;
	                	
	                case 2:	                
	                	// The sender must set msg.obj to an SnsResponse; any other type throws
	                	// ClassCastException on this handler's thread.
	                	SnsResponse resp = (SnsResponse)msg.obj;
	                	mFramework.processResponse(resp);	                
	                	break;
	                	
	                case 3:	                
	                	// resp reuses the variable declared in case 2, which is legal because the
	                	// whole switch body is one scope.
	                	resp = (SnsResponse)msg.obj;
	                	mFramework.processPhotoGetBodyResponse(resp);	                	
	                	break;
	                	
	                case 4:	                	
	                	mFramework.processPollingRequest(mHttpMgr);
	                	break;
	                	
	                case 5:
	                	resp = (SnsResponse)msg.obj;
	                	mFramework.processPollingResponse(resp);
	                	break;
	                	
	                case 8:
	                	{
	                		// The keys "_id" and "read" must match those written by
	                		// updateActivityReadFlag. A missing key yields 0 or false from the
	                		// Bundle getters.
	                		Bundle bundle = msg.getData();
	                		mFramework.processDataBaseUpdate(8, 
	                											   bundle.getLong("_id"),
	                											   bundle.getBoolean("read"));
	                	}
	                	break;
	                	
	                case 9:
	                    {
	                        Bundle bundle = msg.getData();
	                        // Reads the "sp", "peopleId" and "value" keys written by
	                        // updateFriendLinkPhonebook and passes them in that order.
	                        mFramework.processDataBaseUpdate(9, 
	                                                           bundle.getInt("sp"),
	                                                           bundle.getString("peopleId"),
	                                                           bundle.getLong("value"));
	                    }
	                    break;
	                case 10:
                        {
                            Bundle bundle = msg.getData();
                            // Goes to processDataBaseUpdateLong with the old and new contact IDs
                            // written by updateFriendLinkPhonebookLong.
                            mFramework.processDataBaseUpdateLong(10, 
                                                               bundle.getLong("oldContactId"),
                                                               bundle.getLong("newContactId"));
                            
                        }
                        break;
					}
	        };
		};
	}
	
    /**
     * Communication Interface between SNS Service and client application
     * 
     *  Bind with an intent whose action is the ISnsRequester class name,
     *  then get the instance with ISnsRequester.Stub.asInterface() in onServiceConnected().
     *  <pre>
     *	Intent intent = new Intent("com.sec.android.app.sns.ISnsRequester");
     *	mContext.bindService(intent, mSnsConn, BIND_AUTO_CREATE);
     *  </pre>
     *  After accomplish all SNS jobs, you must unbind service. like the following code.
     *  <pre>
     *	mContext.unbindService(mSnsConn);
     * 	</pre>
     */
	private final ISnsRequester.Stub mSnsRequesterBinder = new ISnsRequester.Stub() 
	{
		// One factory serves every requester call. Each new... method builds an SnsRequest, and
		// send hands it to mFramework with mHandler and returns the request ID, which the caller
		// receives.
		private SnsRequestFactory mRequestFactory = new SnsRequestFactory();
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#authLogin(int, int, java.lang.String, java.lang.String)
		 */
		public int authLogin(int appID, int spType, String username, String password) throws RemoteException 
		{
			// -1 is returned when spType is not supported, and no request is built in that case.
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == true)
			{
				boolean bResetSession = true;
				/* 
				 * If no account of any SNS account type exists,
				 * reset accounts, session, ICCID and received photo files.
				 */
				AccountManager am = AccountManager.get(mAppService);
				// Indices 0 to 14 inclusive check fifteen account types. Finding any account of
				// those types clears bResetSession and stops the scan early.
				for(int i = 0 ; i <= 14 ; i++){
					Account[] account = am.getAccountsByType(SnsAccountType.ACCOUNT_TYPE[i]);
					if(account.length > 0){ 
						bResetSession = false;
						break;
					}
				}
				
		        // With no SNS accounts at all, the stored accounts, session data, ICCID and
		        // received photo files are wiped before the login request is built.
		        if(bResetSession == true) {
					mAccountMgr.removeAllAccounts();
					mAccountMgr.writeAccountInfo();
					mSessionMgr.clearSessionInfo();
					SnsUtil.resetICCID(mAppService);
					// Delete received profile photo files.
					mFramework.clearReceivedPhotoFiles(mHttpMgr.getReceivedFileDir());
				}
				
				// The reset flag travels with the login request, together with the username and
				// password exactly as the client passed them.
				SnsRequest req = mRequestFactory.newAuthLogin(appID, spType, 2,  username, password, bResetSession);
				reqId = req.send(mFramework, mHandler);	
			}
			else
			{
				Log.e("SNS", "=============== authLogin spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#authLogout(int, int)
		 */
		public int authLogout(int appID, int spType) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== authLogout spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// The request is built first. Then the ICCID, the stored account and the account
				// file are cleared and the removal is broadcast, and the logout request is sent
				// only after all of that.
				SnsRequest req = mRequestFactory.newAuthLogout(appID, spType, 3);
				
				// reset stored ICCID.
				SnsUtil.setICCID(mAppService, spType, null);
				
				mAccountMgr.removeAccount(spType);				
				mAccountMgr.writeAccountInfo();
				invokeBroadcastForRemoveAccount(spType);

				reqId = req.send(mFramework, mHandler);	
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#authKeyResolve(int)
		 */
		public int authKeyResolve(int appID) throws RemoteException 
		{
			// Uses the fixed values 15, 0 and -1 instead of a client spType, so no spType
			// validation happens here.
			SnsRequest req = mRequestFactory.newAuthKeyResolve(appID, 15, 0, -1);
			int reqId = req.send(mFramework, mHandler);	
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#authKeyDelete(int)
		 */
		public int authKeyDelete(int appID) throws RemoteException 
		{
			SnsRequest req = mRequestFactory.newAuthKeyDelete(appID, 15, 1);
			int reqId = req.send(mFramework, mHandler);	
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#activityForward(int, java.lang.String)
		 */
		public int activityForward(int appID, String activityID) throws RemoteException 
		{
			SnsRequest req = mRequestFactory.newActivityForward(appID, 4, activityID);
			int reqId = req.send(mFramework, mHandler);	
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#activityRetrieve(int)
		 */
		public int activityRetrieve(int appID) throws RemoteException 
		{
			// No request is built. A fresh ID is taken and response data pointing at the reqType 5
			// content URI is posted to mHandler, so the callback is queued rather than invoked
			// inside this binder call.
			int reqId = mFramework.getNextReqID();
            SnsCallbackData callbackData = new SnsCallbackData(appID, 15, reqId, 5, 
                    													   false, 0, 0, null, true,
                    													   SnsDBAdapter.getTypicalContentUriByReqType(5,
                    															   									  15, null, null));
            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#commentPost(int, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
		 */
		public int commentPost(int appID, int spType, String targetID, String targetAuthorID, String targetType, String targetSubID, String content) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== commentPost spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				SnsRequest req = mRequestFactory.newCommentPost(appID, spType, 6, targetID, targetAuthorID, targetType, targetSubID, content);
				reqId = req.send(mFramework, mHandler);	
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#commentRetrieve(int, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
		 */
		public int commentRetrieve(int appID, int spType, String targetID, String targetAuthorID, String targetType, String targetSubID, boolean bFetchFromServer) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== commentRetrieve spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else if(bFetchFromServer)
			{
				// A server fetch starts at offset 1 with a page of 16 and no start context;
				// commentRetrieveNext continues from the offsets that SnsDBUtil stores.
				SnsRequest req = mRequestFactory.newCommentRetrieve(appID, spType, 7, true, null, targetID, targetAuthorID, targetType, targetSubID,
        															1, 16, null);
				reqId = req.send(mFramework, mHandler);	
			}
			else
			{
				// Cached path: there is no network request, only a queued response pointing at the
				// comments URI selected by spType, targetID and targetType.
				reqId = mFramework.getNextReqID();
	            SnsCallbackData callbackData = new SnsCallbackData(appID, spType, reqId, 7, 
	            													false, 0, 0, null, true,
	            													SnsDBAdapter.getTypicalContentUriByReqType(7, 
	            															   								   spType, targetID, targetType));
	            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#commentRetrieveNext(int, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
		 */
		public int commentRetrieveNext(int appID, int spType, String targetID, String targetAuthorID, String targetType, String targetSubID) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== commentRetrieveNext spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// SnsDBUtil returns null when no offset is recorded for this target, and then the
				// caller gets -1 with a warning.
				SnsRequestDataListParams responseParams = SnsDBUtil.getCommentOffset(getApplicationContext(), spType, targetID, targetType);
				if(responseParams == null)
				{
					Log.w("SNS", "ISnsRequester::commentRetrieveNext() : SHOULD CALL commentRetrieve() FIRST !!!");
				}
				else
				{
					SnsRequest req = mRequestFactory.newCommentRetrieve(appID, spType, 7, true, null, targetID, targetAuthorID, targetType, targetSubID,
                        															 responseParams.getStartOffset(), responseParams.getMaxCount(), responseParams.getStartContext());

					reqId = req.send(mFramework, mHandler);	
				}
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#friendListRetrieve(int, int)
		 */
		public int friendListRetrieve(int appID, int spType) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== friendListRetrieve spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// The friend list is always served this way, without any server request, once
				// spType is valid.
				reqId = mFramework.getNextReqID();
		        SnsCallbackData callbackData = new SnsCallbackData(appID, spType, reqId, 8, 
		        													false, 0, 0, null, true,
		        													SnsDBAdapter.getTypicalContentUriByReqType(8, 
		        																						       spType, null, null));
		        mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			}

			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#messageFolderRetrieve(int)
		 */
		public int messageFolderRetrieve(int appID) throws RemoteException 
		{
			// Same local delivery as activityRetrieve, using reqType 10 and spType 15 for the
			// content URI.
			int reqId = mFramework.getNextReqID();
            SnsCallbackData callbackData = new SnsCallbackData(appID, 15, reqId, 
            													10, false, 0, 0, null, true,
            													SnsDBAdapter.getTypicalContentUriByReqType(10,
            																							   15, null, null));
            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#messageGet(int, int, java.lang.String, java.lang.String, java.lang.String)
		 */
		public int messageGet(int appID, int spType, String threadID, String messageID, String messageFolder) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== messageGet spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// Only spType is validated; threadID, messageID and messageFolder go to the
				// factory unchecked.
				SnsRequest req = mRequestFactory.newMessageGet(appID, spType, 11, threadID, messageID, messageFolder);
				reqId = req.send(mFramework, mHandler);
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#messagePost(int, int, java.lang.String[], java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
		 */
		public int messagePost(int appID, int spType, String[] receiverIDs, String title,
								String content, String replyMessageID, String replyThreadID, String replyFolder) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== messagePost spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				SnsRequest req = mRequestFactory.newMessagePost(appID, spType, 12, receiverIDs, title, content, replyMessageID, replyThreadID, replyFolder);
				reqId = req.send(mFramework, mHandler);
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#messageThreadRetrieve(int, java.lang.String, java.lang.String, boolean)
		 */
		public int messageThreadRetrieve(int appID, String folder, String threadId, boolean bFetchFromServer) throws RemoteException 
		{
			int reqId = -1;
			
			// Unlike the other list methods, spType is not validated here. The server fetch passes
			// no spType, and the cached path uses 0.
			if(bFetchFromServer)
			{
				SnsRequest req = mRequestFactory.newMessageThreadRetrieve(appID, 13, folder, threadId, 
			        														1, 16, null);
				reqId = req.send(mFramework, mHandler);
			}
			else
			{
				reqId = mFramework.getNextReqID();
	            SnsCallbackData callbackData = new SnsCallbackData(appID, 0, reqId, 13, 
	            												   false, 0, 0, null, true, 
	            												   SnsDBAdapter.getTypicalContentUriByReqType(13, 
	            																			  				  0, null, null));
	            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#messageThreadRetrieveNext(int, java.lang.String, java.lang.String)
		 */
		public int messageThreadRetrieveNext(int appID, String folder, String threadId) throws RemoteException 
		{
			int reqId = -1;
			
			// Paging offsets for message threads are keyed by folder and threadId, and null means
			// none are recorded yet.
			SnsRequestDataListParams responseParams = 
				SnsDBUtil.getThreadRetrieveOffset(getApplicationContext(), folder, threadId);
			if(responseParams == null)
			{
				Log.w("SNS", "ISnsRequester::messageThreadRetrieveNext() : SHOULD CALL commentRetrieve() FIRST !!!");
			}
			else
			{
				SnsRequest req = mRequestFactory.newMessageThreadRetrieve(appID, 13, folder, threadId, 
        															responseParams.getStartOffset(), responseParams.getMaxCount(), responseParams.getStartContext());
				
				reqId = req.send(mFramework, mHandler);	
			}
			
			return reqId;
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#notificationPost(int, int[])
		 */
		public int notificationPost(int appID, int[] notifySpType) throws RemoteException 
		{
			int reqId = -1;
			
			// A null array logs an error and returns -1.
			if (notifySpType == null)
			{
				Log.e("SNS", "=============== notificationPost spType is null!!!!! ===============");	
			}
			else
			{
				// Every entry must be supported, and the first unsupported one returns -1 before
				// any request is built. An empty array passes this loop and a request is still
				// sent.
				for (int spType : notifySpType)
				{
					if(SnsUtil.isSupportedSpType(spType) == false)
					{
						Log.e("SNS", "=============== notificationPost spType = [" + spType + 
								   "] is invalid!!! ===============");
						return reqId;
					}
				}
				
				SnsRequest req = mRequestFactory.newNotificationPost(appID, 14, notifySpType, null);
				reqId = req.send(mFramework, mHandler);
			}
			return reqId;
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#peopleProfileGet(int, int)
		 */
		public int peopleProfileGet(int appID, int spType) throws RemoteException 
		{
			int requestId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== peopleProfileGet spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// Served locally like friendListRetrieve: a new ID plus a queued response for the
				// reqType 15 content URI.
				requestId = mFramework.getNextReqID();
	            SnsCallbackData callbackData = new SnsCallbackData(appID, spType, requestId, 
	            													15, 
	            													false, 0, 0, null, true,
	            													SnsDBAdapter.getTypicalContentUriByReqType(15,
	            																							   spType, null, null));
	            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			}
			
			return requestId;
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#peopleProfileSet(int, int[], java.lang.String)
		 */
		public int peopleProfileSet(int appID, int[] spTypeList, String statusMsg) throws RemoteException
		{
			int reqId = -1;
			
			if(spTypeList == null)
			{
				Log.e("SNS", "=============== peopleProfileSet spType is null!!!!! ===============");	
			}
			else
			{
				// Same all-or-nothing validation as notificationPost: one unsupported spType
				// rejects the whole list.
				for (int spType : spTypeList)
				{
					if(SnsUtil.isSupportedSpType(spType) == false)
					{
						Log.e("SNS", "=============== peopleProfileSet spType = [" + spType + 
								   "] is invalid!!! ===============");
						return reqId;
					}
				}
				
				SnsRequest req = mRequestFactory.newPeopleProfileSet(appID, spTypeList, 16, statusMsg);
				reqId = req.send(mFramework, mHandler);	
			}

			return reqId;
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoAlbumGet(int, int, java.lang.String, boolean)
		 */
		public int photoAlbumGet(int appID, int spType, String peopleID, boolean bFetchFromServer) throws RemoteException
		{
			int requestID = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== photoAlbumGet spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else if(bFetchFromServer)
			{
				// The first server page starts at offset 1 with 16 entries and no start context,
				// matching the other list requests.
				SnsRequest req = mRequestFactory.newPhotoAlbumGet(appID, spType, 18, true, null, peopleID,
																1, 16, null);
				requestID = req.send(mFramework, mHandler);
			}
			else
			{
				requestID = mFramework.getNextReqID();
				
	            SnsCallbackData callbackData = new SnsCallbackData(appID, spType, requestID, 18, 
	            												   false, 0, 0, null, true,
	            												   SnsDBAdapter.getTypicalContentUriByReqType(18,
	            																			  				  spType, null, null));
	            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			}
			
			return requestID;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoAlbumGetNext(int, int, java.lang.String)
		 */
		public int photoAlbumGetNext(int appID, int spType, String peopleID) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== photoAlbumGetNext spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// Album list offsets are keyed by spType and peopleID; null means photoAlbumGet
				// has not stored any yet.
				SnsRequestDataListParams responseParams = 
					SnsDBUtil.getAlbumGetOffset(getApplicationContext(), spType, peopleID);
				if(responseParams == null)
				{
					Log.w("SNS", "ISnsRequester::photoAlbumGetNext() : SHOULD CALL photoAlbumGet() FIRST !!!");
				}
				else
				{
					SnsRequest req = mRequestFactory.newPhotoAlbumGet(appID, spType, 18, true, null, peopleID,
																	  responseParams.getStartOffset(), responseParams.getMaxCount(), 
																	  responseParams.getStartContext());
					reqId = req.send(mFramework, mHandler);
				}
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoAlbumRetrieve(int, int, java.lang.String, java.lang.String, boolean)
		 */
		public int photoAlbumRetrieve(int appID, int spType, String albumID, String peopleID, boolean bFetchFromServer) throws RemoteException
		{
			int requestID = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== photoAlbumRetrieve spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else if(bFetchFromServer)
			{
				SnsRequest req = mRequestFactory.newPhotoAlbumRetrieve(appID, spType, 19, true, null, albumID, peopleID,
																	  1, 16, null);
				requestID = req.send(mFramework, mHandler);
			}
			else
			{
				requestID = mFramework.getNextReqID();
				
	            // The cached content URI is selected by albumID, so each album gets its own URI.
	            SnsCallbackData callbackData = new SnsCallbackData(appID, spType, requestID, 19, 
	            												   false, 0, 0, null, true,
            												       SnsDBAdapter.getTypicalContentUriByReqType(19,
            																			                      spType, albumID, null));
	            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			}
			
			return requestID;
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoAlbumRetrieveNext(int, int, java.lang.String, java.lang.String)
		 */
		public int photoAlbumRetrieveNext(int appID, int spType, String albumID, String peopleID) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== photoAlbumRetrieveNext spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				SnsRequestDataListParams responseParams = 
					SnsDBUtil.getAlbumRetrieveOffset(getApplicationContext(), spType, albumID);
				if(responseParams == null)
				{
					Log.w("SNS", "ISnsRequester::photoAlbumRetrieveNext() : SHOULD CALL photoAlbumRetrieve() FIRST !!!");
				}
				else
				{
					SnsRequest req = mRequestFactory.newPhotoAlbumRetrieve(appID, spType, 19, true, null, albumID, peopleID,
																		  responseParams.getStartOffset(), responseParams.getMaxCount(), 
																		  responseParams.getStartContext());
					reqId = req.send(mFramework, mHandler);
				}
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoGet(int, int, java.lang.String, java.lang.String)
		 */
		public int photoGet(int appID, int spType, String photoID, String authorID) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== photoGet spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				SnsRequest req = mRequestFactory.newPhotoGet(appID, spType, 20, photoID, authorID);
				reqId = req.send(mFramework, mHandler);
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoGetBody(int, java.lang.String)
		 */
		public int photoGetBody(int appID, String photoURL) throws RemoteException 
		{
			int reqId = -1;
			
			// A null URL returns -1 and builds no request. No spType is involved in photo body
			// downloads.
			if(photoURL != null)
			{			
				SnsRequest req = mRequestFactory.newPhotoGetBody(appID, 21, photoURL);
				reqId = req.send(mFramework, mHandler);
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#photoUpload(int, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, android.os.ParcelFileDescriptor)
		 */
		public int photoUpload(int appID, int spType, String fileName, String content, String title, 
								String tag, ParcelFileDescriptor pfd) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== photoUpload spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else
			{
				// The ParcelFileDescriptor is passed unchanged to the factory together with the
				// text fields.
				SnsRequest req = mRequestFactory.newPhotoUpload(appID, spType, 22, fileName, content, title, tag, pfd);
				reqId = req.send(mFramework, mHandler);
			}
			
			return reqId;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#scheduleRetrieve(int)
		 */
		public int scheduleRetrieve(int appID) throws RemoteException 
		{
			// Served from the local store with reqType 24. The callback data carries spType 0,
			// while the content URI is looked up with 15.
			int calendarReqID = mFramework.getNextReqID();
            SnsCallbackData callbackData = new SnsCallbackData(appID, 0, calendarReqID, 
            													24, false, 0, 0, null, true, 
            													SnsDBAdapter.getTypicalContentUriByReqType(24,
            																		   					   15, null, null));
            mHandler.post(newDeliverResponseRunnable(callbackData, 0));
			
			return calendarReqID;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#serviceProviderDeepLinkGet(int, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
		 */
		public int serviceProviderDeepLinkGet(int appID, int spType, String linkType,
												String deeplinkUrl, String peopleID, String targetID, 
												String targetSubID, String targetCommentID) throws RemoteException 
		{
			int reqId = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== serviceProviderDeepLinkGet spType = [" + spType + 
						   "] is invalid!!! ===============");	
			}
			else if(linkType != null && deeplinkUrl != null)
			{
				Log.w("SNS", "linkType or deeplinkUrl must be null!!");	
			}
			else
			{
				SnsRequest req = mRequestFactory.newServiceProviderDeepLinkGet(appID, spType, 
																			  25, 
																			  linkType, 
	                                                                          deeplinkUrl, 
	                                                                          peopleID, 
	                                                                          targetID, 
	                                                                          targetSubID, 
	                                                                          targetCommentID); 
								
				reqId = req.send(mFramework, mHandler);
			}
			
			return reqId;
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#abortPhotoUpload(int, int)
		 */
		public boolean abortPhotoUpload(int appID, int reqID) throws RemoteException 
		{
			// The framework's boolean is returned directly; both abort methods work on mHttpMgr's
			// pending work.
			return mFramework.abortPhotoUploadRequest(mHttpMgr, appID, reqID);
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#abortPhotoDownload(int)
		 */
		public boolean abortPhotoDownload(int appID) throws RemoteException 
		{	
			return mFramework.abortPhotoDownloadRequest(mHttpMgr, appID);
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#abortPhotoDownloadByRequestId(int, int)
		 */
		public boolean abortPhotoDownloadByRequestId(int appID, int requestID) throws RemoteException 
		{
			return mFramework.abortPhotoDownloadRequestByRequestId(mHttpMgr, appID, requestID);
		}

		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#syncContactsNow(int, int)
		 */
		public int syncContactsNow(int appID, int spType) throws RemoteException 
		{
			int pID = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== syncContactsNow spType = [" + spType + 
						   "] is invalid!!! ===============");	
				return pID;
			}
			
			// Example: when the contacts flag is pending, it is cleared and startPolling receives
			// true; when it is not pending, startPolling receives false. Either way, polling
			// starts and its ID is returned.
			boolean bPending = SnsUtil.getSyncPending(mAppService, "contacts", spType);
			
			if (bPending)
			{
				SnsUtil.setSyncPending(mAppService, "contacts", spType, !bPending);
			}
			
			pID = mFramework.startPolling(appID, 0, spType, bPending);		

			return (pID);
		}		
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#syncCalendarNow(int, int)
		 */
		public int syncCalendarNow(int appID, int spType) throws RemoteException
		{
			int pID = -1;
			
			if(SnsUtil.isSupportedSpType(spType) == false)
			{
				Log.e("SNS", "=============== syncCalendarNow spType = [" + spType + 
						   "] is invalid!!! ===============");	
				return pID;
			}
			
			// Three checks run in order: a supported spType, an account stored for spType 0, and
			// spType equal to 0. Any failure returns -1.
			if(mAccountMgr.getAccount(0) == null)
			{
				Log.w("SNS", "FACEBOOK MUST be logged in!!!");
				return pID;
			}
			
			if (spType != 0)
			{
				Log.e("SNS", "spType MUST be FACEBOOK!!!");
				return pID;
			}
			
			boolean bPending = SnsUtil.getSyncPending(mAppService, "calendar", spType);
			
			// A pending flag is consumed without polling, and -2 is returned. This differs from
			// syncContactsNow, which always starts polling.
			if (bPending) 
			{
				SnsUtil.setSyncPending(mAppService, "calendar", spType, !bPending);
				pID = -2; // No poll has executed!!!
			}
			else 
			{
				pID = mFramework.startPolling(appID, 1, spType, false);				
			}

			return (pID);
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#cancelSync(int, int)
		 */
		public boolean cancelSync(int appID, int pollingID) throws RemoteException
		{
			// Pass the polling id to the framework
			mFramework.cancelPollingRequest(appID, pollingID);
			
			// Always returns true, whether or not the polling ID was known to the framework.
			return true;
		}
		
		/* (non-Javadoc)
		 * @see com.sec.android.app.sns.ISnsRequester#snsGatewayHostGet(int)
		 */
		public int snsGatewayHostGet(int appID) throws RemoteException
		{
			// Read model code from resources
			String modelCode = mAppService.getResources().getString(R.string.SNS_HTTP_USER_AGENT);
			// The device info string is cut to its first three characters for the MCC. A null
			// result is passed to the request as null.
			String MCC = SnsUtil.getDeviceInfo(mAppService);
			
			if(MCC != null){
				MCC = MCC.substring(0, 3);
			}
			
			// 1. build request with modelCode and MCC
			SnsRequest request = mRequestFactory.newSnsGatewayHostGet(appID, 15, 26, modelCode, MCC);
			
			// 2. send request
			int reqID = request.send(mFramework, mHandler);
			return reqID;
		}
		
		// Validates spType like the other sender methods, then sends request type 27 with the URL
		// and MIME type unchanged; -1 means no request was built.
		public int oAuthCredentialGet(int appId, int spType, String url, String mimeType) throws RemoteException
        {
            int reqId = -1;
            
            if(SnsUtil.isSupportedSpType(spType) == false)
            {
                Log.e("SNS", "=============== oAuthCredentialGet spType = [" + spType + 
                        "] is invalid!!! ===============");
            }
            else
            {
                SnsRequest request = mRequestFactory.newOAuthCredentialGet(appId, spType, 27, url, mimeType);
                reqId = request.send(mFramework, mHandler);
            }
            return reqId;
        }
	};
		
	/**
	 * Binder returned for the ISnsDataUpdate action. Each method only packs its arguments into a
	 * Bundle and queues a message, so the database work runs later on mHandler's thread and the
	 * caller does not wait for it.
	 */
	private final ISnsDataUpdate.Stub mSnsDBUpdateBinder = new ISnsDataUpdate.Stub() 
	{
		public void updateActivityReadFlag(long messageId, boolean bReadFlag) throws RemoteException {
			
			Bundle bundle = new Bundle();
			bundle.putLong("_id", messageId);
			bundle.putBoolean("read", bReadFlag);
			
			// what 8 pairs with the handler's case 8; obtainMessage also sets mHandler as the
			// message target.
			Message msg = mHandler.obtainMessage(8);
			msg.setData(bundle);
			
			mHandler.sendMessage(msg);
		}
		
        public void updateFriendLinkPhonebook(int spType, String peopleId, long contactId) throws RemoteException
        {
            Bundle bundle = new Bundle();
            bundle.putInt("sp", spType);
            bundle.putString("peopleId", peopleId);
            bundle.putLong("value", contactId);
            
            // what 9 pairs with the handler's case 9, which reads these three keys.
            Message msg = mHandler.obtainMessage(9);
            msg.setData(bundle);
            
            mHandler.sendMessage(msg);
        }
        
        public void updateFriendLinkPhonebookLong(long oldRawContactId, long newContactId) throws RemoteException
        {
            Bundle bundle = new Bundle();
            bundle.putLong("oldContactId", oldRawContactId);
            bundle.putLong("newContactId", newContactId);
            
            // what 10 pairs with the handler's case 10, which calls processDataBaseUpdateLong.
            Message msg = mHandler.obtainMessage(10);
            msg.setData(bundle);
            
            mHandler.sendMessage(msg);
        }
	};
	
	private void initPrimitiveInfo() 
    {
		// Session info is read first, because its HTTP server address drives the URL and the port
		// registration below.
		mSessionMgr.readSessionInfo();
		if (mSessionMgr.getHttpServerAddress() != null){
			SnsFramework.setNormalUrl(mSessionMgr.getHttpServerAddress());
			int port = SnsUtil.extractPortNumber(mSessionMgr.getHttpServerAddress()); 
			// When extractPortNumber yields 0, port 80 is registered instead.
			if( port == 0 ) port = 80;
			mHttpMgr.registerHttpScheme(port);
		}
		mAccountMgr.readAccountInfo();
		
		// Set last; the static mbIsLoggable keeps any earlier value until this line runs.
		mbIsLoggable = SnsUtil.getDebugKey(this);
    }
}
