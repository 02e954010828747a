/*
 * A notification POST over the combined service type 15 that keeps its own copy of the list of
 * service types it applies to. hasSpType searches that list.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

/**
 * @brief NotificationPOST SnsRequest for a list of SP types.
 */
public class SnsRequestNotificationPost extends SnsRequest {

    private int[]mSpTypeList;

    public SnsRequestNotificationPost(int appID, int reqType,
            int[]spTypeList, SnsFrameworkPolling polling) {
        super(appID, 15, reqType, false, polling);
        // A null list throws NullPointerException here, before any field is set.
        mSpTypeList = new int[spTypeList.length];
        System.arraycopy(spTypeList, 0, mSpTypeList, 0, spTypeList.length); 
        Log.i("SNS_FRAMEWORK", toString());
	}

	/**
	 * Scans the list linearly; it returns true on the first match and false for an empty list.
	 */
	public boolean hasSpType(int spType) {
		for(int singleSpType : mSpTypeList)
			if(spType == singleSpType)
				return true;
		return false;
	}
    
    @Override
    public String toString()
    {
        return this.getClass().getName();
    }
}
