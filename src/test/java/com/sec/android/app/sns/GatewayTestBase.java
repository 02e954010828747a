/*
 * Shared setup for tests that reach SnsService through its binder interfaces while SnsGatewayStub
 * answers the HTTP calls. Before each test it clears singleton statics so no database, preferences
 * or server URL carry over from an earlier test. It gives the emulated telephony a fixed SIM and
 * device identity, creates the service and registers a Callback whose app id every request passes.
 * Requests return an id at once and are answered later through the main looper, so tests hand that
 * id to await or awaitSync, which pump the looper until a matching onResponse is recorded.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.db.SnsDBHelper;
import com.sec.android.app.sns.db.SnsDBUtil;
import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.sharedpreference.SnsSharedPreferences;
import com.sec.android.app.sns.type.SnsAccountType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import snsgateway.SnsGatewayStub;

/**
 * Starts the stand-in gateway and a fresh SnsService, binds its three binders by their actions
 * and registers a callback, the way a client app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

    protected SnsGatewayStub gateway;
    protected SnsService service;
    protected ISnsService sns;
    protected ISnsRequester requester;
    protected ISnsDataUpdate dataUpdate;
    protected Callback callback;
    /**
     * Id returned by registerCallback; passing it to requester calls routes their answers to
     * callback.
     */
    protected int appId;

    /** One onResponse call. */
    public static class Response {
        public int reqId, reqType, errCode, subErrCode;
        public boolean success, more;
        public Uri uri;
        public String reason;
    }

    /** Records every onResponse it gets. */
    public static class Callback extends ISnsServiceCallback.Stub {
        /**
         * Written under the Callback's lock; of copies the matching entries under the same lock,
         * so a test can iterate its copy while more responses arrive.
         */
        public final List<Response> responses = new ArrayList<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public synchronized void onResponse(int reqID, int reqType, boolean bSuccess, boolean bContinue, Uri uri,
                int errCode, int subErrCode, String reason) {
            Response r = new Response();
            r.reqId = reqID; r.reqType = reqType; r.success = bSuccess; r.more = bContinue; r.uri = uri;
            r.errCode = errCode; r.subErrCode = subErrCode; r.reason = reason;
            responses.add(r);
        }

        public synchronized List<Response> of(int reqId) {
            List<Response> list = new ArrayList<>();
            for (Response r : responses) {
                if (r.reqId == reqId) list.add(r);
            }
            return list;
        }
    }

    @Before
    public void startServiceAndGateway() throws Exception {
        // The cached singletons and server URL are nulled so they are built again for this test's
        // application instead of keeping an earlier test's objects.
        resetStatic(SnsSharedPreferences.class, "mInstance", null);
        resetStatic(SnsDBHelper.class, "mInstance", null);
        resetStatic(SnsDBUtil.class, "mDbHelper", null);
        resetStatic(SnsFramework.class, "mNormalUrl", null);
        // Set back to true each time; LifecycleTest forces it true again before a restart so the
        // new service compares the SIM.
        resetStatic(SnsAccountMgr.class, "mNeedToCheckSIM", true);
        // Request and response logging starts off; ProviderTest expects it to be false before
        // turning it on through the provider.
        SnsService.mbIsLoggable = false;
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Fixed SIM and device values keep any identity the service derives the same in every
        // test; LifecycleTest changes only the serial to present a different SIM.
        shadowOf(tm).setSimOperator("45005");
        shadowOf(tm).setSimSerialNumber("8982000000000000001");
        shadowOf(tm).setDeviceId("350000000000001");
        gateway = SnsGatewayStub.start();
        // Tests count entries in gateway.requests(), so those counts depend on this reset at the
        // start of each test.
        gateway.reset();
        service = Robolectric.buildService(SnsService.class).create().get();
        // The ISnsService binder is cast directly instead of going through asInterface, so the
        // object onBind returns for that action must itself implement ISnsService.
        sns = (ISnsService) service.onBind(new Intent(ISnsService.class.getName()));
        requester = ISnsRequester.Stub.asInterface(service.onBind(new Intent(ISnsRequester.class.getName())));
        dataUpdate = ISnsDataUpdate.Stub.asInterface(service.onBind(new Intent(ISnsDataUpdate.class.getName())));
        callback = new Callback();
        // Unregistering this callback later stops deliveries to it, which LifecycleTest checks.
        appId = sns.registerCallback(callback);
    }

    private static void resetStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the callback for reqId came, and returns it. */
    protected Response await(int reqId) {
        // A negative id means the service refused the request, so the test fails here instead of
        // polling for 30 seconds.
        assertTrue("request was not accepted: " + reqId, reqId >= 0);
        return awaitResponse(reqId, r -> true);
    }

    /** Runs the main looper until the final callback (type -3 contacts, -2 calendar) of a sync came. */
    protected Response awaitSync(int pollingId, int type) {
        assertTrue("sync was not started: " + pollingId, pollingId >= 0);
        return awaitResponse(pollingId, r -> r.reqType == type);
    }

    /**
     * Polls for up to 30 seconds of wall time. Each round scans the responses for reqId and
     * returns the first one the predicate accepts, otherwise it runs the looper for about 5 ms. A
     * sync can answer several times under one id, so awaitSync filters on reqType while await
     * takes the first response.
     */
    private Response awaitResponse(int reqId, Predicate<Response> wanted) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Response r : callback.of(reqId)) {
                if (wanted.test(r)) return r;
            }
            settle(5);
        }
        fail("no callback for request " + reqId);
        // Unreached, since fail throws an AssertionError.
        return null;
    }

    /** Lets queued work run for a while. */
    protected void settle(long millis) {
        // Runs at least once even when millis is 0 or negative. Each pass idles the main looper
        // and then sleeps 5 ms, which gives background threads time to post results that the next
        // idle delivers.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    protected Response login(int sp, String user, String password) throws Exception {
        Response r = await(requester.authLogin(appId, sp, user, password));
        assertTrue("login failed: " + r.errCode + " " + r.reason, r.success);
        // Without this the service would hold a login with no matching AccountManager account, the
        // state LifecycleTest sets up on purpose by removing one.
        addSystemAccount(sp, user);
        return r;
    }

    /** The system account that the client's account authenticator adds after a login. */
    protected void addSystemAccount(int sp, String user) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account(user, SnsAccountType.ACCOUNT_TYPE[sp]));
    }

    protected List<List<String>> rows(Uri uri, String... columns) {
        List<List<String>> rows = new ArrayList<>();
        // Queries every column of uri, then keeps only the named ones as strings in the given
        // order. getColumnIndexOrThrow fails the test on an unknown column name, and a null cursor
        // throws at moveToNext.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (String col : columns) {
                    row.add(c.getString(c.getColumnIndexOrThrow(col)));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    protected List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        // Single-column form of rows, flattening each one-element row to its value.
        for (List<String> row : rows(uri, column)) {
            values.add(row.get(0));
        }
        return values;
    }

    protected List<Intent> broadcasts(String action) {
        List<Intent> list = new ArrayList<>();
        // Covers every broadcast the application sent during the whole test, so counts include
        // broadcasts from earlier logins and steps.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) list.add(i);
        }
        return list;
    }
}
