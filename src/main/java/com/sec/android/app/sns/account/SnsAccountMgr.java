/*
 * Keeps an in-memory map from provider number to SnsAccount, mirrors it to shared preferences, and
 * checks it against the SIM and the system account list. readAccountInfo loads stored entries into
 * the map, and writeAccountInfo rewrites the whole preference store from the map. Changes made
 * through addAccount or removeAccount therefore persist only after a write. validateAllAccounts is
 * driven by a bit mask and posts its client notices to the service's handler.
 */
package com.sec.android.app.sns.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.callbackdata.SnsCallbackData;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.sharedpreference.SnsSharedPreferences;
import com.sec.android.app.sns.type.SnsAccountType;
import com.sec.android.app.sns.type.SnsSpType;
import com.sec.android.app.sns.util.SnsUtil;

import java.util.HashMap;

public class SnsAccountMgr {

    /**
     * Keyed by provider number: there is at most one account per provider, and a later add
     * replaces the earlier one.
     */
    private HashMap<Integer, SnsAccount> mAccountMap;
    private Context mAppContext;

    /**
     * Static, so the SIM check in validateAllAccounts runs once per process however many managers
     * exist; it is cleared after the first call that has bit 0x1 set.
     */
    private static boolean mNeedToCheckSIM = true;

    /**
     * Key prefixes, each followed by the provider number; for example, provider 2's user id is
     * stored under PeopleID_2.
     */
    private final String PEOPLE_ID = "PeopleID_";
    private final String DISPLAY_NAME = "DisplayName_";
    private final String PROFILE_PHOTO_URL = "ProfilePhotoURL_";
    private final String SESSION_VALIDITY = "SessionValidity_";


    public SnsAccountMgr(Context applicationContext) {
        mAppContext = applicationContext;
        mAccountMap = new HashMap<Integer, SnsAccount>();
    }

    /**
     * bSessionValidity is unboxed when the account is built, so it must not be null; nothing is
     * persisted here.
     */
    public void addAccount(int serviceProviderType, String userID, String displayName, String profilePhotoUrl, Boolean bSessionValidity) {
        SnsAccount newAccount = new SnsAccount(userID, displayName, profilePhotoUrl, bSessionValidity);

        if (mAccountMap.containsKey(serviceProviderType)) {
            mAccountMap.remove(serviceProviderType);
        }
        mAccountMap.put(serviceProviderType, newAccount);
    }

    public void removeAccount(int serviceProviderType) {
        mAccountMap.remove(serviceProviderType);
    }

    public void removeAllAccounts() {
        mAccountMap.clear();
    }

    public SnsAccount getAccount(int serviceProviderType) {

        SnsAccount accountInfo = mAccountMap.get(serviceProviderType);
        return accountInfo;
    }

    public boolean hasAccount(int serviceProviderType) {
        return mAccountMap.containsKey(serviceProviderType);
    }

    public boolean hasSNSAccount() {
        boolean bHasSNSAccount = false;

        // Only providers in SnsSpType.SUPPORTED_LIST count; an entry under any other number is
        // ignored.
        for (int SP_TYPE : SnsSpType.SUPPORTED_LIST) {
            if (mAccountMap.containsKey(SP_TYPE)) {
                bHasSNSAccount = true;
                break;
            }
        }

        return bHasSNSAccount;
    }

    public boolean hasValidSNSAccount() {
        boolean bHasValidSNSAccount = false;

        for (int SP_TYPE : SnsSpType.SUPPORTED_LIST) {
            if ((mAccountMap.containsKey(SP_TYPE)) &&
                    (mAccountMap.get(SP_TYPE).getSessionValidity() == true)) {
                bHasValidSNSAccount = true;
                break;
            }
        }

        return bHasValidSNSAccount;
    }

    /**
     * Always marks the session invalid, never valid. It reloads stored accounts first, which
     * replaces the map entries for stored providers. When the provider has no account, it only
     * rewrites the store.
     */
    public void setSessionValidity(int SP_TYPE) {

        readAccountInfo();
        SnsAccount account = getAccount(SP_TYPE);

        if (account != null) {
            account.setSessionValidity(false);
        }
        writeAccountInfo();
    }

