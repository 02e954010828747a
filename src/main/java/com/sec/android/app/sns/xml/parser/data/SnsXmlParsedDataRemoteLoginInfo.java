/*
 * Holds remote login fields: sp, user name, people id, display name, session key, context and
 * profile photo, with self-typed links. It extends SnsXmlParsedDataBase rather than
 * SnsXmlParsedData and sets no type code.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataRemoteLoginInfo extends SnsXmlParsedDataBase{

	public String mSP = null;
	public String mLoginUserName = null;
	public String mLoginPeopleID = null;
	public String mDisplayName = null;
	public String mSessionKey = null;
	public String mContext = null;
	public SnsXmlParsedDataProfilePhoto mProfilePhoto = null;
	
	public SnsXmlParsedDataRemoteLoginInfo mNext = null;
	public SnsXmlParsedDataRemoteLoginInfo mLast = null;
	
}
