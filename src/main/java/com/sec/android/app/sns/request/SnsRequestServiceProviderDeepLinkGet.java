/*
 * Carries the fields of a deep link lookup for one service provider: link type, link URL, and
 * people, target, sub-target and comment IDs. Unlike the other request classes, it stores these
 * strings as given, without setString, so a null argument stays null in its field.
 */
package com.sec.android.app.sns.request;

import android.util.Log;

public class SnsRequestServiceProviderDeepLinkGet extends SnsRequest
{
	private String mLinkType;
	private String mDeeplinkUrl;
	private String mPeopleID;
	private String mTargetID;
	private String mTargetSubID;
	private String mTargetCommentID;

	public SnsRequestServiceProviderDeepLinkGet(int appID, int sp, int reqType, String linkType, String deeplinkUrl,
			String peopleID, String targetID, String targetSubID, String targetCommentID)
	{
		super(appID, sp, reqType);
		mLinkType = linkType;
		mDeeplinkUrl = deeplinkUrl;
		mPeopleID = peopleID;
		mTargetID = targetID;
		mTargetSubID = targetSubID;
		mTargetCommentID = targetCommentID;

		Log.i("SNS_FRAMEWORK", toString());
	}

	public String getLinkType()
	{
		return mLinkType;
	}

	public String getDeeplinkUrl()
	{
		return mDeeplinkUrl;
	}

	public String getPeopleID()
	{
		return mPeopleID;
	}

	public String getTargetID()
	{
		return mTargetID;
	}

	public String getTargetSubID()
	{
		return mTargetSubID;
	}

	public String getTargetCommentID()
	{
		return mTargetCommentID;
	}

	public String toString()
	{
		// No separator is placed between entries, so the output runs together, e.g. "mLinkType =
		// [a]mDeeplinkUrl = [b]mPeopleID = [c]".
		return getClass().getName() + ": mLinkType = [" + mLinkType + "]" + "mDeeplinkUrl = [" + mDeeplinkUrl + "]"
				+ "mPeopleID = [" + mPeopleID + "]" + "mTargetID = [" + mTargetID + "]" + "mTargetSubID = ["
				+ mTargetSubID + "]" + "mTargetCommentID = [" + mTargetCommentID + "]";
	}
}
