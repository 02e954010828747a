/*
 * Checks how syncs fill the SNS provider. It covers a contacts sync's requests, broadcasts and
 * stored rows, a message with no thread, a polling scenario added twice, and the pending flags for
 * contacts and calendar. It also covers cancelling a sync and data updates through ISnsDataUpdate.
 * Most tests log in and sync through syncContacts, then compare the gateway's request log or rows
 * read back through URIs from requester calls.
 */
package com.sec.android.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sec.android.app.sns.framework.SnsFrameworkPolling;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SyncTest extends GatewayTestBase {

    private void syncContacts() throws Exception {
        login(0, "jdoe", "secret");
        assertTrue(awaitSync(requester.syncContactsNow(appId, 0), -3).success);
    }

    @Test
    public void syncContactsStoresWhatTheCacheCallsHandBack() throws Exception {
        syncContacts();
        // The sync asks for the profile and the friend list on the provider itself, then for
        // activities and the message folder through multisp. It sends one request each, in this
        // order.
        assertEquals(Arrays.asList("POST /facebook/auth login", "POST /facebook/people/profile get",
                "POST /facebook/friend/list retrieve", "POST /multisp/activity retrieve",
                "POST /multisp/message/folder retrieve"), gateway.requests());
        for (String action : new String[] {"UPDATE_ACTIVITY", "UPDATE_FRIEND", "UPDATE_MESSAGE"}) {
            assertEquals(action, 1, broadcasts("com.sec.android.app.sns.action." + action).size());
        }
        Uri activities = await(requester.activityRetrieve(appId)).uri;
        // Activities come newest first, from a3 down to a1.
        assertEquals(Arrays.asList(Arrays.asList("a3", "John is at home"), Arrays.asList("a2", "Bob has a new car"),
                Arrays.asList("a1", "Ann went hiking")), rows(activities, "activity_id", "content"));
        Uri friends = await(requester.friendListRetrieve(appId, 0)).uri;
        assertEquals(Arrays.asList("Ann Lee", "Bob Kim"), column(friends, "display_name"));
        Uri folder = await(requester.messageFolderRetrieve(appId)).uri;
        // The folder keeps one row per thread, holding its newest message, so t1 appears once with
        // "See you then".
        assertEquals(Arrays.asList(Arrays.asList("t1", "See you then")), rows(folder, "thread_id", "content"));
        Uri people = await(requester.peopleProfileGet(appId, 0)).uri;
        // The first name is the first word of the display name that the gateway sends.
        assertEquals(Arrays.asList(Arrays.asList("100", "John")), rows(people, "people_id", "first_name"));
    }

    @Test
    public void messageWithoutThreadIdIsStoredUnderItsProvider() throws Exception {
        // This message is seeded before the sync, and its empty third field gives it no ThreadID.
        // The assertion requires it to be filed under thread_id "0", the provider's index, next to
        // t1.
        gateway.seed("message|facebook||m9|101|100|1280000900|Hi|No thread");
        syncContacts();
        Uri folder = await(requester.messageFolderRetrieve(appId)).uri;
        assertEquals(Arrays.asList(Arrays.asList("0", "No thread"), Arrays.asList("t1", "See you then")),
                rows(folder, "thread_id", "content"));
    }

    @Test
    public void pollingScenarioRunsAnSpAddedTwiceOnce() throws Exception {
        SnsFrameworkPolling polling = new SnsFrameworkPolling(service, 1, appId, 99);
        polling.addScenario(24, 0);
        polling.addScenario(24, 0);
        int steps = 0;
        // The cap of 5 only keeps the loop finite. One step means the second addScenario(24, 0)
        // added no further entry.
        while (steps < 5 && polling.advanceScenario(true)) {
            steps++;
        }
        assertEquals(1, steps);
    }

    @Test
    public void pendingContactsSyncSkipsTheFriendListOnce() throws Exception {
        login(0, "jdoe", "secret");
        sns.setContactsSyncPending(0, true);
        // The flag makes this sync leave out the friend list request. The next sync, with the flag
        // not set again, sends it, so the flag covers one sync only.
        assertTrue(awaitSync(requester.syncContactsNow(appId, 0), -3).success);
        assertFalse(gateway.requests().contains("POST /facebook/friend/list retrieve"));
        assertTrue(awaitSync(requester.syncContactsNow(appId, 0), -3).success);
        assertTrue(gateway.requests().contains("POST /facebook/friend/list retrieve"));
    }

    @Test
    public void syncCalendarStoresTheEvents() throws Exception {
        // Before any login, the calendar sync is refused at once with -1.
        assertEquals(-1, requester.syncCalendarNow(appId, 0));
        login(0, "jdoe", "secret");
        assertTrue(awaitSync(requester.syncCalendarNow(appId, 0), -2).success);
        Uri events = await(requester.scheduleRetrieve(appId)).uri;
        List<String> titles = column(events, "title");
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Birthday party", "Team meeting")));
        assertEquals(1, broadcasts("com.sec.android.app.sns.action.UPDATE_SCHEDULE").size());

        sns.setCalendarSyncPending(0, true);
        // With the pending flag set, the first call gives -2 instead of a polling id, and the next
        // call gets an id of 0 or more. The flag therefore holds back one call only.
        assertEquals(-2, requester.syncCalendarNow(appId, 0));
        assertTrue(requester.syncCalendarNow(appId, 0) >= 0);
    }

    @Test
    public void cancelSyncStopsTheRemainingSteps() throws Exception {
        login(0, "jdoe", "secret");
        int pollingId = requester.syncContactsNow(appId, 0);
        // The cancel comes right after the start, and settle(1500) leaves time for any further
        // step, yet the multisp activity retrieve never reaches the gateway.
        assertTrue(requester.cancelSync(appId, pollingId));
        settle(1500);
        assertFalse(gateway.requests().contains("POST /multisp/activity retrieve"));
    }

    @Test
    public void dataUpdatesChangeTheRows() throws Exception {
        syncContacts();
        Uri activities = await(requester.activityRetrieve(appId)).uri;
        String id = rows(activities, "_id").get(0).get(0);
        dataUpdate.updateActivityReadFlag(Long.parseLong(id), true);
        // Each data update is followed by settle so that the change lands before the row is
        // reread.
        settle(100);
        assertEquals(Arrays.asList(id, "1"), rows(activities, "_id", "read_status").get(0));

        Uri friends = await(requester.friendListRetrieve(appId, 0)).uri;
        dataUpdate.updateFriendLinkPhonebook(0, "101", 77L);
        settle(100);
        // Linking friend 101 to 77 writes 77 into its used column. It also lists the friend under
        // both usecontact URIs: the one for all friends and the one for provider 0 and friend 101.
        assertEquals(Arrays.asList("101", "77"), rows(friends, "friend_id", "used").get(0));
        assertEquals(Arrays.asList("101"), column(Uri.parse("content://com.sec.android.app.provider.sns/friend/usecontact"), "friend_id"));
        assertEquals(Arrays.asList("101"), column(Uri.parse("content://com.sec.android.app.provider.sns/friend/0/101/usecontact"), "friend_id"));
        dataUpdate.updateFriendLinkPhonebook(0, "102", 77L);
        // The Long call moves every friend linked to 77, here 101 and 102, over to 88.
        dataUpdate.updateFriendLinkPhonebookLong(77L, 88L);
        settle(100);
        assertEquals(Arrays.asList(Arrays.asList("101", "88"), Arrays.asList("102", "88")), rows(friends, "friend_id", "used"));
    }
}
