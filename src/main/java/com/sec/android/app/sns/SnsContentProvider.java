/*
 * Serves read-only SQLite queries over social-network data through a ContentProvider keyed by URI:
 * activities, messages, friends, albums, photos, events, status, polling logs and deep links. A
 * static UriMatcher maps each path pattern to an int code. query switches on that code to
 * configure one SQLiteQueryBuilder: the table list, an optional projection map, WHERE text built
 * from path segments, sort order, grouping and paging. It then opens the shared SnsDBHelper
 * database between paired reference-count calls, runs the builder and registers the request URI
 * for change notification on the cursor. openFile returns the stored file for one received-photo
 * row, update only toggles a debug flag, and insert and delete always throw.
 */
package com.sec.android.app.sns;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.sec.android.app.sns.db.SnsDBHelper;
import com.sec.android.app.sns.util.SnsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Every public entry point consults uriMatcher first. An unmatched URI throws
 * IllegalArgumentException from query and getType, and FileNotFoundException from openFile.
 */
public class SnsContentProvider extends ContentProvider {

	/**
	 * Set once in onCreate from SnsDBHelper.getInstance. query and openFile only ever call
	 * getReadableDatabase on it, so nothing in this class writes through it.
	 */
	private SnsDBHelper mOpenHelper = null;

	/**
	 * Built once in the static initializer and never changed afterwards. match returns one of the
	 * int codes below, or NO_MATCH (-1), which no switch case handles, so that value reaches the
	 * throwing default branches.
	 */
	private static final UriMatcher uriMatcher;

	/**
	 * Authority every pattern is registered under; a URI carrying any other authority never
	 * matches a code.
	 */
	private static final String AUTHORITY = "com.sec.android.app.provider.sns";

	/**
	 * Codes for the plain activity table. The ..._SP_ACTORID codes count how many (service
	 * provider, actor id) pairs the path carries, from one to five, and each count has its own
	 * hand-written branch in query.
	 */
	private static final int ACTIVITY = 100;
	private static final int ACTIVITY_COUNT = 101;
	private static final int ACTIVITY_MINE = 110;
	private static final int ACTIVITY_MINE_SP = 111;
	private static final int ACTIVITY_FRIENDS = 120;
	private static final int ACTIVITY_SP_ACTORID = 121;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID = 122;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID = 123;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID = 124;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID = 125;
	private static final int ACTIVITY_SP_ACTORID_UNREAD = 130;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_UNREAD = 131;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD = 132;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD = 133;
	private static final int ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD = 134;

	/**
	 * Codes for queries over activity LEFT OUTER JOIN dirt_activity. Most base codes have a _TIME
	 * twin whose path ends in from/#/to/#; query reads those two numbers as OFFSET and LIMIT.
	 */
	private static final int DIRT_ACTIVITY = 2200;
	private static final int DIRT_ACTIVITY_TIME = 2201;
	private static final int DIRT_ACTIVITY_MINE = 2210;
	private static final int DIRT_ACTIVITY_MINE_TIME = 2211;
	private static final int DIRT_ACTIVITY_MINE_SP = 2212;
	private static final int DIRT_ACTIVITY_MINE_SP_TIME = 2213;
	private static final int DIRT_ACTIVITY_FRIENDS = 2220;
	private static final int DIRT_ACTIVITY_FRIENDS_TIME = 2221;
	private static final int DIRT_ACTIVITY_SP_ACTORID = 2222;
	private static final int DIRT_ACTIVITY_SP_ACTORID_TIME = 2223;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID = 2224;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_TIME = 2225;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID = 2226;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME = 2227;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID = 2228;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME = 2229;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID = 2230;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME = 2231;
	private static final int DIRT_ACTIVITY_SP_ACTORID_UNREAD = 2240;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_UNREAD = 2241;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD = 2242;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD = 2243;
	private static final int DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD = 2244;

	/**
	 * Notification codes; query reads that table with no projection map and no default sort.
	 */
	private static final int NOTIFICATION = 2100;
	private static final int NOTIFICATION_SP = 2110;

	private static final int READSTATUS_UPDATE = 130;
	private static final int ATTACHMENT = 1210;
	private static final int ATTACHMEDIA = 1310;
	private static final int PROPERTY = 1410;
	private static final int ACTIVITY_TARGET = 2310;

	/**
	 * Message codes. MESSAGE_COUNT is one of the branches that keeps query's default count(*)
	 * projection and ignores the caller's.
	 */
	private static final int MESSAGE = 500;
	private static final int MESSAGE_SP_SENDERID = 501;
	private static final int MESSAGE_COUNT = 590;
	private static final int MESSAGE_ID = 510;
	private static final int MESSAGE_MESSAGEID = 511;
	private static final int MESSAGE_MESSAGEID_RCV = 512;
	private static final int MESSAGE_THREAD_RCV = 513;

	/**
	 * An odd value adds a from/#/to/# tail to the even code just before it. The suffix number is
	 * how many (service provider, friend id) pairs the path holds.
	 */
	private static final int MESSAGE_FRIENDID = 550;
	private static final int MESSAGE_FRIENDID_TIME = 551;
	private static final int MESSAGE_FRIENDID_2 = 552;
	private static final int MESSAGE_FRIENDID_2_TIME = 553;
	private static final int MESSAGE_FRIENDID_3 = 554;
	private static final int MESSAGE_FRIENDID_3_TIME = 555;
	private static final int MESSAGE_FRIENDID_4 = 556;
	private static final int MESSAGE_FRIENDID_4_TIME = 557;
	private static final int MESSAGE_FRIENDID_5 = 558;
	private static final int MESSAGE_FRIENDID_5_TIME = 559;

	/**
	 * thread_message codes; THREAD_MESSAGE_THREADID_RCV reads the thread_msg_receiver_map table
	 * instead of thread_message.
	 */
	private static final int THREAD_MESSAGE = 1000;
	private static final int THREAD_MESSAGE_ID = 1030;
	private static final int THREAD_MESSAGE_MESSAGEID = 1020;
	private static final int THREAD_MESSAGE_THREADID_RCV = 1010;
	private static final int THREAD_MESSAGE_ALL = 1040;

	private static final int MESSAGE_THREAD = 1700;

	private static final int COMMENT = 300;
	private static final int COMMENT_TARGETID = 310;

	/**
	 * FRIEND_SP_SENDERID is the paged form of FRIEND, and FRIEND_SP_SENDERID_USECONTACT the paged
	 * form of FRIEND_ID. FRIEND_SP_UNUSED and FRIEND_SP_UNUSED_SP_UNUSED page FRIEND_UNUSED and
	 * FRIEND_SP_UNUSED_ID.
	 */
	private static final int FRIEND = 400;
	private static final int FRIEND_SP_SENDERID = 401;
	private static final int FRIEND_ID = 410;
	private static final int FRIEND_SP_SENDERID_USECONTACT = 411;
	private static final int FRIEND_USECONTACT = 420;
	private static final int FRIEND_SP_USECONTACT = 430;
	private static final int FRIEND_UNUSED = 440;
	private static final int FRIEND_SP_UNUSED = 441;
	private static final int FRIEND_SP_UNUSED_ID = 450;
	private static final int FRIEND_SP_UNUSED_SP_UNUSED = 451;
	private static final int FRIEND_ROWID = 460;
	private static final int FRIEND_COUNT = 490;

	/**
	 * ALBUM_SP_USERID is registered for one to five (service provider, creator id) pairs. query
	 * handles every length with one appendSpIdPairs call.
	 */
	private static final int ALBUM = 200;
	private static final int ALBUM_SP = 210;
	private static final int ALBUM_SP_USERID = 220;

	private static final int PHOTO = 700;
	private static final int PHOTO_ALBUM_ID = 710;
	private static final int RECEIVED_PHOTO = 800;

	private static final int PEOPLE = 600;
	private static final int PEOPLE_SP = 610;

	private static final int EVENT = 900;
	private static final int EVENT_SP_EVENTID = 901;
	private static final int EVENT_OWNER = 910;
	private static final int EVENT_OWNER_SP_EVENTID = 911;
	private static final int EVENT_RSVP = 920;
	private static final int EVENT_RSVP_ID = 930;
	private static final int EVENT_RSVP_EVENT_ID = 940;
	private static final int EVENT_COUNT = 990;

	/**
	 * STATUS and STATUS_FRIEND read the friend table; STATUS_MINE and STATUS_MINE_SP read the
	 * people table. Like ALBUM_SP_USERID, STATUS_FRIEND covers one to five pairs.
	 */
	private static final int STATUS = 1100;
	private static final int STATUS_FRIEND = 1110;
	private static final int STATUS_MINE = 1120;
	private static final int STATUS_MINE_SP = 1130;

	/**
	 * Polling-log codes. The last two differ from POLLING_LOG_REQ_TYPE only by the literal segment
	 * after the number, yet query builds quite different WHERE text for each.
	 */
	private static final int POLLING_LOG = 1500;
	private static final int POLLING_LOG_REQ_TYPE = 1510;
	private static final int POLLING_LOG_REQ_LATEST = 1520;
	private static final int POLLING_LOG_REQ_SUCCESS = 1530;

	private static final int DEEPLINK = 1600;
	private static final int DEEPLINK_SP = 1610;
	private static final int DEEPLINK_SP_LINKTYPE = 1620;

	/**
	 * Phone and email lookups. In query each _FRIEND_ID code shares one branch with its _PEOPLE_ID
	 * code, and the two are told apart only by the dist flag value they filter on.
	 */
	private static final int PHONE_FRIEND_ID = 1810;
	private static final int PHONE_FRIEND_SP_ID = 1820;
	private static final int PHONE_PEOPLE_ID = 1830;

	private static final int EMAIL_FRIEND_ID = 1910;
	private static final int EMAIL_FRIEND_SP_ID = 1920;
	private static final int EMAIL_PEOPLE_ID = 1930;

	private static final int ACTIVITY_TAG = 2010;

	/**
	 * Matched only in update. query has no case for these codes and throws on them.
	 */
	private static final int DEBUG = 2400;
	private static final int DEBUG_ON = 2401;
	private static final int DEBUG_OFF = 2402;

	/**
	 * Projection maps translate the column names a caller asks for into SQL expressions. Once a
	 * map is set, SQLiteQueryBuilder rewrites each requested name through it and expands a null
	 * projection to every mapped expression. It rejects an unmapped name unless that name contains
	 * an " as " alias. The maps are shared by all queries and filled only in the static
	 * initializer.
	 */
	private static HashMap<String, String> sFriendProjectionMap;

	private static HashMap<String, String> sActivityProjectionMap;

	private static HashMap<String, String> sPollingLogProjectionMap;

	private static HashMap<String, String> sAlbumProjectionMap;

	private static HashMap<String, String> sCommentProjectionMap;

	private static HashMap<String, String> sMessageProjectionMap;

	private static HashMap<String, String> sThreadMsgProjectionMap;