    public void writeAccountInfo() {

        SharedPreferences pref = SnsSharedPreferences.getInstance(mAppContext).getSharedPreference(0);

        SharedPreferences.Editor editor = pref.edit();
        // Clearing first makes the store an exact copy of the map: a provider removed from the map
        // loses its keys at commit.
        editor.clear();

        StringBuilder prefString = new StringBuilder();

        for (int SP_TYPE : mAccountMap.keySet()) {

            prefString.delete(0, prefString.length());
            prefString.append(PEOPLE_ID).append(SP_TYPE);
            // Storing a null user id removes the key, so readAccountInfo skips that provider on
            // the next load.
            editor.putString(prefString.toString(), getAccount(SP_TYPE).getUserID());
            prefString.delete(0, prefString.length());
            prefString.append(DISPLAY_NAME).append(SP_TYPE);
            editor.putString(prefString.toString(), getAccount(SP_TYPE).getDisplayName());
            prefString.delete(0, prefString.length());
            prefString.append(PROFILE_PHOTO_URL).append(SP_TYPE);
            editor.putString(prefString.toString(), getAccount(SP_TYPE).getProfilePhotoUrl());
            prefString.delete(0, prefString.length());
            prefString.append(SESSION_VALIDITY).append(SP_TYPE);
            editor.putBoolean(prefString.toString(), getAccount(SP_TYPE).getSessionValidity());
        }

        editor.commit();
    }

    public void readAccountInfo() {

        SharedPreferences pref = SnsSharedPreferences.getInstance(mAppContext).getSharedPreference(0);


        StringBuilder prefString = new StringBuilder();
        String userID = null;


        // A provider is loaded only when its user id key exists; the other keys default to null,
        // null and false. Map entries without a stored user id are left in place.
        for (int SP_TYPE : SnsSpType.SUPPORTED_LIST) {

            prefString.delete(0, prefString.length());
            prefString.append(PEOPLE_ID).append(SP_TYPE);
            userID = pref.getString(prefString.toString(), null);

            if (userID != null) {
                String displayName = null;
                String profilePhotoUrl = null;
                boolean sessionValidity = false;

                prefString.delete(0, prefString.length());
                prefString.append(DISPLAY_NAME).append(SP_TYPE);
                displayName = pref.getString(prefString.toString(), null);
                prefString.delete(0, prefString.length());
                prefString.append(PROFILE_PHOTO_URL).append(SP_TYPE);
                profilePhotoUrl = pref.getString(prefString.toString(), null);
                prefString.delete(0, prefString.length());
                prefString.append(SESSION_VALIDITY).append(SP_TYPE);
                sessionValidity = pref.getBoolean(prefString.toString(), false);

                addAccount(SP_TYPE, userID, displayName, profilePhotoUrl, sessionValidity);
            }
        }
    }

