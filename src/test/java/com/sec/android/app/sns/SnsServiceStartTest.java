/*
 * Checks the service right after it is created. onBind gives a binder for each of the three
 * interface names used as actions and null for any other action. No provider reports a login, and
 * the SNS provider's activity table holds no rows.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SnsServiceStartTest extends GatewayTestBase {

    @Test
    public void serviceBindsItsThreeBindersAndStartsEmpty() throws Exception {
        assertNotNull(ISnsService.Stub.class.cast(service.onBind(new Intent(ISnsService.class.getName()))));
        assertNotNull(ISnsRequester.Stub.asInterface(service.onBind(new Intent(ISnsRequester.class.getName()))));
        assertNotNull(ISnsDataUpdate.Stub.asInterface(service.onBind(new Intent(ISnsDataUpdate.class.getName()))));
        assertEquals(null, service.onBind(new Intent("other")));

        // With no login yet, provider 0 reports 2 and no accounts; SocialTest sees 0 only after a
        // login completes.
        assertEquals(2, sns.isLoggedIn(0));
        assertEquals(0, sns.getLoggedInAccount(0).length);

        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.sec.android.app.provider.sns/activity"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
