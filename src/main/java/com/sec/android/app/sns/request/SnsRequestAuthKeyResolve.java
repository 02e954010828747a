/*
 * Request that records the id of another request in mOriginalReqID. Its constructor always sets
 * the crypto session key flag to true, and both values are logged when the object is built.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestAuthKeyResolve extends SnsRequest
{
	private boolean         mbUseCryptoSessionKey;
    private int             mOriginalReqID;
    
	public SnsRequestAuthKeyResolve(int appID, int spType, int reqType, int originalReqID)
	{
		super(appID, spType, reqType);
		
		mbUseCryptoSessionKey = true;
		mOriginalReqID = originalReqID;
        Log.i("SNS_FRAMEWORK", toString());
	}

    public String toString() {
        return getClass().getName() +
               " mbUseCryptoSessionKey = [" + mbUseCryptoSessionKey + "]," +
               " mOriginalReqID = [" + mOriginalReqID + "]";
    }

	public boolean getUseCryptoSessionKey()
	{
		return mbUseCryptoSessionKey;
	}

	public int getOriginalReqID()
	{
		return mOriginalReqID;
	}
}
