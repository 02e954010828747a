/*
 * Carries the model code and MCC that go into a gateway host request for one service provider.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestSnsGatewayHostGet extends SnsRequest
{
	private String mModelCode;
	private String mMCC;

	public SnsRequestSnsGatewayHostGet(int appID, int sp, int reqType, String modelCode, String MCC)
	{
		super(appID, sp, reqType);
		mModelCode = setString(modelCode);
		// Only the model code passes through setString; the MCC is kept exactly as passed, null
		// included.
		mMCC = MCC;

		Log.i("SNS_FRAMEWORK", toString());
	}

	public String getModelCode()
	{
		return mModelCode;
	}

	public String getMCC()
	{
		return mMCC;
	}

	public String toString()
	{
		return getClass().getName() + ": mModelCode = [" + mModelCode + "]," + "mMCC = [" + mMCC + "]";
	}
}
