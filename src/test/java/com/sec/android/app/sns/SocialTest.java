/*
 * Exercises the requester's social calls end to end against the test gateway. Each test logs in,
 * often syncs contacts first through syncedActivities, sends a request through requester and takes
 * the callback's Response from await or awaitSync. It then rereads provider rows through rows and
 * column. Some tests read the gateway's request log to prove which calls reached the network.
 * Others change the gateway's state with seed or expireSessions, or change the framework's server
 * URL, before a request. URIs obtained earlier are reread after later calls, so a test can see an
 * update land in an existing row.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sec.android.app.sns.framework.SnsFramework;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SocialTest extends GatewayTestBase {

    /**
     * Logs in on provider sp, requires the contacts sync to succeed and returns the activity URI.
     * Tests keep that URI to reread the same rows after later calls change them.
     */
    private Uri syncedActivities(int sp) throws Exception {
        login(sp, "jdoe", "secret");
        assertTrue(awaitSync(requester.syncContactsNow(appId, sp), -3).success);
        return await(requester.activityRetrieve(appId)).uri;
    }

    @Test
    public void commentPostStoresTheCommentAndRaisesTheCount() throws Exception {
        Uri activities = syncedActivities(0);
        Response r = await(requester.commentPost(appId, 0, "a3", "100", "status", null, "Nice one"));
        assertTrue(r.success);
        assertEquals(Arrays.asList(Arrays.asList("100", "Nice one")), rows(r.uri, "commenter_id", "content"));
        // get(0) is a3, the newest activity, since the sync stores a3, a2 and a1 in that order, as
        // SyncTest checks. Its comment_count reaching 1 shows that the post also updated the
        // existing activity row.
        assertEquals(Arrays.asList("a3", "1"), rows(activities, "activity_id", "comment_count").get(0));
    }

    @Test
    public void commentRetrieveFromServerCacheAndNextPage() throws Exception {
        syncedActivities(0);
        // Asking for a next page before any first retrieve is refused at once with -1.
        assertEquals(-1, requester.commentRetrieveNext(appId, 0, "a1", "101", "status", null));
        // Seeds 16 comments, c2 to c17, on a1. With the one a1 already has, that makes 17, so the
        // first page of 16 leaves more set. The next page adds the 17th, the last seeded one,
        // "comment 17".
        for (int i = 2; i <= 17; i++) {
            gateway.seed("comment|facebook|a1|c" + i + "|101|" + (1280000050 + i) + "|comment " + i);
        }
        Response first = await(requester.commentRetrieve(appId, 0, "a1", "101", "status", null, true));
        assertTrue(first.success && first.more);
        assertEquals(16, column(first.uri, "content").size());
        // Called with false, the retrieve must answer with the same URI as the first call.
        Response cached = await(requester.commentRetrieve(appId, 0, "a1", "101", "status", null, false));
        assertEquals(first.uri, cached.uri);
        Response next = await(requester.commentRetrieveNext(appId, 0, "a1", "101", "status", null));
        assertTrue(next.success);
        assertTrue(column(next.uri, "content").contains("comment 17"));
        assertEquals(17, column(next.uri, "content").size());
    }

    @Test
    public void messagePostAndThreadRetrieve() throws Exception {
        syncedActivities(0);
        Response post = await(requester.messagePost(appId, 0, new String[] {"101"}, "Lunch", "Running late", "m3", "t1", "inbox"));
        assertTrue(post.success);
        assertTrue(rows(post.uri, "thread_id", "content").contains(Arrays.asList("t1", "Running late")));
        // There are two UPDATE_MESSAGE broadcasts: one from the sync, which sends exactly one (see
        // SyncTest), and one from this post.
        assertEquals(2, broadcasts("com.sec.android.app.sns.action.UPDATE_MESSAGE").size());

        Response thread = await(requester.messageThreadRetrieve(appId, null, "t1", true));
        assertTrue(thread.success);
        // The thread comes newest first: the message just posted leads, followed by the three t1
        // messages from the seed data.
        assertEquals(Arrays.asList("Running late", "See you then", "Sure, at noon", "Lunch tomorrow?"),
                column(thread.uri, "content"));
        assertEquals(Arrays.asList("101", "101", "100", "100"), column(
                Uri.parse("content://com.sec.android.app.provider.sns/thread_message/thread/t1/receiver"), "receiver_id"));
        Response cached = await(requester.messageThreadRetrieve(appId, null, "t1", false));
        assertEquals(4, column(cached.uri, "content").size());
    }

    @Test
    public void logoutClearsTheSentMessage() throws Exception {
        syncedActivities(0);
        assertTrue(await(requester.messagePost(appId, 0, new String[] {"101"}, "Lunch", "Running late", "m3", "t1", "inbox")).success);
        Uri threads = Uri.parse("content://com.sec.android.app.provider.sns/thread_message");
        assertTrue(column(threads, "content").contains("Running late"));
        assertTrue(await(requester.authLogout(appId, 0)).success);
        // Logging out of provider 0, the only one logged in, leaves thread_message empty,
        // including the row the post added.
        assertEquals(Arrays.asList(), column(threads, "content"));
    }

    @Test
    public void messageThreadRetrieveNextGetsTheSecondPage() throws Exception {
        login(0, "jdoe", "secret");
        // No thread page has been fetched yet, so a next-page request is refused at once with -1.
        assertEquals(-1, requester.messageThreadRetrieveNext(appId, null, "t1"));
        // The seed data holds 3 messages in t1, and these 15 make 18. The first page stores 16 and
        // sets more, and the next page brings the other 2, for 18 rows. This test only logs in and
        // never syncs.
        for (int i = 0; i < 15; i++) {
            gateway.seed("message|facebook|t1|x" + i + "|101|100|" + (1280001000 + i) + "|Lunch|more " + i);
        }
        Response first = await(requester.messageThreadRetrieve(appId, null, "t1", true));
        assertTrue(first.more);
        assertEquals(16, column(first.uri, "content").size());
        Response next = await(requester.messageThreadRetrieveNext(appId, null, "t1"));
        assertTrue(next.success);
        assertEquals(18, column(next.uri, "content").size());
    }

    @Test
    public void messageGetStoresTheThread() throws Exception {
        // Provider 2 has its own account and thread t2, so this test needs a login on 2 alone and
        // no sync.
        login(2, "jdoe", "secret");
        Response get = await(requester.messageGet(appId, 2, "t2", "m4", null));
        assertTrue(get.success);
        assertEquals(Arrays.asList(Arrays.asList("201", "Hello John")), rows(get.uri, "sender_id", "content"));
    }

    @Test
    public void forwardMarksTheActivityAndASecondForwardStillSucceeds() throws Exception {
        Uri activities = syncedActivities(2);
        // Only a4 is listed. It is marked forwardable because the gateway sets Forwardable to true
        // for provider 2 activities.
        assertEquals(Arrays.asList(Arrays.asList("a4", "true")), rows(activities, "activity_id", "forwardable"));
        Response r = await(requester.activityForward(appId, "a4"));
        assertTrue(r.success);
        // After the forward, the same row reads forwardable "done" with forwarding account 200,
        // instead of a new row being added.
        assertEquals(Arrays.asList(Arrays.asList("done", "200")), rows(activities, "forwardable", "forwarder_id"));
        // The gateway answers a repeat forward with HTTP 200 and ErrCode 3481 (its
        // ERR_ALREADY_FORWARDED). That reaches the callback as a success that still carries the
        // code.
        Response again = await(requester.activityForward(appId, "a4"));
        assertTrue(again.success);
        assertEquals(3481, again.errCode);
    }

    @Test
    public void profileSetPostsTheStatusForOneAndForTwoProviders() throws Exception {
        // Both providers need a login and a sync before one status can be set on them together.
        syncedActivities(2);
        syncedActivities(0);
        assertTrue(await(requester.peopleProfileSet(appId, new int[] {0}, "At work")).success);
        Uri people = await(requester.peopleProfileGet(appId, 0)).uri;
        assertEquals(Arrays.asList("At work"), column(people, "status"));

        // For two providers the gateway makes one status activity per provider, each authored by
        // that provider's account: 100 on provider 0 and 200 on provider 2. containsAll is used
        // because the list also holds the synced activities.
        assertTrue(await(requester.peopleProfileSet(appId, new int[] {0, 2}, "Gone fishing")).success);
        Uri activities = await(requester.activityRetrieve(appId)).uri;
        List<List<String>> mine = rows(activities, "service_provider", "actor_id", "content");
        assertTrue(mine.toString(), mine.containsAll(Arrays.asList(Arrays.asList("0", "100", "Gone fishing"),
                Arrays.asList("2", "200", "Gone fishing"))));
        // The people URI fetched after the first set now reads the second status, so the set also
        // rewrites the stored profile row.
        assertEquals(Arrays.asList("Gone fishing"), column(people, "status"));
        assertEquals(Arrays.asList("Gone fishing"), column(await(requester.peopleProfileGet(appId, 2)).uri, "status"));
    }

    @Test
    public void notificationPostStoresTheCounts() throws Exception {
        login(0, "jdoe", "secret");
        Response n = await(requester.notificationPost(appId, new int[] {0}));
        assertTrue(n.success);
        // Count 2 is the gateway's total for provider 0: the messages the account received plus
        // comments by others on its activities, all from the seed data.
        assertEquals(Arrays.asList(Arrays.asList("0", "all", "2")), rows(n.uri, "service_provider", "name", "count"));
    }

    @Test
    public void deepLinkGetStoresTheLink() throws Exception {
        login(0, "jdoe", "secret");
        // With a URL argument, the call is refused at once with -1.
        assertEquals(-1, requester.serviceProviderDeepLinkGet(appId, 0, "profile", "http://x", null, null, null, null));
        Response d = await(requester.serviceProviderDeepLinkGet(appId, 0, "profile", null, "101", "a1", null, null));
        assertTrue(d.success);
        // The expected URL is what the gateway builds. It holds only the attributes that were
        // sent, in its fixed order URL, Type, PeopleID, TargetID, hence
        // Type=profile&PeopleID=101&TargetID=a1.
        assertEquals(Arrays.asList(Arrays.asList("profile", "a1",
                "http://snsgateway.example/facebook/link?Type=profile&PeopleID=101&TargetID=a1")),
                rows(d.uri, "link_type", "target_id", "url"));
    }

    @Test
    public void oAuthCredentialGetLogsTheProviderIn() throws Exception {
        Response login = await(requester.authLogin(appId, 12, "jdoe", "secret"));
        assertTrue(login.success);
        // For provider 12 the gateway's login hands back an OAuth URL instead of a session, so the
        // provider still reports 2 here.
        assertEquals(2, sns.isLoggedIn(12));
        // Fetching the URL that the login returned brings the full login reply. Only then does
        // provider 12 report 0, with account 300.
        Response c = await(requester.oAuthCredentialGet(appId, 12, login.uri.toString(), "text/xml"));
        assertTrue(c.success);
        assertEquals(0, sns.isLoggedIn(12));
        assertEquals("300", sns.getLoggedInAccount(12)[0]);
    }

    @Test
    public void invalidProviderIsRefusedWithoutARequest() throws Exception {
        login(0, "jdoe", "secret");
        // Provider indexes 15, -1 and 99 are all refused at once with -1. After settle the gateway
        // log still shows only the login, so none of these calls reached the network.
        assertEquals(-1, requester.commentPost(appId, 15, "a1", null, null, null, "x"));
        assertEquals(-1, requester.photoGet(appId, -1, "p1", null));
        assertEquals(-1, requester.syncContactsNow(appId, 99));
        settle(200);
        assertEquals(Arrays.asList("POST /facebook/auth login"), gateway.requests());
    }

    @Test
    public void expiredSessionIsResolvedAndTheRequestGoesThrough() throws Exception {
        login(0, "jdoe", "secret");
        gateway.expireSessions();
        Response n = await(requester.notificationPost(appId, new int[] {0}));
        assertTrue(n.success);
        // The first notification post meets the expired session. The client then gets a new
        // session through the multisp auth/key resolve call and resends the post, in that order.
        assertEquals(Arrays.asList("POST /facebook/auth login", "POST /multisp/notification post",
                "POST /multisp/auth/key resolve", "POST /multisp/notification post"), gateway.requests());
    }

    @Test
    public void unreachableServerFailsTheRequest() throws Exception {
        login(0, "jdoe", "secret");
        // Nothing listens on port 81, since the gateway serves only 80 and 443, so the request
        // fails without reaching the log.
        SnsFramework.setNormalUrl("http://snsgateway.example:81/");
        Response r = await(requester.notificationPost(appId, new int[] {0}));
        assertFalse(r.success);
        assertEquals(Arrays.asList("POST /facebook/auth login"), gateway.requests());
    }

    @Test
    public void serverErrorCodeReachesTheCallback() throws Exception {
        login(0, "jdoe", "secret");
        // The gateway answers an unknown target with HTTP 404 and ErrCode 4041, and that code
        // reaches the callback with success false.
        Response r = await(requester.commentPost(appId, 0, "nope", null, null, null, "x"));
        assertFalse(r.success);
        assertEquals(4041, r.errCode);
    }
}
