/*
 * Composes auth request bodies for key resolve (0), key delete (1), login (2) and logout (3). Each
 * type first resets the body and needs a non-null persist key. Login takes either both the session
 * key and the crypto credential or neither, saves them, and sends credentials, persist key,
 * application key and optional device info. Logout and delete send the session key and, when a
 * credential is given, a CryptKey from getCryptKey. Resolve sends the persist key and application
 * key without any session key.
 */
package com.sec.android.app.sns.xml.composer;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.exception.SnsComposerException;
import com.sec.android.app.sns.exception.SnsSessionException;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestAuthKeyResolve;
import com.sec.android.app.sns.request.SnsRequestAuthLogin;
import com.sec.android.app.sns.type.SnsSpType;
import com.sec.android.app.sns.util.SnsUtil;

public final class SnsXmlComposerAuth extends SnsXmlComposer {

	/**
	 * isKey and the saved fields are overwritten on each login, and only the login branch reads
	 * them.
	 */
	private boolean isKey;
	private String mSavedSessionKey;
	private String mSavedCryptoSessionCredential;

	private String getApplicationKey() {
		// Load Application Key
		String ret = SnsUtil.getApplicationKey(mAppContext);
		if (SnsService.mbIsLoggable) {
			// Logs "****" when a key exists and "null" otherwise, so the key itself never reaches
			// the log.
			Log.i("SNS_COMPOSER", "ApplicationKey = [" + (ret != null ? "****" : null) + ']');
		}

		return ret;
	}

	public SnsXmlComposerAuth(Context c) {
		super(c);
	};

	public void compose(SnsRequest request, String sessionKey, String cryptoSessionCredential) throws SnsComposerException, SnsSessionException {
		if (request == null)
			throw new SnsComposerException("SnsRequest Should not be null!");
		int reqType = request.getReqType();

		prepareCompose();
		String persistKey = getPersistKey();
		// Checked before the switch, so every type fails early without a persist key, even logout,
		// which uses it only through getCryptKey.
		if (persistKey == null)
			throw new SnsComposerException("persistKey is NULL!!!");
		switch (reqType) {
			case 2: { // LOGIN

				// Login and logout share the "/auth" URI, and resolve and delete share
				// "/auth/key", so only the Method attribute tells each pair apart.
				mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/auth";

				SnsRequestAuthLogin req = (SnsRequestAuthLogin)request;

				// Both keys absent means a login with no session; both present are saved for the
				// SessionKey and CryptSessionKey values; exactly one present throws.
				if ((sessionKey == null) && (cryptoSessionCredential == null)) {
					isKey = false;
					if (SnsService.mbIsLoggable) {
						Log.d("SNS_COMPOSER", "SnsXmlComposerAuth : sessionKey() Check : NULL");
					}
				} else if ((sessionKey != null) && (cryptoSessionCredential != null)) {
					mSavedSessionKey = sessionKey;
					mSavedCryptoSessionCredential = cryptoSessionCredential;
					isKey = true;
					if (SnsService.mbIsLoggable) {
						Log.d("SNS_COMPOSER", "SnsXmlComposerAuth : sessionKey() Check : NOT NULL");
					}
				} else {
					throw new SnsComposerException("sessionKey ERROR!");
				}

				composeStartTag("Request");
				addAttribute("Method", "login");
				if (isKey == true) {
					addAttribute("SessionKey", mSavedSessionKey); // Session Key
				}
				composeCloseTag();

				composeCompleteTag("UserName", "Value", req.getUID()); // UID

				composeCompleteTag("Password", "Value", req.getPWD()); // PWD

				composeStartTag("PersistKey"); // PersistKey
				addAttribute("Use", "true");
				addAttribute("Expires",
						"43200");
				// The true closes PersistKey as an empty element after its three attributes.
				addAttribute("Value", persistKey, true);

				composeCompleteTag("SessionKey", "Type", "APIF"); // APIF session key

				if (req.getUseCryptoSessionKey()) {
					composeStartTag("CryptSessionKey"); // Crypt Key
					addAttribute("Use", "true");
					// The credential is sent as Value only when keys were supplied; otherwise the
					// element carries just Use and Type.
					if (isKey == true) {
						addAttribute("Value", mSavedCryptoSessionCredential); // Crypt Key value
					}
					addAttribute("Type", "SHA1", true);
				}

				composeCompleteTag("RemoteLoginInfo", "Verbose", "true"); // Use RemoteLoginInfo

				// AP Key
				composeCompleteTag("ApplicationKey", "Value", getApplicationKey());

				// Session Reset
				if (req.getSessionResetFlag()) {
					composeCompleteTag("MSPSession", "Reset", "true");
				}

				// Device info: MCC is the first three characters, MNC the rest
				String deviceInfo = SnsUtil.getDeviceInfo(mAppContext);
				// A non-null deviceInfo needs at least three characters; for example "310260"
				// gives MCC "310" and MNC "260".
				if (deviceInfo != null) {
					composeStartTag("DeviceInfo");
					addAttribute("MCC", deviceInfo.substring(0, 3));
					addAttribute("MNC", deviceInfo.substring(3), true);
				}
				composeEndTag("Request");
				break;
			}
			case 3: { // LOGOUT

				mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/auth";

				composeStartTag("Request");
				addAttribute("Method", "logout");
				addAttribute("Timeout", "3000");
				// CryptKey is written before SessionKey here; the order of attributes has no
				// meaning in XML.
				if (cryptoSessionCredential != null) {
					addAttribute("CryptKey", getCryptKey(mReqURI, "logout", sessionKey, cryptoSessionCredential));
				}
				addAttribute("SessionKey", sessionKey);
				composeCloseTag();
				composeEndTag("Request");
				break;
			}

			case 0: { // KEY RESOLVE

				mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/auth/key";

				SnsRequestAuthKeyResolve req = (SnsRequestAuthKeyResolve)request;

				composeStartTag("Request");
				addAttribute("Method", "resolve");
				composeCloseTag();

				composeCompleteTag("PersistKey", "Value", persistKey); // PersistKey

				composeCompleteTag("SessionKey", "Type", "APIF"); // APIF session key

				if (req.getUseCryptoSessionKey()) {
					composeStartTag("CryptSessionKey"); // Crypt Key
					addAttribute("Use", "true");
					addAttribute("Type", "SHA1", true);
				}

				// Built in three steps, this gives the same <RemoteLoginInfo Verbose="true"/> that
				// login writes with composeCompleteTag.
				composeStartTag("RemoteLoginInfo"); // Use RemoteLoginInfo
				addAttribute("Verbose", "true");
				composeEndTag();

				// AP Key
				composeCompleteTag("ApplicationKey", "Value", getApplicationKey());

				composeEndTag("Request");
				break;
			}

			case 1: { // KEY DELETE

				mReqURI = request.getUrl() + SnsSpType.NAME[request.getSpType()] + "/auth/key";

				composeStartTag("Request");
				addAttribute("Method", "delete");
				addAttribute("Timeout", "3000");
				addAttribute("SessionKey", sessionKey);
				if (cryptoSessionCredential != null) {
					addAttribute("CryptKey", getCryptKey(mReqURI, "delete", sessionKey, cryptoSessionCredential));
				}
				composeCloseTag();

				composeCompleteTag("PersistKey", "Value", persistKey); // PersistKey

				composeEndTag("Request");
				break;
			}
			default:
				// Only types 0 to 3 are handled, which is the range the factory sends to this
				// composer.
				throw new SnsComposerException("RequestType is NOT SUPPORTED!");
		}
	}
}
