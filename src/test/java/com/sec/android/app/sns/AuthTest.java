/*
 * Drives login, logout and session-key calls through the requester binder against the gateway. It
 * then checks the result through the ISnsService binder, the framework's stored keys and the
 * broadcasts the application recorded. Each test starts from the fresh service and cleared statics
 * that GatewayTestBase prepares, so isLoggedIn reads 2 until a login in that test succeeds and 0
 * after it.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sec.android.app.sns.framework.SnsFramework;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AuthTest extends GatewayTestBase {

    @Test
    public void loginStoresTheAccountAndBroadcasts() throws Exception {
        assertEquals(2, sns.isLoggedIn(0));
        login(0, "jdoe", "secret");
        assertEquals(0, sns.isLoggedIn(0));
        String[] account = sns.getLoggedInAccount(0);
        assertEquals("100", account[0]);
        assertEquals("John Doe", account[1]);
        assertEquals(1, broadcasts("com.sec.android.app.sns.action.LOGIN").size());
        // Logging into provider 0 leaves provider 2 at 2, so login state is tracked per provider
        // index.
        assertEquals(2, sns.isLoggedIn(2));
    }

    @Test
    public void wrongPasswordFailsWithTheServersError() throws Exception {
        GatewayTestBase.Response r = await(requester.authLogin(appId, 0, "jdoe", "wrong"));
        assertFalse(r.success);
        // The failed response carries the gateway's error code in errCode, and the provider's
        // login state is left unchanged.
        assertEquals(4011, r.errCode);
        assertEquals(2, sns.isLoggedIn(0));
    }

    @Test
    public void logoutRemovesTheAccount() throws Exception {
        login(0, "jdoe", "secret");
        GatewayTestBase.Response r = await(requester.authLogout(appId, 0));
        assertTrue(r.success);
        assertEquals(2, sns.isLoggedIn(0));
        assertEquals(1, broadcasts("com.sec.android.app.sns.action.REMOVE_ACCOUNT").size());
        // A later login on provider 2 must not bring provider 0 back to 0.
        login(2, "jdoe", "secret");
        assertEquals(2, sns.isLoggedIn(0));
    }

    @Test
    public void keyResolveRenewsTheSessionAndKeyDeleteDropsIt() throws Exception {
        login(0, "jdoe", "secret");
        SnsFramework framework = service.getFramework();
        String session = framework.getSessionKey();
        String credential = framework.getCryptoSessionKeyCredential();
        assertTrue(await(requester.authKeyResolve(appId)).success);
        assertNotEquals(session, framework.getSessionKey());
        assertNotEquals(credential, framework.getCryptoSessionKeyCredential());

        assertTrue(await(requester.authKeyDelete(appId)).success);
        assertEquals(2, sns.isLoggedIn(0));
        // A second service built after the key delete still reports 2, so the logout is not held
        // only in the first service's memory.
        SnsService restarted = Robolectric.buildService(SnsService.class).create().get();
        assertEquals(2, ((ISnsService) restarted.onBind(new Intent(ISnsService.class.getName()))).isLoggedIn(0));
    }
}
