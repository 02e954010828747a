/*
 * Exercises how SnsService reacts to system and app broadcasts and to a changed SIM at creation.
 * It also covers how the service exposes encrypted session keys and routes callbacks. Broadcast
 * tests pass through SnsBroadcastReceiver, take the service intent it started and replay it into
 * onStartCommand by hand, because Robolectric records started services without running them.
 * Results are read from the ISnsService binder, SnsUtil preferences, the gateway's request log and
 * recorded broadcasts.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.type.SnsAccountType;
import com.sec.android.app.sns.util.SnsUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LifecycleTest extends GatewayTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts through the receiver, then hands the service the intent the receiver started it with. */
    private Intent broadcastAndStart(Intent broadcast) {
        // Cleared so getNextStartedService returns the intent from this broadcast, not one left by
        // an earlier step.
        shadowOf(app).clearStartedServices();
        new SnsBroadcastReceiver().onReceive(app, broadcast);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SnsService.class.getName(), started.getComponent().getClassName());
        // Runs with flags 0 and start id 1; settle then lets the work queued by the command finish
        // before the caller asserts.
        service.onStartCommand(started, 0, 1);
        settle(100);
        return started;
    }

    @Test
    public void bootAndEmulatorStartClearTheSyncPendingFlags() throws Exception {
        login(0, "jdoe", "secret");
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, "com.sec.android.app.sns.START_SNS_SERVICE_FOR_EMUL"}) {
            // Both flags are set again on each pass, so the second action cannot succeed merely
            // because the first pass left them cleared.
            sns.setContactsSyncPending(0, true);
            sns.setCalendarSyncPending(2, true);
            Intent started = broadcastAndStart(new Intent(action));
            // Both the boot action and the emulator start action reach the service as
            // ACTION_BOOT_COMPLETED, so both clear the pending flags.
            assertEquals(Intent.ACTION_BOOT_COMPLETED, started.getAction());
            assertFalse(SnsUtil.getSyncPending(app, "contacts", 0));
            assertFalse(SnsUtil.getSyncPending(app, "calendar", 2));
        }
    }

    @Test
    public void checkSessionValidityLogsOutRemovedAccountsAndAsksForMissingOnes() throws Exception {
        login(0, "jdoe", "secret");
        login(2, "jdoe", "secret");
        // Provider 2 now has a service login but no system account, while provider 13 has a system
        // account but no login.
        AccountManager.get(app).removeAccountExplicitly(new Account("jdoe", SnsAccountType.ACCOUNT_TYPE[2]));
        addSystemAccount(13, "jdoe");
        broadcastAndStart(new Intent("com.sec.android.app.sns.action.CHECK_SESSION_VALIDITY"));
        settle(300);
        // A logout goes to the gateway only for the provider whose system account was removed;
        // provider 0 keeps its account and stays logged in.
        assertTrue(gateway.requests().contains("POST /twitter/auth logout"));
        assertFalse(gateway.requests().contains("POST /facebook/auth logout"));
        // The account without a login triggers RETRY_LOGIN, which names provider 13 in the
        // ServiceProvider extra.
        Intent retry = broadcasts("com.sec.android.app.sns.action.RETRY_LOGIN").get(0);
        assertEquals(13, retry.getIntExtra("ServiceProvider", -1));
        assertEquals(2, sns.isLoggedIn(2));
        assertEquals(0, sns.isLoggedIn(0));
        assertEquals(2, broadcasts("com.sec.android.app.sns.action.REMOVE_ACCOUNT").get(0).getIntExtra("ServiceProvider", -1));
        broadcastAndStart(new Intent("com.sec.android.app.sns.action.CHECK_SESSION_VALIDITY"));
        settle(300);
        // A second validity check must not log out again, so the logout request appears exactly
        // once.
        assertEquals(1, gateway.requests().stream().filter(r -> r.equals("POST /twitter/auth logout")).count());
    }

    @Test
    public void retryLoginMarksTheSessionInvalid() throws Exception {
        login(0, "jdoe", "secret");
        login(2, "jdoe", "secret");
        String[] actions = {"com.sec.android.app.sns.action.RETRY_LOGIN", "com.sec.android.app.sns.action.RETRY_LOGIN_BY_APPS"};
        int[] sps = {0, 2};
        for (int i = 0; i < 2; i++) {
            broadcastAndStart(new Intent(actions[i]).putExtra("ServiceProvider", sps[i]));
            // After a retry broadcast isLoggedIn gives 1, unlike 0 while logged in and 2 before a
            // login, and getLoggedInAccount returns an empty array.
            assertEquals(1, sns.isLoggedIn(sps[i]));
            assertEquals(0, sns.getLoggedInAccount(sps[i]).length);
        }
    }

    @Test
    public void changedSimInvalidatesTheSessionOnCreate() throws Exception {
        login(0, "jdoe", "secret");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimSerialNumber("8982000000000000002");
        // Forced true again after the login, so the restarted service's creation runs with the SIM
        // check enabled.
        Field check = SnsAccountMgr.class.getDeclaredField("mNeedToCheckSIM");
        check.setAccessible(true);
        check.set(null, true);
        SnsService restarted = Robolectric.buildService(SnsService.class).create().get();
        // Lets work queued during the restarted service's creation run before its binder is
        // queried.
        settle(100);
        ISnsService restartedSns = (ISnsService) restarted.onBind(new Intent(ISnsService.class.getName()));
        // With the changed serial the session moves from 0 to 1, and a RETRY_LOGIN broadcast names
        // provider 0.
        assertEquals(1, restartedSns.isLoggedIn(0));
        assertEquals(0, broadcasts("com.sec.android.app.sns.action.RETRY_LOGIN").get(0).getIntExtra("ServiceProvider", -1));
    }

    @Test
    public void encryptedSessionKeysOnceLoggedIn() throws Exception {
        // There are no keys before login, and five after it.
        assertEquals(0, sns.getEncryptedSessionKeys().length);
        login(0, "jdoe", "secret");
        String[] keys = sns.getEncryptedSessionKeys();
        assertEquals(5, keys.length);
        String issued = service.getFramework().getSessionKey();
        assertTrue(issued.startsWith("S"));
        // The first entry decrypts with the session manager's secret key to the framework's
        // current session key.
        assertEquals(issued, SnsUtil.decryptAES(service.getSessionMgr().getSecretKey(), keys[0]));
    }

    @Test
    public void callbacksReachOnlyTheRegisteredApp() throws Exception {
        Callback other = new Callback();
        int otherId = sns.registerCallback(other);
        assertTrue(otherId != appId);
        int req = requester.authLogin(appId, 0, "jdoe", "secret");
        assertTrue(await(req).success);
        // Responses to requests sent under appId never reach the other registered callback.
        assertTrue(other.responses.isEmpty());

        sns.unregisterCallback(callback);
        int resolve = requester.authKeyResolve(appId);
        // After unregistering, no callback will arrive, so the test waits a fixed 500 ms instead
        // of calling await, which would fail. It then checks that the request still reached the
        // gateway.
        settle(500);
        assertTrue(callback.of(resolve).isEmpty());
        assertTrue(gateway.requests().contains("POST /multisp/auth/key resolve"));
    }
}
