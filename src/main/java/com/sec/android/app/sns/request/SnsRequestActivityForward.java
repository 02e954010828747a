/*
 * Request that carries one activity id. Its service-provider type is fixed at 2, and it logs
 * itself when built.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestActivityForward extends SnsRequest
{
	private String mActivityID;

	public SnsRequestActivityForward(int appID, int reqType, String activityID) 
	{
		super(appID, 2, reqType);
		mActivityID = setString(activityID);
        Log.d("SNS_FRAMEWORK", toString());
	}

	public String getActivityID()
	{
		return mActivityID;
	}
    public String toString() {
        return getClass().getName() + ": mActivityID = [" + mActivityID + "]";
    }
}
