/*
 * Keeps the session key, crypt session credential and HTTP server address in memory and persists
 * them to preference file 1. writeSessionInfo encrypts the key and credential with MASTER_KEY
 * through SnsUtil.encryptAES and stores the server address as plain text; readSessionInfo decrypts
 * with the same constant. Both calls cache the encrypted forms, so the two encrypted getters
 * return null until one of them has run. The setters change memory only, so writeSessionInfo must
 * follow them before the values are persisted.
 */
package com.sec.android.app.sns.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns.sharedpreference.SnsSharedPreferences;
import com.sec.android.app.sns.util.SnsUtil;

public class SnsSessionMgr
{
	/**
	 * encryptAES and decryptAES both take this constant, so changing it stops readSessionInfo from
	 * recovering values already written.
	 */
	private final String MASTER_KEY = "YOUR_MASTER_KEY";
	
	private final String SESSION_KEY = "SessionKey"; 
	private final String CRYPT_SESSION_CREDENTIAL = "CryptSessionCredential"; 
	private final String NORMAL_HTTP_SERVER_ADDRESS = "HttpServerAddress"; 
	
	private String mSessionKey;
	private String mCryptSessionCredential;
	private String mHttpServerAddress;
	
	private String mEncryptedSessionKey;
	private String mEncryptedCryptSessionCredential;
	
	private Context mAppContext;
	
	public SnsSessionMgr(Context appContext) 
	{
		mAppContext = appContext;
		
		mSessionKey = null;
		mCryptSessionCredential = null;
		mHttpServerAddress = null;
	}
	
	public void setSessionKey(String sessionKey)
	{
		mSessionKey = sessionKey;
	}
	
	public String getSessionKey()
	{
		return mSessionKey;
	}
	
	public void setCryptSessionCredential(String cryptSessionCredential)
	{
		mCryptSessionCredential = cryptSessionCredential;		
	}
	
	public String getCryptSessionCredential()
	{
		return mCryptSessionCredential;
	}
	
	public void setHttpServerAddress(String httpServerAddress)
	{
		mHttpServerAddress = httpServerAddress;		
	}
	
	public String getHttpServerAddress()
	{
		return mHttpServerAddress;
	}
	
	public String getEncryptedSessionKey()
	{
		return mEncryptedSessionKey;
	}
	
	public String getEncryptedCryptSessionCredential()
	{
		return mEncryptedCryptSessionCredential;
	}
	
	public void writeSessionInfo()
	{
		// 1: "SessionInfo" preference file
		SharedPreferences sp = SnsSharedPreferences.getInstance(mAppContext).getSharedPreference(1);
		SharedPreferences.Editor spEditor = sp.edit();
		
		mEncryptedSessionKey = SnsUtil.encryptAES(MASTER_KEY, mSessionKey);
		spEditor.putString(SESSION_KEY, mEncryptedSessionKey);
		
		mEncryptedCryptSessionCredential = SnsUtil.encryptAES(MASTER_KEY, mCryptSessionCredential);
		spEditor.putString(CRYPT_SESSION_CREDENTIAL, mEncryptedCryptSessionCredential);
		
		spEditor.putString(NORMAL_HTTP_SERVER_ADDRESS, mHttpServerAddress);
		spEditor.commit();	
	}
	
	public void readSessionInfo()
	{		
		SharedPreferences sp = SnsSharedPreferences.getInstance(mAppContext).getSharedPreference(1);
		// A missing entry comes back as null, and that null goes to decryptAES unchanged.
		String encSessionKey = sp.getString(SESSION_KEY, null);
		mEncryptedSessionKey = encSessionKey;
		mSessionKey = SnsUtil.decryptAES(MASTER_KEY, encSessionKey);
		
		String encCryptSessionCredential = sp.getString(CRYPT_SESSION_CREDENTIAL, null);
		mEncryptedCryptSessionCredential = encCryptSessionCredential;
		mCryptSessionCredential = SnsUtil.decryptAES(MASTER_KEY, encCryptSessionCredential);
		
		mHttpServerAddress = sp.getString(NORMAL_HTTP_SERVER_ADDRESS, null);
	}
	
	public void clearSessionInfo()
	{
		mSessionKey = null;
		mCryptSessionCredential = null;
		mHttpServerAddress = null;
		
		// Writes the cleared fields out, replacing the stored session entries instead of keeping
		// the old ones.
		writeSessionInfo();
	}

	public String getSecretKey ()
	{
		return MASTER_KEY;
	}
}