    /*
     * Validates session and Account of all SNS Service-Providers, by bits of validityCheckType...
     *     0x1 => Check ICCID once & mark sessions invalid, sending RetryLogin, if the SIM changed
     *     0x2 => Send a Logout request for accounts removed from the system
     *     0x4 => Send RetryLogin, if a system account exists without an SNS account
     */
    public void validateAllAccounts(int validityCheckType) {

        // The context given to the constructor must be the SnsService instance itself, or this
        // cast throws ClassCastException.
        SnsService snsService = (SnsService) mAppContext;
        StringBuilder prefString = new StringBuilder();
        // Turns false when the SIM step finds a changed SIM for a provider that has an account;
        // the logout and retry-login checks are then skipped for every provider in this call. For
        // example, mask 7 with a changed SIM runs only the SIM step, while mask 6 skips that step
        // and runs both later checks.
        boolean bNormalCheck = true;
        boolean bHasAccount;
        boolean bSessionValidity;

        AccountManager systemAccountMgr = AccountManager.get(mAppContext);

        // A mask of zero or less skips every check, but the map is still written back at the end.
        if (validityCheckType > 0) {
            if (mNeedToCheckSIM && ((validityCheckType & 1) != 0)) {

                for (int SP_TYPE : SnsSpType.SUPPORTED_LIST) {
                    // A false result counts as a SIM change for that provider; a provider without
                    // an account only gets the log line.
                    if (!SnsUtil.checkICCID(mAppContext, SP_TYPE)) {
                        prefString.delete(0, prefString.length());
                        SnsAccount accountInfo = getAccount(SP_TYPE);

                        if (accountInfo != null) {

                            SnsCallbackData retryLoginCbData = new SnsCallbackData(-1, SP_TYPE,
                                    -1,
                                    -1,
                                    false,
                                    -1,
                                    -1,
                                    "Error_RetryLogin",
                                    false,
                                    null);

                            // The retry-login notice runs later on the service's handler thread,
                            // not inside this call.
                            snsService.getHandler().post(
                                    snsService.newDeliverResponseRunnable(
                                            retryLoginCbData,
                                            2));

                            bNormalCheck = false;
                            // The mark changes only the map entry and reaches preferences through
                            // the final writeAccountInfo.
                            accountInfo.setSessionValidity(false);
                        }
                        prefString.append("initSessionAndAccount() : ICCID Checked : AccountInfo[").append(SP_TYPE).append("] set session INVALID.");
                        Log.i("SNS", prefString.toString());
                    }
                }
                mNeedToCheckSIM = false;
            }

            for (int SP_TYPE : SnsSpType.SUPPORTED_LIST) {
                Account[] systemAccountList = systemAccountMgr.getAccountsByType(SnsAccountType.ACCOUNT_TYPE[SP_TYPE]);

                SnsAccount snsAccount = getAccount(SP_TYPE);
                bHasAccount = hasAccount(SP_TYPE);

                prefString.delete(0, prefString.length());
                bSessionValidity = (snsAccount != null) ? snsAccount.getSessionValidity() : false;
                prefString.append("##### validateAllAccounts : SpType = ").append(SnsSpType.NAME[SP_TYPE])
                .append(", bHasAccount = ").append(bHasAccount)
                .append(", bSessionValidity = ").append(bSessionValidity)
                .append(", systemAccountLength = ").append(systemAccountList.length)
                .append(" #####");
                Log.d("SNS", prefString.toString());

                // A stored account with no system account left means it was removed from the
                // system. Its stored SIM id and map entry are dropped, the removal is broadcast,
                // and a logout request is sent through the service's framework.
                if (bNormalCheck &&
                        ((validityCheckType & 2) != 0) &&
                        (bHasAccount == true) &&
                        (systemAccountList.length == 0)) {

                    /* This condition is met once the account was removed from the system
                     * Need to send REQUEST_LOGOUT for the removed account..
                     */
                    prefString.delete(0, prefString.length());
                    prefString.append("##### validateAllAccounts : Need to send a Logout request for [SP = ")
                    .append(SP_TYPE).append("] #####");
                    Log.d("SNS", prefString.toString());

                    SnsUtil.setICCID(mAppContext, SP_TYPE, null);
                    removeAccount(SP_TYPE);
                    snsService.invokeBroadcastForRemoveAccount(SP_TYPE);

                    new SnsRequestFactory()
                    .newAuthLogout(-1,
                            SP_TYPE,
                            3)
                            .send(
                                    snsService.getFramework(),
                                    snsService.getHandler());
                }

                // The reverse case: a system account exists but nothing is stored, so clients are
                // asked to log in again and the map stays unchanged.
                if (bNormalCheck &&
                        ((validityCheckType & 4) != 0) &&
                        (bHasAccount == false) &&
                        (systemAccountList.length > 0)) {

                    /* A system account exists, but no SNS account is recorded
                     * - Need to initiate Retry LOGIN
                     */

                    prefString.delete(0, prefString.length());
                    prefString.append("##### validateAllAccounts : Need to send a Retry-Login broadcast for [SP = ")
                    .append(SP_TYPE)
                    .append("] #####");
                    Log.d("SNS", prefString.toString());

                    SnsCallbackData retryLoginCbData = new SnsCallbackData(-1, SP_TYPE,
                            -1,
                            -1,
                            false,
                            -1,
                            -1,
                            "Error_RetryLogin",
                            false,
                            null);

                    snsService.getHandler().post(
                            snsService.newDeliverResponseRunnable(
                                    retryLoginCbData,
                                    2));
                }
            }
        }
        // Runs on every path, so the SIM-step marks and the logout-step removals are persisted.
        writeAccountInfo();
    }
}
