/*
 * Checks the SNS content provider: that every listed uri form answers a query, and how flattened
 * activity rows and multi-friend status uris come out. It also covers which values people and
 * album rows carry, the debug switch that writes request and response files, and how a gateway
 * host answer sets the normal server URL. Most tests fill tables through requests or syncs first,
 * while one parses XML and inserts through SnsDBAdapter directly.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.app.sns.db.SnsDBAdapter;
import com.sec.android.app.sns.framework.SnsFramework;
import com.sec.android.app.sns.request.SnsRequestFactory;
import com.sec.android.app.sns.xml.parser.SnsXmlParser;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProviderTest extends GatewayTestBase {

    /**
     * Provider authority prefix; each test appends a path form to it.
     */
    private static final String BASE = "content://com.sec.android.app.provider.sns/";

    @Test
    public void everyListedUriFormAnswersAQuery() throws Exception {
        login(0, "jdoe", "secret");
        // These requests and the contacts sync fill the tables that the forms below read.
        assertTrue(awaitSync(requester.syncContactsNow(appId, 0), -3).success);
        assertTrue(await(requester.messageThreadRetrieve(appId, null, "t1", true)).success);
        assertTrue(await(requester.photoAlbumGet(appId, 0, null, true)).success);
        assertTrue(await(requester.photoAlbumRetrieve(appId, 0, "al1", null, true)).success);
        assertTrue(await(requester.notificationPost(appId, new int[] {0})).success);
        assertTrue(await(requester.serviceProviderDeepLinkGet(appId, 0, "profile", null, "101", "a1", null, null)).success);
        String[] forms = {"activity", "activity/count", "activity/mine", "activity/mine/0", "activity/friends/0",
            "activity/sp/actorid/0/101", "activity/sp/actorid/0/101/unread", "dirt_activity", "dirt_activity/mine",
            "attachment/a1", "attachmedia/a1", "property/a1", "activity_target/sp/activityid/0/a1", "activity_tag/a1",
            "comment", "comment/target/a1", "friend", "friend/count", "friend/0", "friend/usecontact", "friend/0/101/usecontact", "friend/unused",
            "friend/id/1", "message", "message/count", "message/1", "message/message/m3", "message/message/m3/receiver",
            "message/thread/t1/receiver", "message/friendid/0/101", "thread_message", "thread_message/thread/t1",
            "thread_message/1", "thread_message/message/m1", "thread_message/thread/t1/receiver", "msg_receiver_map",
            "people", "people/0", "album", "album/0", "album/0/100", "photo", "photo/0/al1", "event", "event/count",
            "event_rsvp_map", "status", "status/mine", "status/mine/0", "status/0/101", "polling_log",
            "polling_log/req/5", "polling_log/req/5/latest", "polling_log/req/8/friendsuccess", "deeplink",
            "deeplink/0/profile", "notification", "notification/0", "phonenumber/friend/1", "email/people/1"};
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String form : forms) {
            // Only a non-null cursor is required for each path, and the form is the assertion
            // message so a failure names the path.
            try (Cursor c = resolver.query(Uri.parse(BASE + form), null, null, null, null)) {
                assertNotNull(form, c);
            }
        }
    }

    @Test
    public void flatActivityKeepsTheFirstAttachmentsProperties() throws Exception {
        SnsXmlParser parser = new SnsXmlParser();
        // Parses under request type 5, the same type passed to newActivityRetrieve below, one
        // activity holding two attachments that each have a place property.
        assertTrue(parser.parse(5, "<?xml version=\"1.0\"?><Response><Activity ID=\"a9\" SP=\"facebook\">"
                + "<Attachment Name=\"first\"><Property Name=\"place\" Text=\"one\"/></Attachment>"
                + "<Attachment Name=\"second\"><Property Name=\"place\" Text=\"two\"/></Attachment>"
                + "<Content>x</Content></Activity></Response>"));
        SnsDBAdapter adapter = new SnsDBAdapter(RuntimeEnvironment.getApplication());
        adapter.open();
        // insertEntry stores the parsed result for that request; a non-null return shows the
        // insert went through.
        assertNotNull(adapter.insertEntry(new SnsRequestFactory().newActivityRetrieve(appId, 5, false, null, 0, null, null, 1, 20, null),
                parser.getResultData()));
        // dirt_activity gives one row for the activity, and its attachment columns come only from
        // the first attachment.
        assertEquals(Arrays.asList(Arrays.asList("first", "one")), rows(Uri.parse(BASE + "dirt_activity"), "attach_name", "prop_text1"));
    }

    @Test
    public void statusOfEveryFriendInTheUri() throws Exception {
        login(0, "jdoe", "secret");
        assertTrue(awaitSync(requester.syncContactsNow(appId, 0), -3).success);
        // Two friends named in one uri, each as provider then id, both come back; comparing sets
        // ignores row order.
        assertEquals(new HashSet<>(Arrays.asList("101", "102")), new HashSet<>(column(Uri.parse(BASE + "status/0/101/0/102"), "friend_id")));
    }

    @Test
    public void peopleRowsCarryTheirAddress() throws Exception {
        login(0, "jdoe", "secret");
        assertTrue(awaitSync(requester.syncContactsNow(appId, 0), -3).success);
        // Both people/0 and the unfiltered people uri return the account's row with the city from
        // its address.
        assertEquals(Arrays.asList(Arrays.asList("100", "Seoul")), rows(Uri.parse(BASE + "people/0"), "people_id", "city"));
        assertEquals(Arrays.asList("Seoul"), column(Uri.parse(BASE + "people"), "city"));
    }

    @Test
    public void albumsOfOneProvider() throws Exception {
        login(0, "jdoe", "secret");
        login(2, "jdoe", "secret");
        assertTrue(await(requester.photoAlbumGet(appId, 0, null, true)).success);
        assertTrue(await(requester.photoAlbumGet(appId, 2, null, true)).success);
        // album/2 returns only provider 2's album al4, while provider 0's albums are Family and
        // Trip.
        assertEquals(Arrays.asList("al4"), column(Uri.parse(BASE + "album/2"), "album_id"));
        assertEquals(Arrays.asList("Family", "Trip"), column(Uri.parse(BASE + "album/0"), "title"));
    }

    @Test
    public void debugSwitchLogsRequestsAndResponses() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A selection that does not match the key updates 0 rows and leaves logging off; the
        // matching key updates 1 and turns it on.
        assertEquals(0, resolver.update(Uri.parse(BASE + "debug/on"), new ContentValues(), "wrong", null));
        assertFalse(SnsService.mbIsLoggable);
        assertEquals(1, resolver.update(Uri.parse(BASE + "debug/on"), new ContentValues(), "DEBUG_KEY_PLACEHOLDER", null));
        assertTrue(SnsService.mbIsLoggable);
        login(0, "jdoe", "secret");
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // With logging on, the login writes one Request_ and one Response_ file containing
        // _AuthLogin_ into the cache dir, and sorting puts Request_ first.
        String[] names = cache.list((dir, name) -> name.contains("_AuthLogin_"));
        Arrays.sort(names);
        assertEquals(2, names.length);
        assertTrue(names[0].startsWith("Request_") && names[1].startsWith("Response_"));
        assertEquals(1, resolver.update(Uri.parse(BASE + "debug/off"), new ContentValues(), "DEBUG_KEY_PLACEHOLDER", null));
        assertFalse(SnsService.mbIsLoggable);
    }

    @Test
    public void gatewayHostAnswerBecomesTheNormalServer() throws Exception {
        // Null because the base class cleared it; the host answer then sets both it and the
        // session manager's server address.
        assertEquals(null, SnsFramework.getNormalUrl());
        Response r = await(requester.snsGatewayHostGet(appId));
        assertTrue(r.success);
        assertEquals("http://snsgateway.example/", SnsFramework.getNormalUrl());
        assertEquals("http://snsgateway.example/", service.getSessionMgr().getHttpServerAddress());
    }
}
