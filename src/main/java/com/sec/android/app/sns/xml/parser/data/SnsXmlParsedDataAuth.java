/*
 * Parsed authentication result, typed 2. It holds persist-key, session, server address and
 * remote-login details.
 */
package com.sec.android.app.sns.xml.parser.data;

public class SnsXmlParsedDataAuth extends SnsXmlParsedData {
	public String mPersistKey = null;
	public String mLogoutSessionKey = null;
	public Integer mPersistKeyExpire = null;
	public Boolean mbPersistKeyLogined = null;
	public String mCryptSessionKeyValue = null;
	public String mServerAddr = null;
	public String mOAuthURL = null;
	public SnsXmlParsedDataRemoteLoginInfo mRemoteLoginInfo = null;

	public SnsXmlParsedDataAuth () {
		mDataType = 2;
	}

	/**
	 * Base fields are copied first, and then the type becomes 2.
	 */
	public SnsXmlParsedDataAuth (SnsXmlParsedData parsedDataObj) {
		copyBaseMembers (this, parsedDataObj);
		mDataType = 2;
	}
}
