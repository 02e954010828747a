package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnsServiceStartTest {

    @Test
    public void serviceBindsItsThreeBindersAndStartsEmpty() throws Exception {
        SnsService service = Robolectric.buildService(SnsService.class).create().get();

        ISnsService sns = (ISnsService) (
                service.onBind(new Intent(ISnsService.class.getName())));
        assertNotNull(ISnsRequester.Stub.asInterface(
                service.onBind(new Intent(ISnsRequester.class.getName()))));
        assertNotNull(ISnsDataUpdate.Stub.asInterface(
                service.onBind(new Intent(ISnsDataUpdate.class.getName()))));

        assertEquals(2, sns.isLoggedIn(0));
        String[] account = sns.getLoggedInAccount(0);
        assertTrue(account == null || account.length == 0 || account[0] == null);

        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://com.sec.android.app.provider.sns/activity"), null, null, null, null);
        assertNotNull(c);
        assertEquals(0, c.getCount());
        c.close();
    }
}
