/*
 * Comment post request that names a target by id, author id, type and sub id, plus the comment
 * content. All five values are logged when the object is built.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestCommentPost extends SnsRequest
{
	private String mTargetID;
	private String mTargetAuthorID;
	private String mTargetType;
	private String mTargetSubID;
	private String mContent;
	
	public SnsRequestCommentPost(int appID, int spType, int reqType, String targetID, String targetAuthorID, String targetType, String targetSubID, String content) 
	{
		super(appID, spType, reqType);
		mTargetID = setString(targetID);
		// Only targetID and content go through setString. The others are stored directly, which
		// has the same effect, since setString returns its argument.
		mTargetAuthorID = targetAuthorID;
		mTargetType = targetType;
		mTargetSubID = targetSubID;
		mContent = setString(content);
        Log.i("SNS_FRAMEWORK", toString());
	}

	public String getTargetID()
	{
		return mTargetID;
	}
	public String getTargetAuthorID()
	{
		return mTargetAuthorID;
	}
	public String getTargetType()
	{
		return mTargetType;
	}
	public String getTargetSubID()
	{
		return mTargetSubID;
	}
	public String getContent()
	{
		return mContent;
	}
	
    public String toString() {
        return getClass().getName() + ": mTargetID = [" + mTargetID + "]," +
               "mTargetAuthorID = [" + mTargetAuthorID + "]," +
               "mTargetType = [" + mTargetType + "]," +
               "mTargetSubID = [" + mTargetSubID + "]," +
               "mContent = [" + mContent + "]";
    }
}
