/*
 * Sets a status across a list of service types under the combined service type 15. The constructor
 * copies the list, and hasSpType searches it linearly.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestPeopleProfileSet extends SnsRequest {
    
    private int[]mSpTypeList; 
    private String mStatus;

    public SnsRequestPeopleProfileSet(int appID, int[]spTypeList,
            int reqType, String status) {
        super(appID, 15, reqType);
        // The list is copied, so later changes to the caller's array do not affect this request. A
        // null list throws NullPointerException.
        mSpTypeList = new int[spTypeList.length];
        System.arraycopy(spTypeList, 0, mSpTypeList, 0, spTypeList.length); 
        mStatus = setString(status);
        Log.i("SNS_FRAMEWORK", toString());
     }

	public boolean hasSpType(int spType) {
		for(int singleSpType : mSpTypeList)
			if(spType == singleSpType)
				return true;
		return false;
	}

     
    public String getStatus() {
        return mStatus;
    }

    @Override
   public String toString() {
        int spTypeInt = 0;
        StringBuilder strBuilder = new StringBuilder();
        
        // Packs the list into one decimal number with the first element in the units place. For
        // example, [1, 3] gives 1 + 3*10 = 31.
        for (int i=0; i<mSpTypeList.length; i++)
            spTypeInt+=mSpTypeList[i]*(int)Math.pow(10, i);
        strBuilder.append(this.getClass().getName());
        strBuilder.append(": spTypeInt = [" + spTypeInt + "]");
        strBuilder.append(", mStatus = [" + mStatus + "]");

        return strBuilder.toString();
   }
}
