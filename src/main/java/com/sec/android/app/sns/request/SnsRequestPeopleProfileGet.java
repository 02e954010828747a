/*
 * A profile request for one service type with a polling object and the serial flag set to false;
 * its toString gives only the class name.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

public class SnsRequestPeopleProfileGet extends SnsRequest {
    
    public SnsRequestPeopleProfileGet(int appID, int spType, int reqType,
            SnsFrameworkPolling polling) {
        super(appID, spType, reqType, false, polling);
        Log.i("SNS_FRAMEWORK", toString());
    }

    @Override
    public String toString()
    {
        return this.getClass().getName();
    }
}
