/*
 * Holds one photo body upload: the file name, resource ID, an open file descriptor for the data,
 * and the upload host, which becomes the request URL. The HTTP method is set to PUT. The base
 * request gets service provider -1, and the reqID argument is kept here as the parent request ID.
 */
package com.sec.android.app.sns.request;

import android.os.ParcelFileDescriptor;
import android.util.Log;

public class SnsRequestPhotoUploadBody extends SnsRequest
{
	private int mParentReqID;
	private String mFileName;
	private String mResourceID;
	private ParcelFileDescriptor mParcelFileDesc;

	public SnsRequestPhotoUploadBody(int appID, int reqID,int reqType, String fileName, String uploadHostAddr,
			String resourceID, final ParcelFileDescriptor pfd)
	{
		// -1: not bound to a service provider
		super(appID, -1, reqType);
		
		mParentReqID = reqID;
		mFileName = setString(fileName);	
		// The upload host is stored through the base class, so toString reads it back with getUrl.
		setUrl(uploadHostAddr);
		mResourceID = setString(resourceID);

		mParcelFileDesc = pfd;
		mHttpMethod = "PUT";

		Log.i("SNS_FRAMEWORK", toString());
		

	}
	public int getParentRequestID()
	{
		return mParentReqID;
	}
	public String getFileName()
	{
		return mFileName;
	}
	public String getResourceID()
	{
		return mResourceID;
	}
	public ParcelFileDescriptor getParcelFileDesc()
	{
		return mParcelFileDesc;
	}
	public String toString()
	{
		return getClass().getName() + ": mFileName = [" + mFileName + "]," + "getUrl() = ["+ getUrl() + "],"+ "mResourceID = [" + mResourceID
				+ "]," + "mParcelFileDesc = [" + mParcelFileDesc.toString() + "]";
	}
}
