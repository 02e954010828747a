/*
 * Request with no fields of its own beyond the base; it logs its class name when built.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestAuthKeyDelete extends SnsRequest
{
	public SnsRequestAuthKeyDelete(int appID, int spType, int reqType)
	{
		super(appID, spType, reqType);
        Log.i("SNS_FRAMEWORK", toString());
	}

    public String toString() {
        return getClass().getName();
    }

}
