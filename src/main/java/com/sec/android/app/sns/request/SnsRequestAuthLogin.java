/*
 * Login request holding a user id, a password and a session reset flag; its constructor always
 * sets the crypto session key flag to true.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.SnsService;

public class SnsRequestAuthLogin extends SnsRequest
{
	private String          mUid;
	private String          mPwd;
	private boolean         mbResetSession;
    private boolean         mbUseCryptoSessionKey;
    
	public SnsRequestAuthLogin(int appID, int spType, int reqType, String id, String pwd, boolean bResetSession)
	{
		super(appID, spType, reqType);
		mUid = setString(id);
		mPwd = setString(pwd);
		mbResetSession = bResetSession;
		mbUseCryptoSessionKey = true;
        Log.i("SNS_FRAMEWORK", toString());
	}

	public String getUID()
	{
		return mUid;
	}
	
	public String getPWD()
	{
		return mPwd;
	}

	public boolean getUseCryptoSessionKey()
	{
		return mbUseCryptoSessionKey;
	}

	public boolean getSessionResetFlag()
	{
		return mbResetSession;
	}

    /**
     * The password text never appears in this string. When SnsService.mbIsLoggable is true a
     * masked placeholder is printed, and otherwise the password field is left out entirely. The
     * user id is printed in both cases.
     */
    public String toString() {
    	if(SnsService.mbIsLoggable)
    	{
         return getClass().getName() + ": mUid = [" + mUid + "]," +
                "mPwd = [****]";
    	}
    	else
    	{
    		return getClass().getName() + ": mUid = [" + mUid + "]";
    	}
    }

}