	private static HashMap<String, String> sMsgReceiverProjectionMap;

	private static HashMap<String, String> sPeopleProjectionMap;

	private static HashMap<String, String> sPhotoProjectionMap;

	private static HashMap<String, String> sScheduleRSVPProjectionMap;

	private static HashMap<String, String> sStatusProjectionMap;

	private static HashMap<String, String> sStatusMineProjectionMap;

	private static HashMap<String, String> sAttachmentProjectionMap;

	private static HashMap<String, String> sAttachMediaProjectionMap;

	private static HashMap<String, String> sPropertyProjectionMap;

	private static HashMap<String, String> sDeeplinkProjectionMap;

	/**
	 * The friend map plus two name-order columns. Only the FRIEND_UNUSED family of branches uses
	 * it, so those two keys are rejected by every other friend branch.
	 */
	private static HashMap<String, String> sFriendNameProjectionMap;

	static {
		// With NO_MATCH as the root code, a URI that fits no pattern returns -1.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// In these patterns '#' matches one all-digit segment and '*' matches any one segment.
		// query inlines '#' segments into SQL unquoted, and wraps '*' segments in single quotes
		// with any embedded quotes doubled.
		uriMatcher.addURI(AUTHORITY, "activity", ACTIVITY);
		// Leads to the ACTIVITY_COUNT branch, which ignores the caller's projection and returns a
		// single count column.
		uriMatcher.addURI(AUTHORITY, "activity/count",
				ACTIVITY_COUNT);
		uriMatcher.addURI(AUTHORITY, "activity/mine",
				ACTIVITY_MINE);
		uriMatcher.addURI(AUTHORITY, "activity/mine/#",
				ACTIVITY_MINE_SP);
		// Segment 2 is the actor id. query compares it to actor_id and does not filter by service
		// provider.
		uriMatcher.addURI(AUTHORITY, "activity/friends/*",
				ACTIVITY_FRIENDS);
		// Segments arrive as activity, sp, actorid and then (digits, text) pairs. Index 3 is the
		// service provider and 4 the actor id, with later pairs at 5/6, 7/8, 9/10 and 11/12.
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*", ACTIVITY_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*", ACTIVITY_SP_ACTORID_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*/#/*",
				ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*/#/*/#/*",
				ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*/#/*/#/*/#/*",
				ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID);
		// The trailing literal unread selects branches that add read_status = 0 and return at most
		// one row.
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/unread", ACTIVITY_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*/unread",
				ACTIVITY_SP_ACTORID_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*/#/*/unread",
				ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"activity/sp/actorid/#/*/#/*/#/*/#/*/unread",
				ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD);
		uriMatcher
				.addURI(
						AUTHORITY,
						"activity/sp/actorid/#/*/#/*/#/*/#/*/#/*/unread",
						ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD);

		// dirt_activity paths mirror the activity ones but read through the join with
		// dirt_activity, and most of them also gain a paged variant.
		uriMatcher
				.addURI(AUTHORITY, "dirt_activity", DIRT_ACTIVITY);
		// For dirt_activity/from/20/to/10 the segments are [dirt_activity, from, 20, to, 10].
		// query takes 20 as OFFSET and 10 as LIMIT, so the 'to' number is a row count, not an end
		// index.
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/from/#/to/#", DIRT_ACTIVITY_TIME);
		uriMatcher.addURI(AUTHORITY, "dirt_activity/mine",
				DIRT_ACTIVITY_MINE);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/mine/from/#/to/#", DIRT_ACTIVITY_MINE_TIME);
		uriMatcher.addURI(AUTHORITY, "dirt_activity/mine/#",
				DIRT_ACTIVITY_MINE_SP);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/mine/#/from/#/to/#", DIRT_ACTIVITY_MINE_SP_TIME);
		uriMatcher.addURI(AUTHORITY, "dirt_activity/friends/*",
				DIRT_ACTIVITY_FRIENDS);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/friends/*/from/#/to/#",
				DIRT_ACTIVITY_FRIENDS_TIME);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*", DIRT_ACTIVITY_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/from/#/to/#",
				DIRT_ACTIVITY_SP_ACTORID_TIME);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/from/#/to/#",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_TIME);
		uriMatcher
				.addURI(AUTHORITY,
						"dirt_activity/sp/actorid/#/*/#/*/#/*",
						DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/#/*/from/#/to/#",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME);
		uriMatcher
				.addURI(AUTHORITY,
						"dirt_activity/sp/actorid/#/*/#/*/#/*/#/*",
						DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/#/*/#/*/from/#/to/#",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME);
		uriMatcher
				.addURI(AUTHORITY,
						"dirt_activity/sp/actorid/#/*/#/*/#/*/#/*/#/*",
						DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID);
		uriMatcher
				.addURI(
						AUTHORITY,
						"dirt_activity/sp/actorid/#/*/#/*/#/*/#/*/#/*/from/#/to/#",
						DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/unread", DIRT_ACTIVITY_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/unread",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/#/*/unread",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/#/*/#/*/unread",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD);
		uriMatcher.addURI(AUTHORITY,
				"dirt_activity/sp/actorid/#/*/#/*/#/*/#/*/#/*/unread",
				DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD);

		uriMatcher.addURI(AUTHORITY,
				"activity/readstatus/#", READSTATUS_UPDATE);
		// Attachment, attachmedia and property are each keyed by one free-text segment, which
		// query compares as a quoted string.
		uriMatcher.addURI(AUTHORITY, "attachment/*", ATTACHMENT);
		uriMatcher
				.addURI(AUTHORITY, "attachmedia/*", ATTACHMEDIA);
		uriMatcher.addURI(AUTHORITY, "property/*", PROPERTY);
		// Index 3 is the service provider and index 4 the activity id.
		uriMatcher.addURI(AUTHORITY,
				"activity_target/sp/activityid/#/*", ACTIVITY_TARGET);

		uriMatcher.addURI(AUTHORITY, "message", MESSAGE);
		// Leads to the MESSAGE_SP_SENDERID branch, which adds only OFFSET (segment 2) and LIMIT
		// (segment 4) and no WHERE text.
		uriMatcher.addURI(AUTHORITY, "message/from/#/to/#",
				MESSAGE_SP_SENDERID);
		uriMatcher.addURI(AUTHORITY, "message/count",
				MESSAGE_COUNT);
		uriMatcher.addURI(AUTHORITY, "message/#", MESSAGE_ID);
		uriMatcher.addURI(AUTHORITY, "message/message/*",
				MESSAGE_MESSAGEID);
		uriMatcher.addURI(AUTHORITY,
				"message/message/*/receiver", MESSAGE_MESSAGEID_RCV);
		uriMatcher.addURI(AUTHORITY,
				"message/thread/*/receiver", MESSAGE_THREAD_RCV);
		// Segment 2 is the service provider and segment 3 the friend id. The longer forms add up
		// to four more pairs, and an optional from/#/to/# tail after the last pair.
		uriMatcher.addURI(AUTHORITY, "message/friendid/#/*",
				MESSAGE_FRIENDID);
		uriMatcher.addURI(AUTHORITY,
				"message/friendid/#/*/from/#/to/#",
				MESSAGE_FRIENDID_TIME);
		uriMatcher.addURI(AUTHORITY,
				"message/friendid/#/*/#/*",
				MESSAGE_FRIENDID_2);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/from/#/to/#",
						MESSAGE_FRIENDID_2_TIME);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/#/*",
						MESSAGE_FRIENDID_3);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/#/*/from/#/to/#",
						MESSAGE_FRIENDID_3_TIME);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/#/*/#/*",
						MESSAGE_FRIENDID_4);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/#/*/#/*/from/#/to/#",
						MESSAGE_FRIENDID_4_TIME);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/#/*/#/*/#/*",
						MESSAGE_FRIENDID_5);
		uriMatcher
				.addURI(
						AUTHORITY,
						"message/friendid/#/*/#/*/#/*/#/*/#/*/from/#/to/#",
						MESSAGE_FRIENDID_5_TIME);

		// Bare thread_message is registered under THREAD_MESSAGE_ALL; THREAD_MESSAGE is the form
		// filtered by a thread id.
		uriMatcher.addURI(AUTHORITY, "thread_message", THREAD_MESSAGE_ALL);
		uriMatcher.addURI(AUTHORITY,
				"thread_message/thread/*", THREAD_MESSAGE);
		uriMatcher.addURI(AUTHORITY, "thread_message/#",
				THREAD_MESSAGE_ID);
		uriMatcher.addURI(AUTHORITY,
				"thread_message/message/*", THREAD_MESSAGE_MESSAGEID);
		uriMatcher.addURI(AUTHORITY,
				"thread_message/thread/*/receiver", THREAD_MESSAGE_THREADID_RCV);

		// An unfiltered read of msg_receiver_map, under the MESSAGE_THREAD code.
		uriMatcher.addURI(AUTHORITY, "msg_receiver_map", MESSAGE_THREAD);

		uriMatcher.addURI(AUTHORITY, "comment", COMMENT);
		uriMatcher.addURI(AUTHORITY, "comment/target/*",
				COMMENT_TARGETID);

		// count, id and unused are literal children of friend. None of them is all digits, so none
		// can collide with friend/#.
		uriMatcher.addURI(AUTHORITY, "friend", FRIEND);
		uriMatcher.addURI(AUTHORITY, "friend/from/#/to/#",
				FRIEND_SP_SENDERID);
		uriMatcher.addURI(AUTHORITY, "friend/count",
				FRIEND_COUNT);
		// Segment 1 is a service provider number.
		uriMatcher.addURI(AUTHORITY, "friend/#", FRIEND_ID);
		// [friend, sp, from, off, to, lim]: a service-provider filter followed by a paging tail.
		uriMatcher.addURI(AUTHORITY,	"friend/#/from/#/to/#", FRIEND_SP_SENDERID_USECONTACT);
		uriMatcher.addURI(AUTHORITY, "friend/usecontact",
				FRIEND_USECONTACT);
		// [friend, sp, friend id, usecontact]. query binds segments 1 and 2 as the first two
		// selection arguments.
		uriMatcher.addURI(AUTHORITY,
				"friend/#/*/usecontact", FRIEND_SP_USECONTACT);
		// friend/unused/from/#/to/# and friend/unused/#/from/#/to/# are the paged forms of
		// friend/unused and friend/unused/#.
		uriMatcher.addURI(AUTHORITY, "friend/unused",
				FRIEND_UNUSED);
		uriMatcher.addURI(AUTHORITY, "friend/unused/from/#/to/#",
				FRIEND_SP_UNUSED);
		uriMatcher.addURI(AUTHORITY,
				"friend/unused/#", FRIEND_SP_UNUSED_ID);
		uriMatcher.addURI(AUTHORITY,
				"friend/unused/#/from/#/to/#", FRIEND_SP_UNUSED_SP_UNUSED);
		uriMatcher.addURI(AUTHORITY, "friend/id/#",
				FRIEND_ROWID);

		uriMatcher.addURI(AUTHORITY, "album", ALBUM);
		uriMatcher.addURI(AUTHORITY, "album/#", ALBUM_SP);
		uriMatcher
				.addURI(AUTHORITY, "album/#/*", ALBUM_SP_USERID);
		uriMatcher.addURI(AUTHORITY, "album/#/*/#/*",
				ALBUM_SP_USERID);
		uriMatcher.addURI(AUTHORITY, "album/#/*/#/*/#/*",
				ALBUM_SP_USERID);
		uriMatcher.addURI(AUTHORITY, "album/#/*/#/*/#/*/#/*",
				ALBUM_SP_USERID);
		uriMatcher.addURI(AUTHORITY,
				"album/#/*/#/*/#/*/#/*/#/*", ALBUM_SP_USERID);

		uriMatcher.addURI(AUTHORITY, "photo", PHOTO);
		uriMatcher.addURI(AUTHORITY, "photo/#/*", PHOTO_ALBUM_ID);
		// The only URI openFile serves, and the only one getType reports as a single item. Its
		// segment is a receivedphoto row _id.
		uriMatcher.addURI(AUTHORITY, "receivedphoto/*",
				RECEIVED_PHOTO);

		uriMatcher.addURI(AUTHORITY, "people", PEOPLE);
		uriMatcher.addURI(AUTHORITY, "people/#", PEOPLE_SP);

		// All events; the longer event patterns page them, filter them by owner, or count them.
		uriMatcher.addURI(AUTHORITY, "event", EVENT);
		uriMatcher.addURI(AUTHORITY,
				"event/from/#/to/#", EVENT_SP_EVENTID);
		uriMatcher.addURI(AUTHORITY, "event/count", EVENT_COUNT);
		// Any other single segment is taken as an owner string.
		uriMatcher.addURI(AUTHORITY, "event/*", EVENT_OWNER);
		uriMatcher.addURI(AUTHORITY,
				"event/*/from/#/to/#", EVENT_OWNER_SP_EVENTID);

		uriMatcher.addURI(AUTHORITY, "event_rsvp_map",
				EVENT_RSVP);
		uriMatcher.addURI(AUTHORITY, "event_rsvp_map/#",
				EVENT_RSVP_ID);
		uriMatcher.addURI(AUTHORITY,
				"event_rsvp_map/eventid/*", EVENT_RSVP_EVENT_ID);

		uriMatcher.addURI(AUTHORITY, "status", STATUS);
		uriMatcher.addURI(AUTHORITY, "status/mine", STATUS_MINE);
		uriMatcher.addURI(AUTHORITY, "status/mine/#",
				STATUS_MINE_SP);
		// All five lengths share STATUS_FRIEND, and query turns however many pairs arrive into
		// OR-joined groups.
		uriMatcher.addURI(AUTHORITY,
				"status/#/*", STATUS_FRIEND);
		uriMatcher.addURI(AUTHORITY,
				"status/#/*/#/*", STATUS_FRIEND);
		uriMatcher.addURI(AUTHORITY,
				"status/#/*/#/*/#/*", STATUS_FRIEND);
		uriMatcher.addURI(AUTHORITY,
				"status/#/*/#/*/#/*/#/*", STATUS_FRIEND);
		uriMatcher.addURI(AUTHORITY,
				"status/#/*/#/*/#/*/#/*/#/*", STATUS_FRIEND);

		// The '#' after req is a number. In the friendsuccess branch query uses it as the service
		// provider, not as the request type.
		uriMatcher.addURI(AUTHORITY, "polling_log", POLLING_LOG);
		uriMatcher.addURI(AUTHORITY, "polling_log/req/#",
				POLLING_LOG_REQ_TYPE);
		uriMatcher.addURI(AUTHORITY,
				"polling_log/req/#/latest", POLLING_LOG_REQ_LATEST);
		uriMatcher.addURI(AUTHORITY,
				"polling_log/req/#/friendsuccess", POLLING_LOG_REQ_SUCCESS);

		uriMatcher.addURI(AUTHORITY, "deeplink", DEEPLINK);
		uriMatcher.addURI(AUTHORITY, "deeplink/#/*", DEEPLINK_SP);
		uriMatcher.addURI(AUTHORITY, "deeplink/#/*/*", DEEPLINK_SP_LINKTYPE);

		// The friend and people forms carry a people_id row key at index 2. The sp/id form carries
		// the service provider at index 4 and the friend id at index 5.
		uriMatcher.addURI(AUTHORITY, "phonenumber/friend/#",
				PHONE_FRIEND_ID);
		uriMatcher.addURI(AUTHORITY,
				"phonenumber/friend/sp/id/#/*", PHONE_FRIEND_SP_ID);
		uriMatcher.addURI(AUTHORITY, "phonenumber/people/#",
				PHONE_PEOPLE_ID);

		// Same layout as the phonenumber patterns, over the email table.
		uriMatcher.addURI(AUTHORITY, "email/friend/#",
				EMAIL_FRIEND_ID);
		uriMatcher.addURI(AUTHORITY,
				"email/friend/sp/id/#/*", EMAIL_FRIEND_SP_ID);
		uriMatcher.addURI(AUTHORITY, "email/people/#",
				EMAIL_PEOPLE_ID);

		uriMatcher.addURI(AUTHORITY, "activity_tag/*",
				ACTIVITY_TAG);

		// notification/# is a service-provider filter.
		uriMatcher.addURI(AUTHORITY, "notification", NOTIFICATION);
		uriMatcher.addURI(AUTHORITY, "notification/#",
				NOTIFICATION_SP);

		// Only debug/on and debug/off have handling, and only in update.
		uriMatcher.addURI(AUTHORITY, "debug", DEBUG);
		uriMatcher.addURI(AUTHORITY, "debug/on", DEBUG_ON);
		uriMatcher.addURI(AUTHORITY, "debug/off", DEBUG_OFF);

		// Used by every plain-activity branch; the dirt_activity join branches set no map.
		sActivityProjectionMap = new HashMap<String, String>();
		// Aliasing back to _id keeps the cursor column named _id, which CursorAdapter-based lists
		// require.
		sActivityProjectionMap.put("_id", "activity._id as _id");
		sActivityProjectionMap.put("activity_id",
				"activity.activity_id");
		sActivityProjectionMap.put("actor_id", "activity.actor_id");
		// Unqualified entries pass through unchanged, so their cursor column name equals the key.
		sActivityProjectionMap.put("actor_name", "actor_name");
		sActivityProjectionMap.put("actor_photo_url",
				"actor_photo_url");
		sActivityProjectionMap.put("forwardable",
				"forwardable");
		sActivityProjectionMap.put("forwarder_id",
				"forwarder_id");
		sActivityProjectionMap.put("forwarder_name",
				"forwarder_name");
		sActivityProjectionMap.put("forwarder_photo_url",
				"forwarder_photo_url");
		sActivityProjectionMap.put("service_provider",
				"activity.service_provider");
		sActivityProjectionMap.put("content", "activity.content");
		sActivityProjectionMap.put("commentable",
				"commentable");
		sActivityProjectionMap.put("comment_count",
				"comment_count");
		sActivityProjectionMap.put("comment_type",
				"comment_type");
		sActivityProjectionMap.put("comment_target_id",
				"comment_target_id");
		sActivityProjectionMap.put("comment_sub_id",
				"comment_sub_id");
		sActivityProjectionMap.put("time", "activity.time");
		sActivityProjectionMap.put("attachment_url",
				"attachment_url");
		sActivityProjectionMap.put("attachment_type",
				"attachment_type");
		sActivityProjectionMap.put("media_type", "media_type");
		sActivityProjectionMap.put("media_count",
				"media_count");
		sActivityProjectionMap.put("read_status",
				"read_status");
		sActivityProjectionMap.put("icon_url", "icon_url");
		sActivityProjectionMap.put("target_id", "target_id");
		sActivityProjectionMap.put("target_display_name",
				"target_display_name");
		sActivityProjectionMap.put("target_type",
				"target_type");


		// Attachment rows for one target, read by the ATTACHMENT branch.
		sAttachmentProjectionMap = new HashMap<String, String>();
		sAttachmentProjectionMap.put("_id", "_id");
		sAttachmentProjectionMap.put("caption", "caption");
		sAttachmentProjectionMap.put("description", "description");
		sAttachmentProjectionMap.put("attachment_name", "attachment_name");
		sAttachmentProjectionMap.put("type", "type");
		sAttachmentProjectionMap.put("album_name", "album_name");
		// object_id is the first non-null of the listed id columns. A row with album_id null and
		// event_id 'e1' yields 'e1'; a row with all of them null yields null.
		sAttachmentProjectionMap
				.put("object_id",
						"coalesce(album_id,event_id,group_id,note_id,photo_id,profile_id,video_id) as object_id");

		sAttachMediaProjectionMap = new HashMap<String, String>();
		sAttachMediaProjectionMap.put("_id", "_id");
		sAttachMediaProjectionMap.put("media_alt", "media_alt");
		sAttachMediaProjectionMap.put("media_href", "media_href");
		sAttachMediaProjectionMap.put("media_src", "media_src");
		sAttachMediaProjectionMap.put("media_type", "media_type");
		sAttachMediaProjectionMap.put("thumbnail_url", "thumbnail_url");
		sAttachMediaProjectionMap.put("album_name", "album_name");
		// The same coalesce pattern over the attachmedia id columns, tried in this column order.
		sAttachMediaProjectionMap
				.put("object_id",
						"coalesce(album_id,mood_id,note_id,photo_id,video_id,wapphoto_id) as object_id");

		// Property rows. The PROPERTY branch filters them by attachment_id and sorts them by
		// property_name by default.
		sPropertyProjectionMap = new HashMap<String, String>();
		sPropertyProjectionMap.put("_id", "_id");
		sPropertyProjectionMap.put("property_name", "property_name");
		sPropertyProjectionMap.put("property_text", "property_text");
		sPropertyProjectionMap.put("property_href", "property_href");

		// Serves ALBUM, ALBUM_SP and ALBUM_SP_USERID. The creator column is keyed as creater_id,
		// the same name appendSpIdPairs is given.
		sAlbumProjectionMap = new HashMap<String, String>();
		sAlbumProjectionMap.put("_id", "_id");
		sAlbumProjectionMap.put("service_provider",
				"service_provider");
		sAlbumProjectionMap.put("album_id", "album_id");
		sAlbumProjectionMap.put("wap_id", "wap_id");
		sAlbumProjectionMap.put("creater_id", "creater_id");
		sAlbumProjectionMap.put("title", "title");
		sAlbumProjectionMap.put("visible", "visible");
		sAlbumProjectionMap.put("modify_time", "modify_time");
		sAlbumProjectionMap.put("photo_count", "photo_count");
		sAlbumProjectionMap.put("cover_photo_url",
				"cover_photo_url");

		// target_id is filtered on in COMMENT_TARGETID but is not in this map, so callers cannot
		// project it.
		sCommentProjectionMap = new HashMap<String, String>();
		sCommentProjectionMap.put("_id", "_id");
		sCommentProjectionMap.put("commenter_id",
				"commenter_id");
		sCommentProjectionMap.put("commenter_name",
				"commenter_name");
		sCommentProjectionMap.put("commenter_photo_url",
				"commenter_photo_url");
		sCommentProjectionMap.put("content", "content");
		sCommentProjectionMap.put("time", "time");

		// Deep-link columns for the three deeplink branches.
		sDeeplinkProjectionMap = new HashMap<String, String>();
		sDeeplinkProjectionMap.put("_id", "_id");
		sDeeplinkProjectionMap.put("service_provider",
				"service_provider");
		sDeeplinkProjectionMap.put("link_type",
				"link_type");
		sDeeplinkProjectionMap.put("target_id", "target_id");
		sDeeplinkProjectionMap.put("url",
				"url");

		// Used with the VFriend-as-Friend join. Several columns are qualified with the friend
		// alias and aliased back, so the cursor names match the keys.
		sFriendProjectionMap = new HashMap<String, String>();
		sFriendProjectionMap.put("_id", "friend._id as _id");
		sFriendProjectionMap.put("service_provider",
				"friend.service_provider as service_provider");
		sFriendProjectionMap.put("friend_id",
				"friend.friend_id as friend_id");
		sFriendProjectionMap.put("birthday", "birthday");
		sFriendProjectionMap.put("first_name",
				"friend.first_name as first_name");
		sFriendProjectionMap.put("last_name",
				"friend.last_name as last_name");
		sFriendProjectionMap.put("full_name",
				"friend.full_name as full_name");
		sFriendProjectionMap.put("display_name",
				"friend.display_name as display_name");
		sFriendProjectionMap.put("small_photo_url",
				"small_photo_url");
		sFriendProjectionMap.put("medium_photo_url",
				"medium_photo_url");
		sFriendProjectionMap.put("full_photo_url",
				"full_photo_url");
		// email_address, phone_type and phone_number come from joined rows whose email_dist or
		// phone_dist is 1, so they are null for a friend without such a row. With GROUP BY
		// friend._id, a friend with several matching rows still yields one row, and SQLite takes
		// these values from one of them.
		sFriendProjectionMap.put("email_address",
				"email.email_address as email_address");
		sFriendProjectionMap.put("phone_type",
				"phonenumber.phone_type as phone_type");
		sFriendProjectionMap.put("phone_number",
				"phonenumber.phone_number as phone_number");
		sFriendProjectionMap.put("company", "company");
		sFriendProjectionMap.put("city", "city");
		sFriendProjectionMap.put("jobtitle", "jobtitle");
		// The key use_contact reads the joined column used without an alias, so the cursor column
		// is named used. It is null when no use_contact row matches, which is exactly what the
		// 'used is null' and 'used is not null' filters test.
		sFriendProjectionMap.put("use_contact", "used");
		sFriendProjectionMap.put("status_id", "status_id");
		sFriendProjectionMap.put("mood_id", "mood_id");
		sFriendProjectionMap.put("mood_iconid", "mood_iconid");
		sFriendProjectionMap.put("mood_iconurl", "mood_iconurl");
		sFriendProjectionMap.put("mood_text", "mood_text");
		sFriendProjectionMap.put("status_commentscount", "status_commentscount");
		sFriendProjectionMap.put("status_createtime", "status_createtime");
		sFriendProjectionMap.put("status_status", "status_status");
		sFriendProjectionMap.put("phone_count", "phone_count");
		sFriendProjectionMap.put("email_count", "email_count");

		// Copied entry by entry from the friend map; the two added keys exist only here.
		sFriendNameProjectionMap = new HashMap<String, String>();
		sFriendNameProjectionMap.putAll(sFriendProjectionMap);
		sFriendNameProjectionMap.put("firstlast_name", "firstlast_name");
		sFriendNameProjectionMap.put("lastfirst_name", "lastfirst_name");

		// Status columns as stored on friend rows, for STATUS and STATUS_FRIEND.
		sStatusProjectionMap = new HashMap<String, String>();
		sStatusProjectionMap.put("_id", "_id");
		sStatusProjectionMap.put("service_provider", "service_provider");
		sStatusProjectionMap.put("friend_id", "friend_id");
		sStatusProjectionMap.put("mood_id", "mood_id");
		sStatusProjectionMap.put("mood_iconid", "mood_iconid");
		sStatusProjectionMap.put("mood_iconurl", "mood_iconurl");
		sStatusProjectionMap.put("mood_text", "mood_text");
		sStatusProjectionMap.put("status_id", "status_id");
		sStatusProjectionMap.put("status_commentscount", "status_commentscount");
		sStatusProjectionMap.put("status_createtime", "status_createtime");
		sStatusProjectionMap.put("status_status", "status_status");

		// The people table stores status data under different names (comments_count, create_time,
		// status), so the caller's own status has a separate map.
		sStatusMineProjectionMap = new HashMap<String, String>();
		sStatusMineProjectionMap.put("_id", "_id");
		sStatusMineProjectionMap.put("service_provider", "service_provider");
		sStatusMineProjectionMap.put("people_id", "people_id");
		sStatusMineProjectionMap.put("mood_id", "mood_id");
		sStatusMineProjectionMap.put("mood_iconid", "mood_iconid");
		sStatusMineProjectionMap.put("mood_iconurl", "mood_iconurl");
		sStatusMineProjectionMap.put("mood_text", "mood_text");
		sStatusMineProjectionMap.put("status_id", "status_id");
		sStatusMineProjectionMap.put("comments_count", "comments_count");
		sStatusMineProjectionMap.put("create_time", "create_time");
		sStatusMineProjectionMap.put("status", "status");

		// _id and service_provider are qualified with message and aliased back; the other columns
		// pass through unchanged.
		sMessageProjectionMap = new HashMap<String, String>();
		sMessageProjectionMap.put("_id", "message._id as _id");
		sMessageProjectionMap.put("service_provider",
				"message.service_provider as service_provider");
		sMessageProjectionMap.put("message_id", "message_id");
		sMessageProjectionMap.put("thread_id", "thread_id");
		sMessageProjectionMap.put("folder", "folder");
		sMessageProjectionMap.put("sender_id", "sender_id");
		sMessageProjectionMap.put("sender_name", "sender_name");
		sMessageProjectionMap.put("sender_photo_url", "sender_photo_url");
		sMessageProjectionMap.put("title", "title");
		sMessageProjectionMap.put("content", "content");
		sMessageProjectionMap.put("send_time", "send_time");
		sMessageProjectionMap.put("read_state", "read_state");
		sMessageProjectionMap.put("sent", "sent");
		sMessageProjectionMap.put("result", "result");
		sMessageProjectionMap.put("representative_receiver_id", "representative_receiver_id");
		sMessageProjectionMap.put("representative_receiver", "representative_receiver");
		sMessageProjectionMap.put("representative_receiver_url", "representative_receiver_url");
		sMessageProjectionMap.put("receiver_count", "receiver_count");

		// Receiver rows. Here message_id holds the message table's _id, since the receiver
		// branches compare it with a SELECT _id subquery.
		sMsgReceiverProjectionMap = new HashMap<String, String>();
		sMsgReceiverProjectionMap.put("_id", "_id");
		sMsgReceiverProjectionMap.put("message_id",
				"message_id");
		sMsgReceiverProjectionMap.put("service_provider",
				"service_provider");
		sMsgReceiverProjectionMap.put("receiver_id",
				"receiver_id");
		sMsgReceiverProjectionMap.put("receiver_name",
				"receiver_name");
		sMsgReceiverProjectionMap.put("receiver_photo_url",
				"receiver_photo_url");

		// thread_message columns. Only the thread_message-table branches set this map;
		// THREAD_MESSAGE_THREADID_RCV reads another table unmapped.
		sThreadMsgProjectionMap = new HashMap<String, String>();
		sThreadMsgProjectionMap.put("_id", "_id");
		sThreadMsgProjectionMap.put("service_provider",
				"service_provider");
		sThreadMsgProjectionMap.put("thread_id",
				"thread_id");
		sThreadMsgProjectionMap.put("folder", "folder");
		sThreadMsgProjectionMap.put("title", "title");
		sThreadMsgProjectionMap.put("content", "content");
		sThreadMsgProjectionMap.put("send_time",
				"send_time");
		sThreadMsgProjectionMap.put("read_state",
				"read_state");
		sThreadMsgProjectionMap.put("sender_id",
				"sender_id");
		sThreadMsgProjectionMap.put("sender_name",
				"sender_name");

		sThreadMsgProjectionMap.put("sender_photo_url", "sender_photo_url");
		sThreadMsgProjectionMap.put("representative_receiver_id", "representative_receiver_id");
		sThreadMsgProjectionMap.put("representative_receiver", "representative_receiver");
		sThreadMsgProjectionMap.put("representative_receiver_url", "representative_receiver_url");
		sThreadMsgProjectionMap.put("receiver_count", "receiver_count");

		// For the people join, which uses phone_dist and email_dist equal to 0 and groups rows by
		// people._id.
		sPeopleProjectionMap = new HashMap<String, String>();
		sPeopleProjectionMap.put("_id",
				"people._id as _id");
		sPeopleProjectionMap.put("service_provider",
				"people.service_provider as service_provider");
		sPeopleProjectionMap.put("people_id",
				"people.people_id as people_id");
		sPeopleProjectionMap.put("birthday", "birthday");
		sPeopleProjectionMap.put("small_photo_url",
				"small_photo_url");
		sPeopleProjectionMap.put("medium_photo_url",
				"medium_photo_url");
		sPeopleProjectionMap.put("full_photo_url",
				"full_photo_url");
		sPeopleProjectionMap.put("first_name", "first_name");
		sPeopleProjectionMap.put("last_name", "last_name");
		sPeopleProjectionMap.put("name", "name");
		// city is read from the joined address table rather than from people.
		sPeopleProjectionMap.put("city", "address.city as city");
		sPeopleProjectionMap.put("jobtitle", "jobtitle");
		sPeopleProjectionMap.put("company", "company");
		sPeopleProjectionMap.put("email",
				"email.email_address as email");
		sPeopleProjectionMap.put("phone_type",
				"phonenumber.phone_type as phone_type");
		sPeopleProjectionMap.put("phone_number",
				"phonenumber.phone_number as phone_number");
		sPeopleProjectionMap.put("status_id", "status_id");
		sPeopleProjectionMap.put("status", "status");
		sPeopleProjectionMap.put("comments_count",
				"comments_count");
		sPeopleProjectionMap.put("create_time", "create_time");

		sPeopleProjectionMap.put("mood_id", "mood_id");
		sPeopleProjectionMap.put("mood_text", "mood_text");
		sPeopleProjectionMap.put("mood_iconid", "mood_iconid");
		sPeopleProjectionMap.put("mood_iconurl", "mood_iconurl");

		// Only PHOTO_ALBUM_ID sets this map; the bare PHOTO branch passes projections through
		// unmapped.
		sPhotoProjectionMap = new HashMap<String, String>();
		sPhotoProjectionMap.put("_id", "_id");
		sPhotoProjectionMap.put("service_provider",
				"service_provider");
		sPhotoProjectionMap.put("album_id", "album_id");
		sPhotoProjectionMap.put("photo_id", "photo_id");
		sPhotoProjectionMap.put("author_id", "author_id");
		sPhotoProjectionMap.put("author_name", "author_name");
		sPhotoProjectionMap.put("content", "content");
		sPhotoProjectionMap.put("upload_time", "upload_time");
		sPhotoProjectionMap.put("location", "location");
		sPhotoProjectionMap.put("title", "title");
		sPhotoProjectionMap.put("thumbnail_url", "thumbnail_url");
		sPhotoProjectionMap.put("main_url", "main_url");

		// For the event_rsvp_map LEFT OUTER JOIN friend used by the three RSVP branches.
		sScheduleRSVPProjectionMap = new HashMap<String, String>();
		sScheduleRSVPProjectionMap.put("_id",
				"event_rsvp_map._id as _id");
		// friend_id and display_name come from the map table's own member columns. They are
		// therefore present even when the join finds no friend row, while first_name and the other
		// friend columns are then null.
		sScheduleRSVPProjectionMap.put("friend_id",
				"event_rsvp_map.event_member_id as friend_id");
		sScheduleRSVPProjectionMap.put("first_name",
				"first_name");
		sScheduleRSVPProjectionMap.put("last_name",
				"last_name");
		sScheduleRSVPProjectionMap.put("full_name",
				"full_name");
		sScheduleRSVPProjectionMap.put("display_name",
				"event_rsvp_map.event_member_name as display_name");
		sScheduleRSVPProjectionMap.put("small_photo_url",
				"small_photo_url");
		sScheduleRSVPProjectionMap.put("event_type",
				"event_type");
	
		// Polling-log columns. POLLING_LOG_REQ_SUCCESS sets its own one-entry map instead of this
		// one.
		sPollingLogProjectionMap = new HashMap<String, String>();
		sPollingLogProjectionMap.put("_id", "_id");
		sPollingLogProjectionMap.put("service_provider", "service_provider");
		sPollingLogProjectionMap.put("req_type", "req_type");
		sPollingLogProjectionMap.put("success", "success");
		sPollingLogProjectionMap.put("time", "time");
		sPollingLogProjectionMap.put("attempt_count",
				"attempt_count");
		sPollingLogProjectionMap.put("elapse_time",
				"elapse_time");
	}

	/**
	 * delete not supported
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Every delete throws, whatever the URI.
		throw new UnsupportedOperationException(
				"SNS provider does not support DELETE API ");
	}

	@Override
	public String getType(Uri uri) {
		// Returns a MIME type only for the seven codes below. Every other code, including many
		// that query accepts, throws IllegalArgumentException.
		String result = "";

		switch (uriMatcher.match(uri)) {
		case ACTIVITY:
			result = "vnd.android.cursor.dir/vnd.com.sec.app.sns.activity";
			break;
		case ALBUM:
			result = "vnd.android.cursor.dir/vnd.com.sec.app.sns.album";
			break;
		case COMMENT:
			result = "vnd.android.cursor.dir/vnd.com.sec.app.sns.comment";
			break;
		case FRIEND:
			result = "vnd.android.cursor.dir/vnd.com.sec.app.sns.friend";
			break;
		case MESSAGE:
			result = "vnd.android.cursor.dir/vnd.com.sec.app.sns.message";
			break;
		case PHOTO:
			result = "vnd.android.cursor.dir/vnd.com.sec.app.sns.photo";
			break;
		case RECEIVED_PHOTO:
			// The one item type, matching the single row openFile reads.
			result = "vnd.android.cursor.item/vnd.com.sec.app.sns.receivedfile";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI : " + uri);
		}

		return result;
	}

	/**
	 * insert not supported
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Every insert throws, whatever the URI.
		throw new UnsupportedOperationException(
				"SNS provider does not support INSERT API ");
	}

	@Override
	public boolean onCreate() {
		// Only stores the helper; query and openFile open the database when they run.
		mOpenHelper = SnsDBHelper.getInstance(getContext());

		return true;
	}

	/**
	 * Appends "(service_provider = sp AND idColumn = 'id')" for each (service provider, id) pair of
	 * path segments after the first, joined by OR. A trailing unpaired segment is ignored.
	 */
	private static void appendSpIdPairs(SQLiteQueryBuilder qb, Uri uri, String idColumn) {
		// Worked example: album/1/abc/2/def gives the segments [album, 1, abc, 2, def], size 5, so
		// the loop visits i = 1 and i = 3. It appends (service_provider = 1 AND creater_id =
		// 'abc') OR (service_provider = 2 AND creater_id = 'def'). With six segments, size drops
		// to 5.
		int size = uri.getPathSegments().size();
		if (size % 2 != 1) {
			size--;
		}
		// Starting at 1 skips the first segment, and the step of 2 keeps i on service-provider
		// segments and i + 1 on ids.
		for (int i = 1; i < size; i += 2) {
			qb.appendWhere("(");
			qb.appendWhere("service_provider");
			qb.appendWhere(" = ");
			// Inlined unquoted; every registered pattern that reaches this helper puts '#', which
			// matches only digits, at this position.
			qb.appendWhere(uri.getPathSegments().get(i));
			qb.appendWhere(" AND ");
			qb.appendWhere(idColumn);
			qb.appendWhere(" = ");
			// appendWhereEscapeString wraps the id in single quotes and doubles any quote inside
			// it.
			qb.appendWhereEscapeString(uri.getPathSegments().get(i + 1));
			qb.appendWhere(")");
			// The separator goes only between groups. The builder wraps all appended text in
			// parentheses before ANDing the caller's selection, so the OR chain stays grouped.
			if (i + 2 < size) {
				qb.appendWhere(" OR ");
			}
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		// ORDERBY, LIMIT, OFFSET and GROUPBY stay null unless a branch sets them; a null ORDERBY
		// or GROUPBY leaves that clause out of the built SQL.
		String ORDERBY = null;
		String LIMIT = null;
		String OFFSET = null;
		String GROUPBY = null;
		Cursor c = null;
		SQLiteDatabase db = null;
		// The default projection, kept only by branches that never reassign it (the *_COUNT
		// codes). Those return one row with a count column, whatever the caller asked for.
		String[] projectionIn = { "count(*) as count" };

		// Each case configures this builder. setTables, setProjectionMap and appendWhere only
		// record state, which is read when qb.query runs after the switch.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		boolean error = false;

		int match = uriMatcher.match(uri);

		switch (match) {
		// The full activity list. The caller's selection still applies, ANDed after any appended
		// WHERE text.
		case ACTIVITY:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			// A non-empty caller sort order wins; otherwise rows come newest first.
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// No projection map and no WHERE text: the result is count(*) over every activity row the
		// caller's selection admits.
		case ACTIVITY_COUNT:
			qb.setTables("activity");
			break;
		// Adds no filter of its own, so it returns the same rows as ACTIVITY.
		case ACTIVITY_MINE:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case ACTIVITY_MINE_SP:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("activity.service_provider = ");
			// Segment 2 is the digits from activity/mine/#.
			qb.appendWhere(uri.getPathSegments().get(2));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case ACTIVITY_FRIENDS:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("actor_id = '");
			// Doubling single quotes keeps the value one SQL string literal; O'Neil becomes
			// 'O''Neil'.
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case ACTIVITY_SP_ACTORID:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("actor_id = '");
			// Index 4 is the actor id and index 3 the service provider. For
			// activity/sp/actorid/2/abc the text becomes actor_id = 'abc' AND
			// activity.service_provider = 2.
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Two groups joined by OR. No outer parentheses are needed, because nothing follows them
		// and the builder groups the whole appended clause.
		case ACTIVITY_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Three OR-joined groups, at indices 3/4, 5/6 and 7/8.
		case ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Four groups; the fourth reads indices 9/10.
		case ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Five groups; the last reads indices 11/12.
		case ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(12).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(11));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// The same filter as ACTIVITY_SP_ACTORID plus read_status = 0. The caller's sortOrder is
		// ignored.
		case ACTIVITY_SP_ACTORID_UNREAD:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			// SQLiteQueryBuilder copies this text after ORDER BY, so the embedded LIMIT 1 returns
			// only the newest unread row.
			ORDERBY = "time DESC LIMIT 1";
			break;
		case ACTIVITY_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			// The extra outer parenthesis closes before AND read_status = 0, so the unread test
			// applies to every OR group. Without it, AND would bind only to the last group,
			// because AND binds tighter than OR.
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// Three-pair unread form, with the same outer wrapping and groups at 3/4, 5/6 and 7/8.
		case ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// Four-pair unread form; the fourth group reads 9/10.
		case ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// Five-pair unread form; the fifth group reads 11/12.
		case ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity");
			qb.setProjectionMap(sActivityProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(12).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(11));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// The join branches set no projection map, so the caller's columns and selection reach SQL
		// as written.
		case DIRT_ACTIVITY:
			// The left outer join keeps every activity row; dirt_activity columns are null
			// wherever the join condition finds no dirt_activity row.
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			// [dirt_activity, from, off, to, lim]: index 2 is OFFSET and index 4 is LIMIT. Both
			// are appended to ORDERBY after the switch.
			OFFSET = uri.getPathSegments().get(2);
			LIMIT = uri.getPathSegments().get(4);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Like DIRT_ACTIVITY, this branch adds no filter.
		case DIRT_ACTIVITY_MINE:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_MINE_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			// In [dirt_activity, mine, from, off, to, lim] the offset sits at 3 and the limit at
			// 5.
			OFFSET = uri.getPathSegments().get(3);
			LIMIT = uri.getPathSegments().get(5);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Filters only by the service provider at index 2.
		case DIRT_ACTIVITY_MINE_SP:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_MINE_SP_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			// [dirt_activity, mine, sp, from, off, to, lim]: service provider at 2, offset at 4,
			// limit at 6.
			OFFSET = uri.getPathSegments().get(4);
			LIMIT = uri.getPathSegments().get(6);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_FRIENDS:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_FRIENDS_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			// [dirt_activity, friends, actor, from, off, to, lim]: the actor is at 2 and the
			// paging numbers at 4 and 6.
			OFFSET = uri.getPathSegments().get(4);
			LIMIT = uri.getPathSegments().get(6);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Single pair: index 3 is the service provider and index 4 the actor id.
		case DIRT_ACTIVITY_SP_ACTORID:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_SP_ACTORID_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			// Paging follows the pair, so the offset and limit move to 6 and 8.
			OFFSET = uri.getPathSegments().get(6);
			LIMIT = uri.getPathSegments().get(8);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Two pairs at 3/4 and 5/6, joined by OR.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			// After two pairs the tail's numbers sit at 8 and 10.
			OFFSET = uri.getPathSegments().get(8);
			LIMIT = uri.getPathSegments().get(10);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Three OR-joined pairs, reaching index 8.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			// Each extra pair shifts the paging indices by two: offset 10 and limit 12 here.
			OFFSET = uri.getPathSegments().get(10);
			LIMIT = uri.getPathSegments().get(12);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Four pairs, the last at 9/10.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			// With four pairs, the offset is at 12 and the limit at 14.
			OFFSET = uri.getPathSegments().get(12);
			LIMIT = uri.getPathSegments().get(14);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Five pairs, the last at 11/12.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(12).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(11));
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_TIME:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(12).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(11));
			qb.appendWhere(")");
			// With five pairs the segments run to index 16: offset at 14, limit at 16.
			OFFSET = uri.getPathSegments().get(14);
			LIMIT = uri.getPathSegments().get(16);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Unread single-pair form over the join. Like the plain activity unread branches, it
		// returns at most one row and ignores sortOrder.
		case DIRT_ACTIVITY_SP_ACTORID_UNREAD:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// The outer parenthesis again makes read_status = 0 apply to both pairs.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// Three-pair unread join form, wrapped the same way.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// Four-pair unread join form.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// Five-pair unread join form.
		case DIRT_ACTIVITY_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_SP_ACTORID_UNREAD:
			qb.setTables("activity LEFT OUTER JOIN dirt_activity ON activity_id = attach_target_id");
			qb.appendWhere("(");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(6).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(5));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(8).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(7));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(10).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(9));
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("actor_id = '");
			qb.appendWhere(uri.getPathSegments().get(12).replace("'", "''") + "' AND ");
			qb.appendWhere("activity.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(11));
			qb.appendWhere(")");
			qb.appendWhere(")");
			qb.appendWhere(" AND read_status = 0");
			projectionIn = projection;
			ORDERBY = "time DESC LIMIT 1";
			break;
		// The whole notification table, with the caller's projection unmapped and no default sort.
		case NOTIFICATION:
			qb.setTables("notification");
			projectionIn = projection;
			break;
		case NOTIFICATION_SP:
			qb.setTables("notification");
			qb.appendWhere("service_provider = ");
			// Service provider from notification/#.
			qb.appendWhere(uri.getPathSegments().get(1));
			projectionIn = projection;
			break;
		case ATTACHMENT:
			qb.setTables("attachment");
			qb.setProjectionMap(sAttachmentProjectionMap);
			qb.appendWhere("target_id ='");
			qb.appendWhere(uri.getPathSegments().get(1).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "type" : sortOrder;
			projectionIn = projection;
			break;
		// Media rows for one attachment id, ordered by media_type by default.
		case ATTACHMEDIA:
			qb.setTables("attachmedia");
			qb.setProjectionMap(sAttachMediaProjectionMap);
			qb.appendWhere("attachment_id ='");
			qb.appendWhere(uri.getPathSegments().get(1).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "media_type" : sortOrder;
			projectionIn = projection;
			break;
		// Property rows for one attachment id, ordered by property_name by default.
		case PROPERTY:
			qb.setTables("property");
			qb.setProjectionMap(sPropertyProjectionMap);
			qb.appendWhere("attachment_id ='");
			qb.appendWhere(uri.getPathSegments().get(1).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "property_name" : sortOrder;
			projectionIn = projection;
			break;
		// No projection map: the caller's columns pass straight to the activity_target table.
		case ACTIVITY_TARGET:
			qb.setTables("activity_target");
			qb.appendWhere("activity_id = '");
			qb.appendWhere(uri.getPathSegments().get(4).replace("'", "''") + "' AND ");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(3));
			projectionIn = projection;
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "activity_id" : sortOrder;
			break;
		// All messages, latest send_time first by default.
		case MESSAGE:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case MESSAGE_ID:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("_id = ");
			// The row _id from message/#, inlined as digits.
			qb.appendWhere(uri.getPathSegments().get(1));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Paging only: [message, from, off, to, lim] puts OFFSET at 2 and LIMIT at 4, with no
		// WHERE text.
		case MESSAGE_SP_SENDERID:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			OFFSET = uri.getPathSegments().get(2);
			LIMIT = uri.getPathSegments().get(4);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Compares the text message_id, not the row _id.
		case MESSAGE_MESSAGEID:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("message_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Matches messages the friend sent on that service provider, or messages whose row _id
		// appears in msg_receiver_map with the friend as receiver.
		case MESSAGE_FRIENDID:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");

			// In this single-pair form the receiver subquery tests receiver_id only, so a receiver
			// match is not tied to the service provider at index 2.
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case MESSAGE_FRIENDID_TIME:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");

			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			// [message, friendid, sp, id, from, off, to, lim]: offset at 5, limit at 7.
			OFFSET = uri.getPathSegments().get(5);
			LIMIT = uri.getPathSegments().get(7);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Two pairs: sender groups for 2/3 and 4/5, then one subquery whose receiver groups also
		// carry a service provider.
		case MESSAGE_FRIENDID_2:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			// Unlike the one-pair form, each receiver group here also tests service_provider
			// inside msg_receiver_map.
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case MESSAGE_FRIENDID_2_TIME:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");

			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(")");

			// After two pairs, the paging tail's numbers sit at 7 and 9.
			OFFSET = uri.getPathSegments().get(7);
			LIMIT = uri.getPathSegments().get(9);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Three pairs, at 2/3, 4/5 and 6/7.
		case MESSAGE_FRIENDID_3:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
							+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");

			// Closes the subquery's opening parenthesis.
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case MESSAGE_FRIENDID_3_TIME:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(")");
			// Offset at 9 and limit at 11 after three pairs.
			OFFSET = uri.getPathSegments().get(9);
			LIMIT = uri.getPathSegments().get(11);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Four pairs, the last at 8/9.
		case MESSAGE_FRIENDID_4:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(8));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(9).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(8));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(9).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(")");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case MESSAGE_FRIENDID_4_TIME:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(8));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(9).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(8));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(9).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(")");
			// Offset at 11 and limit at 13 after four pairs.
			OFFSET = uri.getPathSegments().get(11);
			LIMIT = uri.getPathSegments().get(13);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Both five-pair codes share one branch because their WHERE text is identical; only the
		// paging differs.
		case MESSAGE_FRIENDID_5:
		case MESSAGE_FRIENDID_5_TIME:
			qb.setTables("message");
			qb.setProjectionMap(sMessageProjectionMap);
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(8));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(9).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = "
					+ uri.getPathSegments().get(10));
			qb.appendWhere(" AND ");
			qb.appendWhere("sender_id = '" + uri.getPathSegments().get(11).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("_id in ");
			qb.appendWhere("(SELECT message_id FROM msg_receiver_map WHERE ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(3).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(5).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(6));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(7).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(8));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(9).replace("'", "''")
					+ "'");
			qb.appendWhere(")");
			qb.appendWhere(" OR ");
			qb.appendWhere("(");
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(10));
			qb.appendWhere(" AND ");
			qb.appendWhere("receiver_id = '" + uri.getPathSegments().get(11).replace("'", "''")
					+ "'");
			qb.appendWhere(")");

			qb.appendWhere(")");

			// For the paged form the segments are [message, friendid, five pairs at 2..11, from,
			// off, to, lim], so the offset is at 13 and the limit at 15. The unpaged form leaves
			// both null and gets no limit.
			if (match == MESSAGE_FRIENDID_5_TIME) {
				OFFSET = uri.getPathSegments().get(13);
				LIMIT = uri.getPathSegments().get(15);
			}
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Receivers of the message with the given text message_id, sorted by receiver_name by
		// default.
		case MESSAGE_MESSAGEID_RCV:
			qb.setTables("msg_receiver_map");
			qb.setProjectionMap(sMsgReceiverProjectionMap);
			qb.appendWhere("message_id = ");
			// msg_receiver_map.message_id is compared with the message row _id, looked up from the
			// message's text id.
			qb.appendWhere("(SELECT _id FROM message WHERE message_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "')");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "receiver_name" : sortOrder;
			projectionIn = projection;
			break;
		// Receivers for a thread id; the subquery looks up message._id by thread_id.
		case MESSAGE_THREAD_RCV:
			qb.setTables("msg_receiver_map");
			qb.setProjectionMap(sMsgReceiverProjectionMap);
			qb.appendWhere("message_id = ");
			qb.appendWhere("(SELECT _id FROM message WHERE thread_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "')");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "receiver_name" : sortOrder;
			projectionIn = projection;
			break;
		// Count of message rows under the caller's selection.
		case MESSAGE_COUNT:
			qb.setTables("message");
			break;
		// Every thread_message row, latest first by default.
		case THREAD_MESSAGE_ALL:
			qb.setTables("thread_message");
			qb.setProjectionMap(sThreadMsgProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case THREAD_MESSAGE:
			qb.setTables("thread_message");
			qb.setProjectionMap(sThreadMsgProjectionMap);
			qb.appendWhere("thread_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case THREAD_MESSAGE_MESSAGEID:
			qb.setTables("thread_message");
			qb.setProjectionMap(sThreadMsgProjectionMap);
			qb.appendWhere("message_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// The row _id from thread_message/#, at index 1.
		case THREAD_MESSAGE_ID:
			qb.setTables("thread_message");
			qb.setProjectionMap(sThreadMsgProjectionMap);
			qb.appendWhere("_id = ");
			qb.appendWhere(uri.getPathSegments().get(1));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "send_time DESC" : sortOrder;
			projectionIn = projection;
			break;
		// Reads thread_msg_receiver_map with no projection map. It keeps rows whose message_id
		// equals any _id of the thread's thread_message rows.
		case THREAD_MESSAGE_THREADID_RCV:
			qb.setTables("thread_msg_receiver_map");
			qb.appendWhere("message_id IN ");
			qb.appendWhere("(SELECT _id FROM thread_message WHERE thread_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "')");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "receiver_name" : sortOrder;
			projectionIn = projection;
			break;
		// All comments, newest first by default.
		case COMMENT:
			qb.setTables("comment");
			qb.setProjectionMap(sCommentProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case COMMENT_TARGETID:
			qb.setTables("comment");
			qb.setProjectionMap(sCommentProjectionMap);
			qb.appendWhere("target_id = '");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case FRIEND:
			// VFriend is aliased to Friend and referred to as friend afterwards, which works
			// because SQLite identifiers are case-insensitive. Email and phone rows join only
			// where their dist flag is 1, and use_contact joins where both the friend id and the
			// service provider match.
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			// The default order sorts by first name, then last, full and display name. ASC is
			// written only after display_name; the other keys default to ascending anyway.
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			// The joins can give a friend one row per matching email or phone row; grouping on
			// friend._id collapses them to one row.
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		// friend/# filters by the service provider at index 1.
		case FRIEND_ID:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			qb.appendWhere("friend.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(1));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		case FRIEND_SP_SENDERID_USECONTACT:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			qb.appendWhere("friend.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(1));
			// [friend, sp, from, off, to, lim]: service provider at 1, offset at 3, limit at 5.
			OFFSET = uri.getPathSegments().get(3);
			LIMIT = uri.getPathSegments().get(5);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		// No filter; [friend, from, off, to, lim] puts the offset at 2 and the limit at 4.
		case FRIEND_SP_SENDERID:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			OFFSET = uri.getPathSegments().get(2);
			LIMIT = uri.getPathSegments().get(4);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		// friend/id/# selects one friend row by the _id at index 2.
		case FRIEND_ROWID:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			qb.appendWhere("friend._id = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		// Counts the raw friend table rather than the VFriend join, so extra rows from the joins
		// do not inflate the count.
		case FRIEND_COUNT:
			qb.setTables("friend");
			break;
		case FRIEND_USECONTACT:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			// Only friends for whom the use_contact join found a row.
			qb.appendWhere("used is not null");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		case FRIEND_SP_USECONTACT:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendProjectionMap);
			// Here the path values are bound through ? placeholders instead of being inlined.
			qb.appendWhere("friend.service_provider = ? AND friend.friend_id = ? AND used is not null");
			// subList(1, 3) takes segments 1 and 2, the service provider and the friend id, in the
			// order the placeholders appear.
			ArrayList<String> args = new ArrayList<String>(uri.getPathSegments().subList(1, 3));
			// The builder places the appended WHERE text before the caller's selection, so the two
			// path values must come first in the argument array and the caller's arguments after
			// them.
			if (selectionArgs != null) {
				args.addAll(Arrays.asList(selectionArgs));
			}
			// This branch sets no ORDERBY, so the caller's sortOrder is ignored.
			selectionArgs = args.toArray(new String[args.size()]);
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		case FRIEND_UNUSED:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			// Uses the name map, so firstlast_name and lastfirst_name can be projected here.
			qb.setProjectionMap(sFriendNameProjectionMap);
			qb.appendWhere("used is null");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		case FRIEND_SP_UNUSED:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendNameProjectionMap);
			qb.appendWhere("used is null");
			// [friend, unused, from, off, to, lim]: offset at 3, limit at 5.
			OFFSET = uri.getPathSegments().get(3);
			LIMIT = uri.getPathSegments().get(5);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		// friend/unused/# puts the service provider at index 2.
		case FRIEND_SP_UNUSED_ID:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendNameProjectionMap);
			qb.appendWhere("friend.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("used is null");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		case FRIEND_SP_UNUSED_SP_UNUSED:
			qb.setTables("VFriend as Friend LEFT OUTER JOIN email ON (friend._id = email.people_id AND email_dist = 1"
					+ " ) LEFT OUTER JOIN phonenumber ON (friend._id = phonenumber.people_id AND phone_dist = 1"
					+ " ) LEFT OUTER JOIN use_contact ON (friend.friend_id = f_id AND friend.service_provider = sp)");
			qb.setProjectionMap(sFriendNameProjectionMap);
			qb.appendWhere("friend.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("used is null");
			// [friend, unused, sp, from, off, to, lim]: offset at 4, limit at 6.
			OFFSET = uri.getPathSegments().get(4);
			LIMIT = uri.getPathSegments().get(6);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "friend.first_name,last_name,full_name,display_name ASC"
					: sortOrder;
			GROUPBY = "friend._id";
			projectionIn = projection;
			break;
		// All albums, ordered by service provider and then title.
		case ALBUM:
			qb.setTables("album");
			qb.setProjectionMap(sAlbumProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "service_provider,title ASC" : sortOrder;
			projectionIn = projection;
			break;
		// album/# filters by the service provider at index 1.
		case ALBUM_SP:
			qb.setTables("album");
			qb.setProjectionMap(sAlbumProjectionMap);
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(1));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "title" : sortOrder;
			projectionIn = projection;
			break;
		case ALBUM_SP_USERID: {
			qb.setTables("album");
			qb.setProjectionMap(sAlbumProjectionMap);
			// segments after "album" come in (service provider, creator id) pairs
			appendSpIdPairs(qb, uri, "creater_id");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "title" : sortOrder;
			projectionIn = projection;
			break;
		}
		// This branch sets no projection map, so any photo column can be requested as written.
		case PHOTO:
			qb.setTables("photo");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "title ASC" : sortOrder;
			projectionIn = projection;
			break;
		case PHOTO_ALBUM_ID:
			qb.setTables("photo");
			qb.setProjectionMap(sPhotoProjectionMap);
			qb.appendWhere("service_provider = ");
			// [photo, sp, album id]: the service provider is inlined unquoted and the album id
			// quoted.
			qb.appendWhere(uri.getPathSegments().get(1) + " AND ");
			qb.appendWhere("album_id = '" + uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "title ASC" : sortOrder;
			projectionIn = projection;
			break;
		case PEOPLE:
			// Joins phone and email rows whose dist flag is 0, where the friend joins use 1, plus
			// every address row of the person.
			qb.setTables("people LEFT OUTER JOIN phonenumber ON (people._id = phonenumber.people_id AND phone_dist = 0"
					+ " ) "
					+ "LEFT OUTER JOIN email ON (people._id = email.people_id AND email_dist = 0"
					+ " ) "
					+ "LEFT OUTER JOIN address ON (people._id = address.people_id)");
			qb.setProjectionMap(sPeopleProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "people.service_provider ASC"
					: sortOrder;
			// Grouping collapses the extra rows from several phones, emails or addresses to one
			// row per person.
			GROUPBY = "people._id";
			projectionIn = projection;
			break;
		case PEOPLE_SP:
			qb.setTables("people LEFT OUTER JOIN phonenumber ON (people._id = phonenumber.people_id AND phone_dist = 0"
					+ " ) "
					+ "LEFT OUTER JOIN email ON (people._id = email.people_id AND email_dist = 0"
					+ " ) "
					+ "LEFT OUTER JOIN address ON (people._id = address.people_id)");
			qb.setProjectionMap(sPeopleProjectionMap);
			qb.appendWhere("people.service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(1));
			// No ORDERBY is set here, so the caller's sortOrder is ignored.
			GROUPBY = "people._id";
			projectionIn = projection;
			break;
		// Both arms set the same projection; the only difference is the default end_time order
		// used when the caller gives none.
		case EVENT:
			qb.setTables("event");
			if (TextUtils.isEmpty(sortOrder)) {
				ORDERBY = "end_time ASC";
				projectionIn = projection;
			} else {
				ORDERBY = sortOrder;
				projectionIn = projection;
			}
			break;
		// Count of events, through the default count projection.
		case EVENT_COUNT:
			qb.setTables("event");
			break;
		// Pages all events: [event, from, off, to, lim] puts the offset at 2 and the limit at 4.
		case EVENT_SP_EVENTID:
			qb.setTables("event");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "end_time ASC" : sortOrder;
			OFFSET = uri.getPathSegments().get(2);
			LIMIT = uri.getPathSegments().get(4);
			projectionIn = projection;
			break;
		case EVENT_OWNER:
			qb.setTables("event");
			qb.appendWhere("owner ='");
			qb.appendWhere(uri.getPathSegments().get(1).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "end_time ASC" : sortOrder;
			projectionIn = projection;
			break;
		case EVENT_OWNER_SP_EVENTID:
			qb.setTables("event");
			qb.appendWhere("owner ='");
			qb.appendWhere(uri.getPathSegments().get(1).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "end_time ASC" : sortOrder;
			// [event, owner, from, off, to, lim]: offset at 3, limit at 5.
			OFFSET = uri.getPathSegments().get(3);
			LIMIT = uri.getPathSegments().get(5);
			projectionIn = projection;
			break;
		// RSVP rows joined to friend by member id; the map draws names from either side of the
		// join.
		case EVENT_RSVP:
			qb.setTables("event_rsvp_map LEFT OUTER JOIN friend ON event_rsvp_map.event_member_id = friend.friend_id");
			qb.setProjectionMap(sScheduleRSVPProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "event_rsvp_map.event_id"
					: sortOrder;
			projectionIn = projection;
			break;
		case EVENT_RSVP_ID:
			qb.setTables("event_rsvp_map LEFT OUTER JOIN friend ON event_rsvp_map.event_member_id = friend.friend_id");
			qb.setProjectionMap(sScheduleRSVPProjectionMap);
			// The row _id from event_rsvp_map/#.
			qb.appendWhere("event_rsvp_map._id = ");
			qb.appendWhere(uri.getPathSegments().get(1));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "event_rsvp_map.event_id"
					: sortOrder;
			projectionIn = projection;
			break;
		case EVENT_RSVP_EVENT_ID:
			qb.setTables("event_rsvp_map LEFT OUTER JOIN friend ON event_rsvp_map.event_member_id = friend.friend_id");
			qb.setProjectionMap(sScheduleRSVPProjectionMap);
			qb.appendWhere("event_id ='");
			qb.appendWhere(uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "event_rsvp_map.event_id"
					: sortOrder;
			projectionIn = projection;
			break;
		// Status data as stored on every friend row, newest first by default.
		case STATUS:
			qb.setTables("friend");
			qb.setProjectionMap(sStatusProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "status_createtime DESC "
					: sortOrder;
			projectionIn = projection;
			break;
		case STATUS_FRIEND:
			// The pairs filter friend rows by service provider and friend_id.
			qb.setTables("friend");
			qb.setProjectionMap(sStatusProjectionMap);
			// segments after "status" come in (service provider, friend id) pairs
			appendSpIdPairs(qb, uri, "friend_id");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "status_createtime DESC "
					: sortOrder;
			projectionIn = projection;
			break;
		// The caller's own status rows from people, newest create_time first.
		case STATUS_MINE:
			qb.setTables("people");
			qb.setProjectionMap(sStatusMineProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "create_time DESC "
					: sortOrder;
			projectionIn = projection;
			break;
		case STATUS_MINE_SP:
			qb.setTables("people");
			qb.setProjectionMap(sStatusMineProjectionMap);
			qb.appendWhere("service_provider = ");
			// status/mine/# puts the service provider at index 2.
			qb.appendWhere(uri.getPathSegments().get(2));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "create_time DESC "
					: sortOrder;
			projectionIn = projection;
			break;
		// All polling-log rows, newest first by default.
		case POLLING_LOG:
			qb.setTables("polling_log");	
			qb.setProjectionMap(sPollingLogProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case POLLING_LOG_REQ_TYPE:
			qb.setTables("polling_log");
			qb.setProjectionMap(sPollingLogProjectionMap);
			qb.appendWhere("req_type = ");
			// polling_log/req/# puts the request type at index 2.
			qb.appendWhere(uri.getPathSegments().get(2));
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC" : sortOrder;
			projectionIn = projection;
			break;
		case POLLING_LOG_REQ_LATEST:
			qb.setTables("polling_log");
			qb.setProjectionMap(sPollingLogProjectionMap);
			qb.appendWhere("req_type = ");
			qb.appendWhere(uri.getPathSegments().get(2));			
			// The default order carries LIMIT 1, so only the latest row is returned. A
			// caller-supplied sortOrder replaces it and drops the limit.
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "time DESC LIMIT 1" : sortOrder;
			projectionIn = projection;
			break;
		case POLLING_LOG_REQ_SUCCESS:
			qb.setTables("polling_log");
			
			// A one-entry map: a null projection selects max(time) as time. That gives one row
			// holding the newest matching time, or null when no row matches, and any other
			// requested column is rejected.
			HashMap<String, String> maxTimeMap = new HashMap<String, String>();
			maxTimeMap.put("time", "max(time) as time");
			qb.setProjectionMap(maxTimeMap);
			
			// req_type is fixed at 8 here, and the numeric path segment at index 2 is used as
			// service_provider.
			qb.appendWhere("req_type = 8");
			qb.appendWhere(" AND ");
			qb.appendWhere("service_provider = " + uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("success = 1");
			projectionIn = projection;
			break;
		// The whole msg_receiver_map table, unmapped. ORDERBY stays null, so the caller's
		// sortOrder is ignored.
		case MESSAGE_THREAD:
			qb.setTables("msg_receiver_map");
			projectionIn = projection;
			break;
		// All deep links, ordered by link_type by default.
		case DEEPLINK:
			qb.setTables("deeplink");
			qb.setProjectionMap(sDeeplinkProjectionMap);
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "link_type" : sortOrder;
			projectionIn = projection;
			break;
		// [deeplink, sp, link type]: the service provider at index 1 is inlined and the link type
		// at index 2 quoted.
		case DEEPLINK_SP:
			qb.setTables("deeplink");
			qb.setProjectionMap(sDeeplinkProjectionMap);
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(1));		
			qb.appendWhere(" AND ");
			qb.appendWhere("link_type = '" + uri.getPathSegments().get(2).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "link_type" : sortOrder;
			projectionIn = projection;
			break;
		// Adds the target id at index 3.
		case DEEPLINK_SP_LINKTYPE:
			qb.setTables("deeplink");
			qb.setProjectionMap(sDeeplinkProjectionMap);
			qb.appendWhere("service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(1));		
			qb.appendWhere(" AND ");
			qb.appendWhere("link_type = '" + uri.getPathSegments().get(2).replace("'", "''") + "'");
			qb.appendWhere(" AND ");
			qb.appendWhere("target_id = '" + uri.getPathSegments().get(3).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "link_type" : sortOrder;
			projectionIn = projection;
			break;
		case PHONE_FRIEND_ID:
		case PHONE_PEOPLE_ID:
			qb.setTables("phonenumber");
			qb.appendWhere("people_id"
					+ " = " + uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			// phone_dist is 1 for the friend form and 0 for the people form, the same flag values
			// the friend and people joins use.
			qb.appendWhere("phone_dist"
					+ " = " + ((match == PHONE_FRIEND_ID) ? 1 : 0));
			projectionIn = projection;
			break;
			
		// [phonenumber, friend, sp, id, sp value, friend id]: the subquery turns the service
		// provider (index 4) and friend id (index 5) into friend row _ids.
		case PHONE_FRIEND_SP_ID:
			qb.setTables("phonenumber");
			qb.appendWhere("people_id"
					+ " IN ");
			qb.appendWhere("(");
			qb.appendWhere("SELECT _id FROM Friend WHERE service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));
			qb.appendWhere(" AND ");
			qb.appendWhere(" friend_id = '" + uri.getPathSegments().get(5).replace("'", "''") + "'");
			qb.appendWhere(")");
			qb.appendWhere(" AND ");
			qb.appendWhere("phone_dist = 1");
			projectionIn = projection;
			break;

		// The email counterpart of the phone branch, switching email_dist the same way.
		case EMAIL_FRIEND_ID:
		case EMAIL_PEOPLE_ID:
			qb.setTables("email");
			qb.appendWhere("people_id" + " = "
					+ uri.getPathSegments().get(2));
			qb.appendWhere(" AND ");
			qb.appendWhere("email_dist" + " = "
					+ ((match == EMAIL_FRIEND_ID) ? 1 : 0));
			projectionIn = projection;
			break;

		// The same subquery layout as PHONE_FRIEND_SP_ID, over email.
		case EMAIL_FRIEND_SP_ID:
			qb.setTables("email");
			qb.appendWhere("people_id" + " IN ");
			qb.appendWhere("(");
			qb.appendWhere("SELECT _id FROM Friend WHERE service_provider = ");
			qb.appendWhere(uri.getPathSegments().get(4));			
			qb.appendWhere(" AND ");
			qb.appendWhere(" friend_id = '" + uri.getPathSegments().get(5).replace("'", "''") + "'");
			qb.appendWhere(")");
			qb.appendWhere(" AND ");
			qb.appendWhere("email_dist = 1");
			projectionIn = projection;
			break;

		case ACTIVITY_TAG:
			qb.setTables("activity_tag");
			qb.appendWhere("target_id ='");
			qb.appendWhere(uri.getPathSegments().get(1).replace("'", "''") + "'");
			ORDERBY = TextUtils.isEmpty(sortOrder) ? "target_id" : sortOrder;
			projectionIn = projection;
			break;

		// RECEIVED_PHOTO and the debug codes have no case here, so querying them throws, as
		// NO_MATCH does.
		default:
			throw new IllegalArgumentException("Unknown URI : " + uri);
		}

		// Raised before the open and lowered once on each path that gets past it: at once if
		// opening fails, otherwise after the query runs.
		SnsDBHelper.increaseDBRefCount();
		try {
			// A SQLiteException here is logged and turns into a null return rather than an
			// exception to the caller.
			db = mOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			SnsDBHelper.decreaseDBRefCount();
			error = true;
		}

		// Paging is expressed by appending to the ORDER BY text: OFFSET 20 and LIMIT 10 turn 'time
		// DESC' into 'time DESC limit 10 offset 20'. Every branch that sets both also sets
		// ORDERBY, so the string is never null here.
		if (OFFSET != null && LIMIT != null) {
			String limit = " limit " + LIMIT;
			String offset = " offset " + OFFSET;
			ORDERBY += (limit + offset);
		}

		if (!error) {
			// HAVING is always null; GROUPBY is set only by the friend and people branches.
			c = qb.query(db, projectionIn, selection, selectionArgs, 
					GROUPBY, null, ORDERBY);

			if (c != null) {
				// Lets observers of the returned cursor receive notifyChange calls made on this
				// URI.
				c.setNotificationUri(getContext().getContentResolver(), uri);
			}

			// The count is lowered before the caller reads the cursor, which query returns still
			// open.
			SnsDBHelper.decreaseDBRefCount();
			// Once the count falls below 1, it is reset through SnsDBHelper.resetDBRefCount.
			if (SnsDBHelper.getDBRefCount() < 1) {
				SnsDBHelper.resetDBRefCount();
			}

		}

		// Null when the database could not be opened.
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		boolean ret = false;

		// Nothing happens unless the selection equals a fixed key string, compared ignoring case;
		// values and selectionArgs are never read. Any other selection returns 0 without looking
		// at the URI.
		if ("DEBUG_KEY_PLACEHOLDER".equalsIgnoreCase(selection)) {

			// With the key, debug/on and debug/off store true or false through
			// SnsUtil.setDebugKey. Any other URI throws UnsupportedOperationException.
			if (uriMatcher.match(uri) == DEBUG_ON) {
				Log.e("SNS", "checkDebugkey() : SnsProvider DEBUG MODE ON!!");
				SnsUtil.setDebugKey(getContext(), true);
			} else if (uriMatcher.match(uri) == DEBUG_OFF) {
				Log.e("SNS", "checkDebugkey() : SnsProvider DEBUG MODE OFF!!");
				SnsUtil.setDebugKey(getContext(), false);
			} else {
				throw new UnsupportedOperationException(
						"SNS provider does not support UPDATE Uri ");
			}

			// Reads the flag back through SnsUtil.getDebugKey into SnsService.mbIsLoggable, rather
			// than reusing the value just written.
			SnsService.mbIsLoggable = SnsUtil.getDebugKey(getContext());
			ret = true;
		}

		// 1 after a toggle, otherwise 0.
		return ret?1:0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		String filepath = null;
		boolean error = false;
		SQLiteDatabase db = null;
		Cursor cur = null;

		// Only received-photo URIs are served.
		if (uriMatcher.match(uri) != RECEIVED_PHOTO) {
			throw new FileNotFoundException("INVALID URI : " + uri.toString());
		}

		// The last segment is used twice: inlined into this selection text and parsed as the map
		// key below.
		String selection = "_id" + "="
				+ uri.getLastPathSegment();
		// A non-numeric segment makes parseInt throw NumberFormatException here, before the
		// reference count is touched.
		int id = Integer.parseInt(uri.getLastPathSegment());
		// The same raise-then-lower pairing as in query, with the decrement at once when opening
		// fails.
		SnsDBHelper.increaseDBRefCount();
		try {
			db = mOpenHelper.getReadableDatabase();		
		} catch (SQLiteException e) {
			e.printStackTrace();
			SnsDBHelper.decreaseDBRefCount();
			error = true;
		}
		if (!error) {
			// Reads only the file_path column of the matching receivedphoto row.
			cur = db.query("receivedphoto",
					new String[] { "file_path" }, selection,
					null, null, null, null);

			if (cur != null) {

				try {
					// A missing row is raised as an exception so the catch sets error, and the
					// method then ends in FileNotFoundException.
					if (!cur.moveToFirst())
						throw new Exception("FilePath is null");

					filepath = cur.getString(0);
					// Records the current time in SnsDBHelper.getLATMap() under the row id each
					// time the file is opened.
					SnsDBHelper.getLATMap().put(id, System.currentTimeMillis());

				} catch (Exception e) {
					e.printStackTrace();
					error = true;
				} finally {
					// Closed on both success and failure.
					cur.close();
				}

			}

			// Lowered whether or not a row was found.
			SnsDBHelper.decreaseDBRefCount();
			if (SnsDBHelper.getDBRefCount() < 1) {
				SnsDBHelper.resetDBRefCount();
			}
		}

		// Every failure the method catches, whether no database or no row, reaches the caller as
		// FileNotFoundException.
		if (error) {
			throw new FileNotFoundException("INVALID URI : " + uri.toString());
		}

		return ParcelFileDescriptor.open(
				new File(URI.create("file://" + filepath)),
				ParcelFileDescriptor.MODE_WORLD_READABLE
						| ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
