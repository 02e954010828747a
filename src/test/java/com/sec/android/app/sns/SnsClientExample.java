/*
 * Sends a login, a contacts sync, an activity fetch and a comment post in that order, and prints
 * what each callback carried. print writes one summary line per Response. For a content URI it
 * then prints every stored row that the URI points at.
 */
package com.sec.android.app.sns;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example, not a test (surefire leaves it out unless asked for by name): starts
 * the stand-in gateway, creates SnsService under Robolectric, binds ISnsService and ISnsRequester
 * by their actions, registers a callback, logs in as a user of stubs/data.txt, runs two requests
 * and prints each callback and the provider rows its URI points at.
 */
public class SnsClientExample extends GatewayTestBase {

    private void print(String what, Response r) {
        System.out.println(what + ": reqID=" + r.reqId + " type=" + r.reqType + " success=" + r.success
                + " errCode=" + r.errCode + " uri=" + r.uri);
        // Only content URIs go to the ContentResolver query below, so a null URI or any other
        // scheme stops after the summary line.
        if (r.uri == null || !"content".equals(r.uri.getScheme())) return;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(r.uri, null, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder("    ");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Columns that hold null are left out, so each printed line shows only the
                    // filled columns, as name=value pairs after a four-space indent.
                    if (c.getString(i) != null) row.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' ');
                }
                System.out.println(row);
            }
        }
    }

    @Test
    public void run() throws Exception {
        // The login has to come first, because the gateway refuses requests that carry no live
        // session. The sync must finish before activityRetrieve so that the activity rows it
        // points at exist.
        print("authLogin", await(requester.authLogin(appId, 0, "jdoe", "secret")));
        print("syncContactsNow", awaitSync(requester.syncContactsNow(appId, 0), -3));
        print("activityRetrieve", await(requester.activityRetrieve(appId)));
        print("commentPost", await(requester.commentPost(appId, 0, "a1", "101", "status", null, "Have fun!")));
    }
}
