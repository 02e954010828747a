/*
 * Static helpers for the SNS service: hex and SHA-1 encoding, a seed-based AES scheme that turns
 * strings into hex ciphertext and back, device and app identifiers, and small lookups over
 * service-provider (SP) type numbers. encryptAES and decryptAES share one path: seed bytes become
 * a 16-byte key taken from a SHA-1 digest, the data goes through Cipher "AES", and hex is the text
 * form. A value encrypted with one seed therefore decrypts only with the same seed. The rest read
 * and write flags in preference sets picked by number from SnsSharedPreferences, so each setter
 * and its getter must build the same key strings.
 */
package com.sec.android.app.sns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sec.android.app.sns.R;
import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.sharedpreference.SnsSharedPreferences;
import com.sec.android.app.sns.type.SnsSpType;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class SnsUtil {

	/**
	 * Writes the high nibble and then the low nibble as lowercase hex. The 0x0f mask keeps the
	 * sign-extended shift of a negative byte in range, so (byte)0xA5 gives "a5".
	 */
	private static void appendByteToHexString(StringBuffer outString, byte inByte) {
		outString.append("0123456789abcdef".charAt(inByte >> 4 & 0x0f)).append("0123456789abcdef".charAt(inByte & 0x0f)); 
	}

	/**
	 * Reverses bytesToHexString: each pair of hex digits becomes one byte, so "a5ff" gives {0xA5,
	 * 0xFF}. Because the length is halved, an odd trailing character is dropped. Null or empty
	 * input returns null, and non-hex characters throw NumberFormatException.
	 */
	private static byte[] hexStringToBytes(String hexString) {
		byte[] outBytes = null;

		if (hexString != null && hexString.length() > 0) {
			int length = hexString.length() / 2;
			outBytes = new byte[length];
			for (int i = 0; i < length; i++) {
				// valueOf parses a value from 0 to 255 and byteValue keeps the low eight bits, so
				// "ff" becomes -1.
				outBytes[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
			}
		}

		return outBytes;
	}

	/**
	 * Returns null, not an empty string, for null or empty input. Otherwise it gives two
	 * characters per byte, so a 20-byte SHA-1 digest gives 40 characters.
	 */
	private static String bytesToHexString(byte[] inBytes) {
		String result = null;

		if (inBytes != null && inBytes.length > 0) {
			StringBuffer outStringBuf = new StringBuffer(inBytes.length * 2); 

			for (int i = 0; i < inBytes.length; i++) {
				appendByteToHexString(outStringBuf, inBytes[i]);
			}

			result = outStringBuf.toString();
		}

		return result;
	}

	/**
	 * Hashes the string's default-charset bytes and returns null only when SHA-1 is unavailable. A
	 * null srcString throws NullPointerException.
	 */
	public static String getSHA1DigestHexString(String srcString) {
		MessageDigest digestSHA1 = null;
		byte[] outBytes = null;

		try {
			digestSHA1 = MessageDigest.getInstance("SHA-1");
			digestSHA1.update(srcString.getBytes());
			outBytes = digestSHA1.digest();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		return bytesToHexString(outBytes);
	}	

	/**
	 * AES encryption with a 128-bit key derived from the seed's SHA-1 digest.
	 * The result is returned as a lowercase hex string.
	 */

	public static String encryptAES(String seed, String plainText) {
		// Returns null when either argument is null or empty, or when encryption fails. The hex
		// result is twice as long as the cipher output.
		String result = null;

		if (seed != null && seed.length() > 0) {

			if (plainText != null && plainText.length() > 0) {
				// Seed and text both use the platform default charset, so decryptAES must run
				// under the same charset for non-ASCII text to round-trip.
				byte[] secretKeyBytes = getAESSecretKey(seed.getBytes());

				byte[] cipherTextBytes = encryptBytesByAES(secretKeyBytes, plainText.getBytes());

				result = bytesToHexString(cipherTextBytes);
			}
		}

		return result;
	}

	/**
	 * Inverse of encryptAES under the same seed. It returns null for empty input, when the cipher
	 * rejects the data, or when the plaintext comes out empty. A wrong seed or damaged hex usually
	 * ends in a caught padding or block-size error.
	 */
	public static String decryptAES(String seed, String cipherText) {
		String result = null;

		if (seed != null && seed.length() > 0) {

			if (cipherText != null && cipherText.length() > 0) {
				byte[] secretKeyBytes = getAESSecretKey(seed.getBytes());

				byte[] cipherTextBytes = hexStringToBytes(cipherText);
				byte[] plainTextBytes = decryptBytesByAES(secretKeyBytes, cipherTextBytes);

				if (plainTextBytes != null && plainTextBytes.length > 0) {
					result = new String(plainTextBytes);
				}
			}
		}

		return result;
	}

	private static byte[] getAESSecretKey(byte[] seed) {
		byte[] secretKeyBytes = null;

		try {
			// A seeded SHA1PRNG gives random bytes on the platform's providers, so the same seed
			// must give the same key another way: the first 128 bits of its SHA-1 digest.
			secretKeyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}

		return secretKeyBytes;
	}

	/**
	 * Returns null on any caught cipher error; encryptAES passes that to bytesToHexString, which
	 * also yields null.
	 */
	private static byte[] encryptBytesByAES(byte[] secretKeyBytes, byte[] plainTextBytes) {
		SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, "AES");
		Cipher cipher = null;
		byte[] outBytes = null;

		try {
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
			outBytes = cipher.doFinal(plainTextBytes);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			return null;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			return null;
		} catch (BadPaddingException e) {
			e.printStackTrace();
			return null;
		}

		return outBytes;
	}	

	/**
	 * Mirrors encryptBytesByAES in DECRYPT_MODE with the same transformation string, which both
	 * sides need for their blocks to match.
	 */
	private static byte[] decryptBytesByAES(byte[] secretKeyBytes, byte[] cipherTextBytes) {
		SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyBytes, "AES");
		Cipher cipher = null;
		byte[] outBytes = null;

		try {
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			outBytes = cipher.doFinal(cipherTextBytes);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			return null;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			return null;
		} catch (BadPaddingException e) {
			e.printStackTrace();
			return null;
		}

		return outBytes;
	}

	/**
	 * Does a linear, case-sensitive search of SnsSpType.NAME, so the order of NAME defines the
	 * type numbers. Returns -1 for a null or unknown name.
	 */
	public static int getSpTypeBySpName(String spName) {
		int spType = -1;

		if (spName != null) {
			for (int i = 0; i < SnsSpType.NAME.length; i++) {
				if (SnsSpType.NAME[i].equals(spName)) {
					spType =  i;
					break;
				}
			}
		}

		return spType;
	}

	public static int extractPortNumber(String url) {

		int portNum = 0;

		int contentPos = url.indexOf("://");         
		// With no scheme, contentPos stays -1, which indexOf treats as 0, so "host:80" still
		// yields 80.
		if (contentPos != -1) {
			contentPos += "://".length();
		}

		int portStartPos = url.indexOf(':', contentPos);
		if (portStartPos != -1) {
			portStartPos += 1;
			try {

				int portEndPos = url.indexOf('/', portStartPos);

				if (portEndPos != -1){
					portNum = Integer.parseInt(url.substring(portStartPos, portEndPos));
				}else{
					portNum = Integer.parseInt(url.substring(portStartPos));
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return portNum;
	}

	/**
	 * Returns the device id followed by the 40-character SHA-1 hex of the device id plus a
	 * per-install code. The code is built once from the user-agent string and the current time,
	 * then stored, so the result stays the same until that preference is cleared.
	 */
	public static String getPersistKey(Context context) {

		// unique device id, such as IMEI for GSM and the MEID or ESN for CDMA phones.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getDeviceId();

		SharedPreferences persistKeyPref = SnsSharedPreferences.getInstance(context).getSharedPreference(2);
		String persistKeyCode = persistKeyPref.getString("PersistKeyCode", null);

		if (persistKeyCode == null) {

			SharedPreferences.Editor editor;

			Long millisecond = System.currentTimeMillis();
			persistKeyCode = "ANDROID_" + context.getString(R.string.SNS_HTTP_USER_AGENT) + "_" + millisecond.toString();

			editor = persistKeyPref.edit();
			editor.putString("PersistKeyCode", persistKeyCode);
			// commit writes synchronously, so a call made right after finds the same code.
			editor.commit();
		}

		return IMEI + SnsUtil.getSHA1DigestHexString(IMEI + persistKeyCode);
	}

	/**
	 * Same key, AES-encrypted under secretKey and hex-encoded; null if secretKey is null or empty.
	 */
	public static String getPersistKey(Context context, String secretKey) {
		return SnsUtil.encryptAES(secretKey, getPersistKey(context));
	}

	/**
	 * Returns null when the framework has no normal URL; context is not used.
	 */
	public static String getNormalAddress(Context context, String secretKey) {
		if (SnsFramework.getNormalUrl() != null) {
			return SnsUtil.encryptAES(secretKey, SnsFramework.getNormalUrl());
		}
		return null;
	}

	/**
	 * Falls back to "debugkey" when the resource string is empty.
	 */
	public static String getApplicationKey(Context context) {
		String appKey = context.getResources().getString(R.string.SNS_APPLICATION_KEY);
		if (appKey == null || appKey.length() <= 0) {
			appKey = "debugkey";
		}
		return appKey;
	}

	public static String getApplicationKey(Context context, String secretKey) {
		return SnsUtil.encryptAES(secretKey, getApplicationKey(context));
	}

	/**
	 * Returns the SIM operator code (MCC then MNC) only while the SIM is ready. Otherwise it logs
	 * a warning and returns null, which callers must handle.
	 */
	public static String getDeviceInfo(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String MCCMNC = null;

		// get MCC and MNC (SIM operator) if SIM state is ready 
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			MCCMNC = tm.getSimOperator();
		}
		else {
			Log.w("SNS", "SnsUtil : getDeviceInfo() - SIM state is not ready!!");
		}

		return MCCMNC;
	}

	/**
	 * Returns null when the telephony service is absent.
	 */
	public static String getICCID(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String ICCID = null;

		if(tm != null)
		{
			ICCID = tm.getSimSerialNumber();
		}

		return ICCID;
	}

	/**
	 * Stores the ICCID under "ICCID_" plus the SP type, e.g. "ICCID_3", which checkICCID reads. An
	 * unsupported type stores nothing and returns null.
	 */
	public static String setICCID(Context context, int sp, String iccid)
	{
		if(isSupportedSpType(sp) == false)
			return null;
		SharedPreferences ICCIDPref = SnsSharedPreferences.getInstance(context).getSharedPreference(3);
		SharedPreferences.Editor editor = ICCIDPref.edit();

		editor.putString("ICCID_" + sp, iccid);

		editor.commit();

		return iccid;
	}

	/**
	 * Compares the current ICCID with the one setICCID saved for this SP type; an unsupported type
	 * gives false.
	 */
	public static boolean checkICCID(Context context, int sp)
	{
		String ICCID_Cur = getICCID(context);

		if(SnsUtil.isSupportedSpType(sp) == false)
		{
			Log.d("SNS", "checkICCID() : SpType = [" + sp + "] is not supported!");
			return false;
		}

		SharedPreferences ICCIDPref = SnsSharedPreferences.getInstance(context).getSharedPreference(3);

		String ICCID_Pref = ICCIDPref.getString("ICCID_" + sp, null);		

		if(SnsService.mbIsLoggable) { Log.d("SNS", "checkICCID() : KEY = [" + "ICCID_" + sp + "]" + " - check ICCID_Cur = [" + ICCID_Cur + "] / ICCID_Pref = [" + ICCID_Pref + "]"); }

		// Traced outcomes: both present and different gives false; both present and equal gives
		// true; saved present and current null gives true; both null gives true; saved null but
		// current present gives false.
		if(!(ICCID_Pref != null && ICCID_Cur != null && ICCID_Pref.compareTo(ICCID_Cur) != 0))
		{
			if(ICCID_Pref != null || ICCID_Cur == null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{	
			return false;
		}
	}

	/**
	 * Clears the saved ICCID for every supported SP type in one commit. putString with null
	 * removes the key, so checkICCID then sees no saved value.
	 */
	public static void resetICCID(Context context){

		SharedPreferences ICCIDPref = SnsSharedPreferences.getInstance(context).getSharedPreference(3);
		SharedPreferences.Editor editor = ICCIDPref.edit();

		StringBuilder sb = new StringBuilder();
		for (int sp : SnsSpType.SUPPORTED_LIST) {

			// The builder is reused, so it is emptied before each key.
			sb.delete(0, sb.length());			
			sb.append("ICCID_");
			sb.append(sp);

			editor.putString(sb.toString(), null);
		}
		
		editor.commit();
	}

	/**
	 * Builds the key from authority and type, e.g. "contacts" and 3 give
	 * "CONTACTS_SYNC_PENDING_3"; getSyncPending must build it the same way.
	 */
	public static boolean setSyncPending(Context context, String authority, int spType, boolean bPending) {

		SharedPreferences syncPendingPref = SnsSharedPreferences.getInstance(context).getSharedPreference(4);
		String syncPendingKey = null;

		boolean bReturn = true;

		if (authority != null) { 
			try {

				if (authority.equals("contacts")) {
					syncPendingKey = "CONTACTS_SYNC_PENDING_" + spType;

				} else if (authority.equals("calendar")) {
					syncPendingKey = "CALENDAR_SYNC_PENDING_" + spType;
				}

			} catch (Exception e) {
				bReturn = false;
			}
		}

		SharedPreferences.Editor editor = syncPendingPref.edit();
		editor.putBoolean(syncPendingKey, bPending);
		editor.commit();

		return bReturn;
	}

	/**
	 * Reads the flag written by setSyncPending and returns false when nothing was stored.
	 */
	public static boolean getSyncPending(Context context, String authority, int spType) {

		SharedPreferences syncPendingPref = SnsSharedPreferences.getInstance(context).getSharedPreference(4);
		String syncPendingKey = null;

		if (authority != null) { 
			try {

				if (authority.equals("contacts")) {
					syncPendingKey = "CONTACTS_SYNC_PENDING_" + spType;

				} else if (authority.equals("calendar")) {
					syncPendingKey = "CALENDAR_SYNC_PENDING_" + spType;
				}

			} catch (Exception e) {}
		}

		return syncPendingPref.getBoolean(syncPendingKey, false);
	}

	/**
	 * Always throws, so it never returns normally; the message includes msg.
	 */
	public static void invokeAssertion(String msg) {
		throw new RuntimeException("INTENTIONALLY OCCURRED EXCEPTION !!! : " + msg);
	}

	/**
	 * Written to preference set 5 under "debug_key"; getDebugKey reads it back and defaults to
	 * false.
	 */
	public static void setDebugKey(Context context, boolean checkKey) {

		SharedPreferences DebugKeyPref = SnsSharedPreferences.getInstance(context).getSharedPreference(5);
		SharedPreferences.Editor editor = DebugKeyPref.edit();

		editor.putBoolean("debug_key", checkKey);
		editor.commit();
	}

	public static boolean getDebugKey(Context context) {

		SharedPreferences DebugKeyPref = SnsSharedPreferences.getInstance(context).getSharedPreference(5);
		return DebugKeyPref.getBoolean("debug_key", false);
	}

	/**
	 * Membership test over SnsSpType.SUPPORTED_LIST; setICCID and checkICCID both depend on it.
	 */
	public static boolean isSupportedSpType(int spType) {
		for (int sp : SnsSpType.SUPPORTED_LIST) {
			if (sp == spType) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True only for 12, 13 and 14, inclusive.
	 */
	public static boolean isOAuthSpType(int spType) {
		for (int sp = 12; sp <= 14; sp++) {
			if (sp == spType) {
				return true;
			}
		}

		return false;
	}
}
