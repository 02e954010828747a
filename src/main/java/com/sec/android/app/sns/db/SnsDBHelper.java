/*
 * Creates, seeds and migrates the on-device SQLite database "snsDB.db", which stores
 * social-network data such as activities, friends, messages, photos, events and paging offsets.
 * getInstance hands out one helper per process. SQLiteOpenHelper calls onCreate on a fresh file,
 * which runs createTables. It calls onUpgrade when the stored version is below 80, and onUpgrade
 * either patches an older schema in place or drops every table and runs createTables again. Delete
 * and update triggers installed with the tables remove child rows such as comments, attachments,
 * phone numbers and receiver lists along with their parent. Static members also hold a shared map
 * and a reference counter, which other code reads and changes through synchronized accessors.
 */
package com.sec.android.app.sns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.type.SnsSpType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Because this extends SQLiteOpenHelper, the database is opened lazily on the first
 * getReadableDatabase or getWritableDatabase call, and onCreate or onUpgrade runs at that point
 * rather than in the constructor.
 */
public class SnsDBHelper extends SQLiteOpenHelper {
    /**
     * The newest stored version that onUpgrade may migrate in place without losing data, provided
     * the target version is FROYO_DATABASE_VERSION.
     */
    private final int ECLAIR_DATABASE_VERSION = 79; 
    /**
     * Equals the literal 80 passed to the superclass constructor. If one changes without the
     * other, onUpgrade's data-keeping branch no longer matches the version actually being opened.
     */
    private final int FROYO_DATABASE_VERSION = 80; 

    /**
     * These type fragments are concatenated into the CREATE statements below. SQLite uses them
     * only for type affinity, so VARCHAR lengths are not enforced and longer strings are stored
     * whole. AUTOINCREMENT keeps _id values from being reused after rows are deleted.
     */
    private final String SNS_DB_PRIMARY_KEY_TYPE = "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
    private final String SNS_DB_BOOLEAN_TYPE = "BOOLEAN";
    private final String SNS_DB_INTEGER_TYPE = "INTEGER";
    /**
     * Provider codes are stored as integers, the same values SnsSpType.SUPPORTED_LIST yields when
     * friend_responsetime is seeded.
     */
    private final String SNS_DB_SP_TYPE = "INTEGER";
    private final String SNS_DB_ID_TYPE = "VARCHAR(20)";
    private final String SNS_DB_NAME_TYPE = "VARCHAR(100)";
    private final String SNS_DB_EMAIL_TYPE = "VARCHAR(150)";
    private final String SNS_DB_PHONETYPE_TYPE = "VARCHAR(20)"; 
    private final String SNS_DB_PHONENUMBER_TYPE = "VARCHAR(40)";
    private final String SNS_DB_BIRTHDAY_TYPE = "VARCHAR(15)";
    private final String SNS_DB_TITLE_TYPE = "TEXT";
    private final String SNS_DB_CONTENT_TYPE = "TEXT"; 
    private final String SNS_DB_TEXT_TYPE = "TEXT";
    private final String SNS_DB_URL_TYPE = "VARCHAR(1024)"; 
    private final String SNS_DB_URL_FILEPATH = "VARCHAR(512)";
    private final String SNS_DB_TIME_TYPE = "TIMESTAMP";

    /**
     * Created lazily by the synchronized getInstance, so it is only read and written under the
     * class lock.
     */
    private static SnsDBHelper mInstance = null;
    /**
     * Created at class load and not tied to mInstance, so it is shared by every caller of
     * getLATMap even before any helper exists. Being a ConcurrentHashMap, it can be read and
     * written without holding the class lock.
     */
    private static ConcurrentHashMap<Integer, Long> mLATMap = new ConcurrentHashMap<Integer, Long>();
    /**
     * Changed only through the synchronized methods below. Nothing in this class opens or closes
     * the database based on its value.
     */
    private static int mDBRefCount = 0;

    /**
     * Set once in the constructor. It gates only the per-provider logging in
     * initFriendResponseTime; the Log.d calls during table creation always run.
     */
    private boolean mbIsLoggable = false;

    /**
     * Private, so instances come only from getInstance. It passes the file name, no cursor factory
     * and version 80. SQLiteOpenHelper compares 80 with the version stored in the file to decide
     * whether to call onCreate or onUpgrade.
     */
    private SnsDBHelper(Context context) {
        super(context, "snsDB.db", null, 80);
        // Extra logging needs both the service-wide flag and the "SNS_DB" tag enabled at level 3,
        // which is Log.DEBUG.
        if (SnsService.mbIsLoggable && Log.isLoggable("SNS_DB", 3))
            mbIsLoggable = true;
        else
            mbIsLoggable = false;
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot build two helpers. Only the
     * first call's Context is used; later calls return the same helper whatever Context they pass.
     */
    public static synchronized SnsDBHelper getInstance(Context context)
    {
        if(null == mInstance)
            mInstance = new SnsDBHelper(context);

        return mInstance;
    }

    /**
     * Returns the live shared map, not a copy, so a change made by one caller is seen by all.
     */
    public static synchronized ConcurrentHashMap<Integer, Long> getLATMap()
    {
        return mLATMap;
    }

    /**
     * Reads the counter under the class lock, so it sees the latest value written by the increase,
     * decrease and reset methods.
     */
    public static synchronized int getDBRefCount()
    {
        return mDBRefCount; 
    }

    /**
     * Sets the counter back to zero whatever its current value, which discards any outstanding
     * increments.
     */
    public static synchronized void resetDBRefCount()
    {
        mDBRefCount = 0;     
    }

    /**
     * ++ on a static int is not atomic by itself. The synchronized modifier runs each change under
     * the class lock, so concurrent increments and decrements are not lost.
     */
    public static synchronized void increaseDBRefCount()
    {
        ++mDBRefCount; 
    }

    public static synchronized void decreaseDBRefCount()
    {
        // Nothing here stops the count from going below zero when it is decreased more often than
        // increased.
        --mDBRefCount;
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema version yet, and all the work
     * is delegated to createTables.
     */
    @Override
    public void onCreate(SQLiteDatabase db){
        createTables(db);
    }

    /**
     * Builds the whole schema in one transaction: tables with their indexes and cleanup triggers,
     * the VFriend view, and one seed row per supported provider. Tables use IF NOT EXISTS but most
     * triggers and indexes do not. So this must run on a database without them, as on first
     * creation or right after upgradeTables has dropped every table; dropping a table in SQLite
     * also drops its indexes and triggers.
     */
    public void createTables(SQLiteDatabase db) {
        // The schema and the seed rows are committed together once setTransactionSuccessful and
        // endTransaction run at the end.
        db.beginTransaction();
        // An activity is unique per provider and activity_id, so storing the same post twice from
        // one provider hits the UNIQUE constraint instead of adding a second row. read_status
        // starts at 0 when not given.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "activity_id " + SNS_DB_ID_TYPE + ","
                + "title " + SNS_DB_TITLE_TYPE + ","
                + "attachment_type " + SNS_DB_TEXT_TYPE + ","
                + "attachment_url " + SNS_DB_URL_FILEPATH + ","
                + "media_count " + SNS_DB_INTEGER_TYPE + ","
                + "media_type " + SNS_DB_INTEGER_TYPE + ","
                + "property_name " + SNS_DB_TEXT_TYPE + ","
                + "content " + SNS_DB_CONTENT_TYPE + ","
                + "time " + SNS_DB_TIME_TYPE + ","
                + "comment_type " + SNS_DB_INTEGER_TYPE + ","
                + "comment_target_id " + SNS_DB_ID_TYPE + ","
                + "comment_sub_id " + SNS_DB_ID_TYPE + ","
                + "comment_count " + SNS_DB_INTEGER_TYPE + ","
                + "commentable " + SNS_DB_BOOLEAN_TYPE + ","
                + "target_id " + SNS_DB_ID_TYPE + ","
                + "target_display_name " + SNS_DB_TEXT_TYPE + ","
                + "target_type " + SNS_DB_TEXT_TYPE + ","
                + "actor_id " + SNS_DB_ID_TYPE + ","
                + "actor_name " + SNS_DB_NAME_TYPE + ","
                + "actor_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "forwardable " + SNS_DB_TEXT_TYPE + ","
                + "forwarder_id " + SNS_DB_ID_TYPE + ","
                + "forwarder_name " + SNS_DB_NAME_TYPE + ","
                + "forwarder_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "icon_url " + SNS_DB_URL_FILEPATH + ","
                + "read_status " + SNS_DB_INTEGER_TYPE + " DEFAULT 0" + ","
                + "UNIQUE(service_provider,activity_id)" + ");");
        // Deleting an activity removes its comments, attachments, tags and dirty copies, matched
        // on the activity's activity_id string rather than its _id. Each attachment deleted here
        // fires attachment_cleanup, so one activity delete reaches down to property and
        // attachmedia rows. The body names tables created further down; SQLite looks them up when
        // the trigger fires, not when it is created.
        db.execSQL("CREATE TRIGGER activity_cleanup DELETE ON activity "
                + "BEGIN "
                + "DELETE FROM comment WHERE target_id = old.activity_id;"
                + "DELETE FROM attachment WHERE target_id = old.activity_id;"
                + "DELETE FROM activity_tag WHERE target_id = old.activity_id;"
                + "DELETE FROM dirt_activity WHERE attach_target_id = old.activity_id;" + " END");
        Log.d("SNS_DB", "DB TABLE(activity) Has been created.");

        // Holds one row per item attached to an activity. target_id holds the parent's activity_id
        // string, which activity_cleanup matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS attachment ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "target_id " + SNS_DB_ID_TYPE + ","
                + "attachment_name " + SNS_DB_NAME_TYPE + ","
                + "caption " + SNS_DB_TEXT_TYPE + ","
                + "description " + SNS_DB_TEXT_TYPE + ","
                + "type " + SNS_DB_TEXT_TYPE + ","
                + "album_name " + SNS_DB_TEXT_TYPE + ","
                + "profile_id " + SNS_DB_ID_TYPE + ","
                + "photo_id " + SNS_DB_ID_TYPE + ","
                + "album_id " + SNS_DB_ID_TYPE + ","
                + "event_id " + SNS_DB_ID_TYPE + ","
                + "group_id " + SNS_DB_ID_TYPE + ","
                + "note_id " + SNS_DB_ID_TYPE + ","
                + "video_id " + SNS_DB_ID_TYPE + ");");
        // Serves the target_id lookup that activity_cleanup performs on every activity delete.
        db.execSQL("CREATE INDEX targetIdIndex ON attachment (target_id);");
        // Children of an attachment are linked by its integer _id, unlike the attachment itself,
        // which is linked by the activity's string id.
        db.execSQL("CREATE TRIGGER attachment_cleanup DELETE ON attachment " 
                + "BEGIN "
                + "DELETE FROM property WHERE attachment_id = old._id;"
                + "DELETE FROM attachmedia WHERE attachment_id = old._id;" + " END");
        Log.d("SNS_DB", "DB TABLE(attachment) Has been created.");

        // Property rows hang off attachment._id through attachment_id and are removed by
        // attachment_cleanup.
        db.execSQL("CREATE TABLE IF NOT EXISTS property ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "attachment_id " + SNS_DB_ID_TYPE + ","
                + "property_name " + SNS_DB_NAME_TYPE + ","
                + "property_text " + SNS_DB_TEXT_TYPE + ","
                + "property_href " + SNS_DB_TEXT_TYPE + ");");
        // Serves the attachment_id match done by attachment_cleanup.
        db.execSQL("CREATE INDEX propAttachIdIndex ON property (attachment_id);");
        Log.d("SNS_DB", "DB TABLE(property) Has been created.");

        // Media items of one attachment, keyed by attachment._id in attachment_id and removed by
        // attachment_cleanup.
        db.execSQL("CREATE TABLE IF NOT EXISTS attachmedia ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "attachment_id " + SNS_DB_ID_TYPE + ","
                + "photo_id " + SNS_DB_ID_TYPE + ","
                + "album_id " + SNS_DB_ID_TYPE + ","
                + "video_id " + SNS_DB_ID_TYPE + ","
                + "note_id " + SNS_DB_ID_TYPE + ","
                + "mood_id " + SNS_DB_ID_TYPE + ","
                + "media_href " + SNS_DB_TEXT_TYPE + ","
                + "media_alt " + SNS_DB_TEXT_TYPE + ","
                + "media_type " + SNS_DB_TEXT_TYPE + ","
                + "media_src " + SNS_DB_TEXT_TYPE + ","
                + "thumbnail_url " + SNS_DB_URL_FILEPATH + ","
                + "wapphoto_id " + SNS_DB_ID_TYPE + ","
                + "album_name " + SNS_DB_TEXT_TYPE + ");");
        db.execSQL("CREATE INDEX mediaAttachIdIndex ON attachmedia (attachment_id);");
        Log.d("SNS_DB", "DB TABLE(attachmedia) Has been created.");

        // Tags of an activity, linked by target_id to activity.activity_id and removed by
        // activity_cleanup.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_tag ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "target_id " + SNS_DB_ID_TYPE + ","
                + "tag_id " + SNS_DB_ID_TYPE + ","
                + "name " + SNS_DB_NAME_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(activity_tag) Has been created.");

        // A flattened row that combines attachment, attachment-media, property and tag fields in
        // one table. The property columns are spliced in from getDirtyActivityPropertyColumns,
        // whose output ends in a comma, so tag_name follows directly. activity_cleanup deletes
        // rows whose attach_target_id equals the deleted activity's id.
        db.execSQL("CREATE TABLE IF NOT EXISTS dirt_activity ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "attach_albumid " + SNS_DB_ID_TYPE + ","
                + "attach_caption " + SNS_DB_ID_TYPE + ","
                + "attach_desc " + SNS_DB_ID_TYPE + ","
                + "attach_eventid " + SNS_DB_ID_TYPE + ","
                + "attach_groupid " + SNS_DB_ID_TYPE + ","
                + "attach_name " + SNS_DB_ID_TYPE + ","
                + "attach_noteid " + SNS_DB_ID_TYPE + ","
                + "attach_objectid " + SNS_DB_ID_TYPE + ","
                + "attach_photoid " + SNS_DB_ID_TYPE + ","
                + "attach_profid " + SNS_DB_ID_TYPE + ","
                + "attach_target_id " + SNS_DB_ID_TYPE + ","
                + "attach_type " + SNS_DB_ID_TYPE + ","
                + "attach_album_name " + SNS_DB_TEXT_TYPE + ","
                + "attach_videoid " + SNS_DB_ID_TYPE + ","
                + "attachm_albumid " + SNS_DB_ID_TYPE + ","
                + "attachm_attachid " + SNS_DB_ID_TYPE + ","
                + "attachm_m_alt " + SNS_DB_ID_TYPE + ","
                + "attachm_m_href " + SNS_DB_ID_TYPE + ","
                + "attachm_m_src " + SNS_DB_ID_TYPE + ","
                + "attachm_m_type " + SNS_DB_ID_TYPE + ","
                + "attachm_moodid " + SNS_DB_ID_TYPE + ","
                + "attachm_noteid " + SNS_DB_ID_TYPE + ","
                + "attachm_objectid " + SNS_DB_ID_TYPE + ","
                + "attachm_wapphotoid " + SNS_DB_ID_TYPE + ","
                + "attachm_photoid " + SNS_DB_ID_TYPE + ","
                + "attachm_thumb_url " + SNS_DB_ID_TYPE + ","
                + "attachm_album_name " + SNS_DB_TEXT_TYPE + ","
                + "attachm_videoid " + SNS_DB_ID_TYPE + ","
                + getDirtyActivityPropertyColumns()
                + "tag_name " + SNS_DB_ID_TYPE + ","
                + "tag_tag_id " + SNS_DB_ID_TYPE + ","
                + "tag_target_id " + SNS_DB_ID_TYPE + ");");
        // Indexes the column that activity_cleanup deletes by.
        db.execSQL("CREATE INDEX dirtyActivityTargetIdx ON dirt_activity " + "(attach_target_id);");
        Log.d("SNS_DB", "DB TABLE(dirt_activity) Has been created.");

        // Targets of an activity per provider, indexed by activity_id. activity_cleanup does not
        // delete from this table, so these rows stay when their activity is removed.
        db.execSQL("CREATE TABLE IF NOT EXISTS activity_target ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "activity_id " + SNS_DB_ID_TYPE + ","
                + "activity_targetId " + SNS_DB_ID_TYPE + ","
                + "activity_target_displayname " + SNS_DB_ID_TYPE + ","
                + "activity_target_type " + SNS_DB_TEXT_TYPE + ");");
        db.execSQL("CREATE INDEX activityTargetIdx " + "ON activity_target (activity_id);");
        Log.d("SNS_DB", "DB TABLE(activity_target) Has been created.");

        // An address is linked to people._id through people_id and is deleted only by
        // people_cleanup.
        db.execSQL("CREATE TABLE IF NOT EXISTS address ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "people_id " + SNS_DB_ID_TYPE + ","
                + "country " + SNS_DB_TEXT_TYPE + ","
                + "city " + SNS_DB_TEXT_TYPE + ","
                + "zipcode " + SNS_DB_TEXT_TYPE + ","
                + "detail " + SNS_DB_NAME_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(address) Has been created.");

        // One album row per provider and album_id; a repeated pair violates the UNIQUE constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS album ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "album_id " + SNS_DB_ID_TYPE + ","
                + "wap_id " + SNS_DB_ID_TYPE + ","
                + "title " + SNS_DB_TITLE_TYPE + ","
                + "visible " + SNS_DB_TEXT_TYPE + ","
                + "place " + SNS_DB_TEXT_TYPE + ","
                + "creater_id " + SNS_DB_ID_TYPE + ","
                + "create_time " + SNS_DB_TIME_TYPE + ","
                + "modify_time " + SNS_DB_TIME_TYPE + ","
                + "photo_count " + SNS_DB_INTEGER_TYPE + ","
                + "cover_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "UNIQUE(service_provider,album_id)" + ");");
        Log.d("SNS_DB", "DB TABLE(album) Has been created.");

        // A comment is unique per provider, comment_id and target_id, so the same comment_id can
        // be stored once under each different target.
        db.execSQL("CREATE TABLE IF NOT EXISTS comment ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "comment_id " + SNS_DB_ID_TYPE + ","
                + "target_id " + SNS_DB_ID_TYPE + ","
                + "commenter_id " + SNS_DB_ID_TYPE + ","
                + "commenter_name " + SNS_DB_NAME_TYPE + ","
                + "commenter_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "content " + SNS_DB_TEXT_TYPE + ","
                + "time " + SNS_DB_TIME_TYPE + ","
                + "UNIQUE(service_provider,comment_id,target_id)" + ");");
        Log.d("SNS_DB", "DB TABLE(comment) Has been created.");

        // Links stored per provider and target. No constraint or trigger ties these rows to
        // another table.
        db.execSQL("CREATE TABLE IF NOT EXISTS deeplink ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "link_type " + SNS_DB_TEXT_TYPE + ","
                + "target_id " + SNS_DB_ID_TYPE + ","
                + "url " + SNS_DB_URL_FILEPATH + ");");
        Log.d("SNS_DB", "DB TABLE(deeplink) Has been created.");

        // The UNIQUE key stops the same address from being stored twice for one person and
        // provider. email_dist marks which parent owns the row: friend_cleanup deletes rows with 1
        // and people_cleanup deletes rows with 0, both matching people_id against the parent's
        // _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS email ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "people_id " + SNS_DB_ID_TYPE + ","
                + "email_address " + SNS_DB_EMAIL_TYPE + ","
                + "email_dist " + SNS_DB_BOOLEAN_TYPE + ","
                + " UNIQUE (service_provider,"
                + "people_id,email_address)" + ");");
        // Serves the people_id matches made by both friend_cleanup and people_cleanup.
        db.execSQL("CREATE INDEX peopleIdIndexOnEmail ON email (people_id);");
        Log.d("SNS_DB", "DB TABLE(email) Has been created.");

        // The UNIQUE key includes the new flag, so one friend can have two rows at once per
        // provider, for example one with new = 0 and one with new = 1. use_contact defaults to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS friend ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "friend_id " + SNS_DB_ID_TYPE + ","
                + "first_name " + SNS_DB_NAME_TYPE + ","
                + "last_name " + SNS_DB_NAME_TYPE + ","
                + "full_name " + SNS_DB_NAME_TYPE + ","
                + "display_name " + SNS_DB_NAME_TYPE + ","
                + "firstlast_name " + SNS_DB_NAME_TYPE + ","
                + "lastfirst_name " + SNS_DB_NAME_TYPE + ","
                + "small_photo_url " + SNS_DB_URL_TYPE + ","
                + "medium_photo_url " + SNS_DB_URL_TYPE + ","
                + "full_photo_url " + SNS_DB_URL_TYPE + ","
                + "birthday " + SNS_DB_BIRTHDAY_TYPE + ","
                + "company " + SNS_DB_TEXT_TYPE + ","
                + "city " + SNS_DB_TEXT_TYPE + "," 
                + "jobtitle " + SNS_DB_TEXT_TYPE + ","
                + "use_contact " + SNS_DB_BOOLEAN_TYPE + " DEFAULT 0,"
                + "new " + SNS_DB_BOOLEAN_TYPE + ","
                + "mood_id " + SNS_DB_ID_TYPE  + ","
                + "mood_text " + SNS_DB_TEXT_TYPE  + ","
                + "mood_iconid " + SNS_DB_ID_TYPE  + ","
                + "mood_iconurl " + SNS_DB_URL_FILEPATH  + ","
                + "status_id " + SNS_DB_ID_TYPE  + ","
                + "status_status " + SNS_DB_TEXT_TYPE  + ","
                + "status_commentscount " + SNS_DB_INTEGER_TYPE  + ","
                + "status_createtime " + SNS_DB_INTEGER_TYPE  + ","
                + "phone_count " + SNS_DB_INTEGER_TYPE + ","
                + "email_count " + SNS_DB_INTEGER_TYPE + ","
                + " UNIQUE (service_provider,"
                + "friend_id,"
                + "new)" + ");");
        // Speeds lookups by friend_id, which is not the leading column of the UNIQUE key.
        db.execSQL("CREATE INDEX friendIdIndexOnFriend ON friend" 
                + " (friend_id);");
        // Removes only the email and phone rows owned by a friend (dist = 1) whose people_id
        // equals the deleted friend's _id. Rows with dist = 0 belong to people and survive.
        db.execSQL("CREATE TRIGGER friend_cleanup DELETE ON " 
                + "friend" 
                + " "
                + "BEGIN "
                + "DELETE FROM email" 
                + " WHERE people_id = old._id" 
                + " AND email_dist = 1;"
                + "DELETE FROM phonenumber" 
                + " WHERE people_id = old._id" 
                + " AND phone_dist = 1; END");
        // Fires on any UPDATE whose SET list names use_contact, even one that writes the same
        // value. It deletes the use_contact rows whose sp and f_id match the friend row's provider
        // and friend_id.
        db.execSQL("CREATE TRIGGER usecontact_cleanup UPDATE OF use_contact ON " 
            + "friend"
            + " "
            + "BEGIN "
            + "DELETE FROM use_contact"
            + " WHERE sp = old.service_provider"
            + " AND f_id = old.friend_id;" + " END");
        // The view shows only rows with new = 0, so readers of VFriend never see the second copy
        // the UNIQUE key allows. IF NOT EXISTS matters because upgradeTables drops the friend
        // table but not this view.
        db.execSQL("CREATE VIEW IF NOT EXISTS VFriend AS SELECT * FROM friend WHERE new = 0");
        Log.d("SNS_DB", "DB TABLE(friend) Has been created.");

        // A message is unique per thread_id and message_id, and its receivers live in
        // msg_receiver_map.
        db.execSQL("CREATE TABLE IF NOT EXISTS message ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "thread_id " + SNS_DB_ID_TYPE + ","
                + "thread_modify_time " + SNS_DB_TIME_TYPE + ","
                + "message_id " + SNS_DB_ID_TYPE + ","
                + "title " + SNS_DB_TITLE_TYPE + ","
                + "content " + SNS_DB_CONTENT_TYPE + ","
                + "send_time " + SNS_DB_TIME_TYPE + ","
                + "sent " + SNS_DB_BOOLEAN_TYPE + ","
                + "read_state " + SNS_DB_INTEGER_TYPE + ","
                + "result " + SNS_DB_INTEGER_TYPE + ","
                + "folder " + SNS_DB_NAME_TYPE + ","
                + "sender_name " + SNS_DB_NAME_TYPE + ","
                + "sender_id " + SNS_DB_ID_TYPE + ","
                + "sender_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "representative_receiver_id " + SNS_DB_ID_TYPE + ","
                + "representative_receiver " + SNS_DB_NAME_TYPE + ","
                + "representative_receiver_url " + SNS_DB_URL_FILEPATH + ","
                + "receiver_count " + SNS_DB_INTEGER_TYPE + ","
                + "UNIQUE(thread_id,message_id)" + ");");
        // Receivers are matched on message_id = old._id, the deleted row's integer id, not the
        // message_id column of message.
        db.execSQL("CREATE TRIGGER message_cleanup DELETE ON " 
                + "message"
                + " "
                + "BEGIN "
                + "DELETE FROM msg_receiver_map"
                + " WHERE message_id = old._id;" + " END");
        Log.d("SNS_DB", "DB TABLE(message) Has been created.");

        // Per-provider named counters with no UNIQUE key, so the same name can appear more than
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "name " + SNS_DB_NAME_TYPE + ","
                + "count " + SNS_DB_INTEGER_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(notification) Has been created.");

        // message_id here holds message._id, which message_cleanup matches when a message row is
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS msg_receiver_map ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "message_id " + SNS_DB_ID_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "receiver_id " + SNS_DB_ID_TYPE + ","
                + "receiver_name " + SNS_DB_NAME_TYPE + ","
                + "receiver_email " + SNS_DB_EMAIL_TYPE + ","
                + "receiver_photo_url " + SNS_DB_URL_FILEPATH + ");");
        Log.d("SNS_DB", "DB TABLE(msg_receiver_map) Has been created.");

        // Same columns and UNIQUE key as message, with receivers kept in thread_msg_receiver_map
        // instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS thread_message ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "thread_id " + SNS_DB_ID_TYPE + ","
                + "thread_modify_time " + SNS_DB_TIME_TYPE + ","
                + "message_id " + SNS_DB_ID_TYPE + ","
                + "title " + SNS_DB_TITLE_TYPE + ","
                + "content " + SNS_DB_CONTENT_TYPE + ","
                + "send_time " + SNS_DB_TIME_TYPE + ","
                + "sent " + SNS_DB_BOOLEAN_TYPE + ","
                + "read_state " + SNS_DB_INTEGER_TYPE + ","
                + "result " + SNS_DB_INTEGER_TYPE + ","
                + "folder " + SNS_DB_NAME_TYPE + ","
                + "sender_name " + SNS_DB_NAME_TYPE + ","
                + "sender_id " + SNS_DB_ID_TYPE + ","
                + "sender_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "representative_receiver_id " + SNS_DB_ID_TYPE + ","
                + "representative_receiver " + SNS_DB_NAME_TYPE + ","
                + "representative_receiver_url " + SNS_DB_URL_FILEPATH + ","
                + "receiver_count " + SNS_DB_INTEGER_TYPE + ","
                + "UNIQUE(thread_id,message_id)" + ");");
        // Like message_cleanup, this matches receivers by the deleted row's _id.
        db.execSQL("CREATE TRIGGER thread_message_cleanup DELETE ON thread_message "
                + "BEGIN "
                + "DELETE FROM thread_msg_receiver_map"
                + " WHERE message_id = old._id;" + " END");
        Log.d("SNS_DB", "DB TABLE(thread_message) Has been created.");

        db.execSQL("CREATE TABLE IF NOT EXISTS thread_msg_receiver_map ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "message_id " + SNS_DB_ID_TYPE + ","
                + "receiver_id " + SNS_DB_ID_TYPE + ","
                + "receiver_name " + SNS_DB_NAME_TYPE + ","
                + "receiver_email " + SNS_DB_EMAIL_TYPE + ","
                + "receiver_photo_url " + SNS_DB_URL_FILEPATH + ");");
        Log.d("SNS_DB", "DB TABLE(msg_receiver_map) Has been created.");

        // phone_dist means the same as email_dist: 1 for rows owned by friend and 0 for rows owned
        // by people. There is no UNIQUE key, so a number can be stored twice for one person.
        db.execSQL("CREATE TABLE IF NOT EXISTS phonenumber ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "people_id " + SNS_DB_ID_TYPE + ","
                + "phone_type " + SNS_DB_PHONETYPE_TYPE + ","
                + "phone_number " + SNS_DB_PHONENUMBER_TYPE + ","
                + "phone_dist " + SNS_DB_BOOLEAN_TYPE + ");");
        // Serves the people_id matches made by both friend_cleanup and people_cleanup.
        db.execSQL("CREATE INDEX peopleIdIndexOnPhoneNumber ON phonenumber (people_id);");
        Log.d("SNS_DB", "DB TABLE(phonenumber) Has been created.");

        // Unique per provider, photo_id and album_id, so the same photo_id can be stored once for
        // each album.
        db.execSQL("CREATE TABLE IF NOT EXISTS photo ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "photo_id " + SNS_DB_ID_TYPE + ","
                + "album_id " + SNS_DB_ID_TYPE + ","
                + "author_id " + SNS_DB_ID_TYPE + ","
                + "author_name " + SNS_DB_NAME_TYPE + ","
                + "content " + SNS_DB_CONTENT_TYPE + ","
                + "comment_count " + SNS_DB_INTEGER_TYPE + ","
                + "upload_time " + SNS_DB_TIME_TYPE + ","
                + "location " + SNS_DB_TEXT_TYPE + ","
                + "title " + SNS_DB_TITLE_TYPE + ","
                + "thumbnail_url " + SNS_DB_URL_FILEPATH + ","
                + "main_url " + SNS_DB_URL_FILEPATH + ","
                + " UNIQUE (service_provider,"
                + "photo_id,"
                + "album_id)" + ");");
        Log.d("SNS_DB", "DB TABLE(photo) Has been created.");

        // people has no UNIQUE constraint, so the schema does not stop duplicate person rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS people ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "people_id " + SNS_DB_ID_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "first_name " + SNS_DB_NAME_TYPE + ","
                + "last_name " + SNS_DB_NAME_TYPE + ","
                + "name " + SNS_DB_NAME_TYPE + ","
                + "display_name " + SNS_DB_NAME_TYPE + ","
                + "jobtitle " + SNS_DB_TEXT_TYPE + ","
                + "company " + SNS_DB_TEXT_TYPE + ","
                + "birthday " + SNS_DB_BIRTHDAY_TYPE + ","
                + "email " + SNS_DB_TEXT_TYPE + ","
                + "small_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "medium_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "full_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "status_id " + SNS_DB_ID_TYPE + ","
                + "status " + SNS_DB_TEXT_TYPE + ","
                + "comments_count " + SNS_DB_TEXT_TYPE + ","
                + "create_time " + SNS_DB_INTEGER_TYPE + ","
                + "mood_id " + SNS_DB_ID_TYPE + ","
                + "mood_text " + SNS_DB_TEXT_TYPE + ","
                + "mood_iconid " + SNS_DB_ID_TYPE + ","
                + "mood_iconurl " + SNS_DB_URL_FILEPATH + ");");
        // Deleting a person removes all of its addresses, but only the phone and email rows with
        // dist = 0. Friend-owned rows are left for friend_cleanup.
        db.execSQL("CREATE TRIGGER people_cleanup DELETE ON " 
                + "people"
                + " "
                + "BEGIN "
                + "DELETE FROM phonenumber" 
                + " WHERE people_id = old._id" 
                + " AND phone_dist = 0;"
                + "DELETE FROM address" 
                + " WHERE people_id = old._id;"
                + "DELETE FROM email"
                + " WHERE people_id = old._id" 
                + " AND email_dist = 0;" + " END");
        Log.d("SNS_DB", "DB TABLE(people) Has been created.");

        // url is UNIQUE, so a second insert for an already stored url fails unless the caller uses
        // a conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS receivedphoto ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "url " + SNS_DB_URL_TYPE + " UNIQUE"+ ","
                + "file_path " + SNS_DB_URL_FILEPATH + ","
                + "last_access_time " + SNS_DB_TIME_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(receivedphoto) Has been created.");

        // event_id is INTEGER here because it holds event._id, which event_cleanup matches, not
        // the string event_id column of event.
        db.execSQL("CREATE TABLE IF NOT EXISTS event_rsvp_map ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "event_id " + SNS_DB_INTEGER_TYPE + ","
                + "event_member_id " + SNS_DB_TEXT_TYPE + ","
                + "event_member_name " + SNS_DB_TEXT_TYPE + ","
                + "event_type " + SNS_DB_TEXT_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(event_rsvp_map) Has been created.");

        // One event row per provider and event_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS event ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "event_id " + SNS_DB_ID_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "event_type " + SNS_DB_TEXT_TYPE + ","
                + "title " + SNS_DB_TEXT_TYPE + ","
                + "content " + SNS_DB_TEXT_TYPE + ","
                + "more_description " + SNS_DB_TEXT_TYPE + ","
                + "owner " + SNS_DB_ID_TYPE + ","
                + "owner_name " + SNS_DB_NAME_TYPE + ","
                + "owner_photo_url " + SNS_DB_URL_FILEPATH + ","
                + "hostname " + SNS_DB_TEXT_TYPE + ","
                + "start_time " + SNS_DB_TIME_TYPE + ","
                + "end_time " + SNS_DB_TIME_TYPE + ","
                + "post_time " + SNS_DB_TIME_TYPE + ","
                + "place " + SNS_DB_TEXT_TYPE + ","
                + "address " + SNS_DB_TEXT_TYPE + ","
                + "photo_url " + SNS_DB_URL_FILEPATH + ","
                + "mem_count " + SNS_DB_INTEGER_TYPE + ","
                + "UNIQUE(service_provider,event_id)" + ");");
        db.execSQL("CREATE TRIGGER event_cleanup DELETE ON " 
                + "event "
                + "BEGIN "
                + "DELETE FROM event_rsvp_map" 
                + " WHERE event_id = old._id;" + " END");
        Log.d("SNS_DB", "DB TABLE(event) Has been created.");

        // One status row per provider and status_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS status ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "person_id " + SNS_DB_ID_TYPE + ","
                + "status_id " + SNS_DB_ID_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "content " + SNS_DB_TEXT_TYPE + ","
                + "create_time " + SNS_DB_TIME_TYPE + ","
                + "comments_count " + SNS_DB_INTEGER_TYPE + ","
                + "mood_id " + SNS_DB_ID_TYPE + ","
                + "mood_text " + SNS_DB_TEXT_TYPE + ","
                + "mood_iconid " + SNS_DB_ID_TYPE + ","
                + "mood_iconurl " + SNS_DB_URL_FILEPATH + "," 
                + "UNIQUE (service_provider,status_id)" + ");");
        Log.d("SNS_DB", "DB TABLE(status) Has been created.");

        // Paging state per provider, target and target type. start_offset is stored as TEXT, not
        // INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS comment_offset ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "target_id " + SNS_DB_ID_TYPE + ","
                + "target_type " + SNS_DB_TEXT_TYPE  + ","
                + "start_offset " + SNS_DB_TEXT_TYPE + ","
                + "start_context " + SNS_DB_TEXT_TYPE + ","
                + "max_count " + SNS_DB_INTEGER_TYPE + ","
                + "UNIQUE (service_provider,"
                + "target_id,"
                + "target_type)" + ");");
        Log.d("SNS_DB", "DB TABLE(comment_offset) Has been created.");

        // One paging row per provider and person.
        db.execSQL("CREATE TABLE IF NOT EXISTS albumget_offset ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "start_offset " + SNS_DB_TEXT_TYPE + ","
                + "people_id " + SNS_DB_TEXT_TYPE + ","
                + "start_context " + SNS_DB_TEXT_TYPE + ","
                + "max_count " + SNS_DB_INTEGER_TYPE + ","
                + "UNIQUE (service_provider,"
                + "people_id)" + ");");
        Log.d("SNS_DB", "DB TABLE(albumget_offset) Has been created.");

        // One paging row per provider and album.
        db.execSQL("CREATE TABLE IF NOT EXISTS albumretrieve_offset ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "album_id " + SNS_DB_ID_TYPE + ","
                + "start_offset " + SNS_DB_TEXT_TYPE + ","
                + "start_context " + SNS_DB_TEXT_TYPE + ","
                + "max_count " + SNS_DB_INTEGER_TYPE + ","
                + "UNIQUE (service_provider,"
                + "album_id)" + ");");
        Log.d("SNS_DB", "DB TABLE(albumretrieve_offset) Has been created.");

        // Unlike the other offset tables, thread_id is UNIQUE on its own, so the same thread_id
        // cannot be stored for two providers.
        db.execSQL("CREATE TABLE IF NOT EXISTS threadretrieve_offset ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "thread_id " + SNS_DB_ID_TYPE + " UNIQUE,"
                + "folder_type " + SNS_DB_TEXT_TYPE + ","
                + "start_offset " + SNS_DB_TEXT_TYPE + ","
                + "start_context " + SNS_DB_TEXT_TYPE + ","
                + "max_count " + SNS_DB_INTEGER_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(threadretrieve_offset) Has been created.");

        // Has no UNIQUE key, so each insert adds a new log row.
        db.execSQL("CREATE TABLE IF NOT EXISTS polling_log ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "service_provider " + SNS_DB_SP_TYPE + ","
                + "req_type " + SNS_DB_INTEGER_TYPE + ","
                + "success " + SNS_DB_BOOLEAN_TYPE + ","
                + "time " + SNS_DB_TIME_TYPE + ","
                + "attempt_count " + SNS_DB_INTEGER_TYPE + ","
                + "elapse_time " + SNS_DB_TIME_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(polling_log) Has been created.");

        // Rows default to used = 1. usecontact_cleanup deletes them when the matching friend row's
        // use_contact column is updated.
        db.execSQL("CREATE TABLE IF NOT EXISTS use_contact ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "sp " + SNS_DB_SP_TYPE + ","
                + "f_id " + SNS_DB_ID_TYPE + ","
                + "used " + SNS_DB_INTEGER_TYPE + " DEFAULT 1);"); 
        // Only this index uses IF NOT EXISTS; the others rely on their table having just been
        // created or dropped.
        db.execSQL("CREATE INDEX IF NOT EXISTS friendIdIndexOnUseContact ON use_contact (f_id);");
        Log.d("SNS_DB", "DB TABLE(use_contact) Has been created.");

        // One row per provider, inserted by initFriendResponseTime with both time columns left
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS friend_responsetime ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "sp " + SNS_DB_INTEGER_TYPE + ","
                + "full_response_time " + SNS_DB_TIME_TYPE + ","
                + "updated_response_time " + SNS_DB_TIME_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(friend_responsetime) Has been created.");
        // Seeding inside the same transaction means a committed fresh database always has the
        // provider rows together with the table.
        initFriendResponseTime(db);
        // Without this call, endTransaction would roll back everything created above.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * SQLiteOpenHelper calls this inside its own transaction when the stored version is below the
     * 80 passed to the constructor. So with that constant, oldVersion is at most 79 and newVersion
     * is 80, and the first branch is taken. For example, a stored 79 gives 79 <= 79 and 80 == 80,
     * so data is kept. upgradeTables runs from here only if the version passed to super is raised
     * above FROYO_DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("SNS_DB", "Upgrading database from version " + oldVersion + " to " + newVersion);

        // When the service provides Eclair, but user upgrades binary.
        if ((oldVersion <= ECLAIR_DATABASE_VERSION) && (newVersion == FROYO_DATABASE_VERSION)) {
            Log.d("SNS_DB", "Leave all data in case that user upgrades binary from Eclair to Froyo");
            upgradeDBFromEclairToFroyo(db);
        } else {
            upgradeTables(db);
        }
    }

    /**
     * The data-keeping path drops polling_cycle, adds friend_responsetime if it is missing and
     * seeds it. No other table is touched, so existing tables keep their rows and columns.
     */
    private void upgradeDBFromEclairToFroyo(SQLiteDatabase db)
    {
        // polling_cycle is not part of the schema createTables builds, so it is removed rather
        // than migrated.
        db.execSQL("DROP TABLE IF EXISTS polling_cycle");

        db.execSQL("CREATE TABLE IF NOT EXISTS friend_responsetime ("
                + "_id " + SNS_DB_PRIMARY_KEY_TYPE + ","
                + "sp " + SNS_DB_INTEGER_TYPE + ","
                + "full_response_time " + SNS_DB_TIME_TYPE + ","
                + "updated_response_time " + SNS_DB_TIME_TYPE + ");");
        Log.d("SNS_DB", "DB TABLE(friend_responsetime) Has been created.");
        // Seeds the table with one row per supported provider, as a fresh install does.
        initFriendResponseTime(db);
    }

    /**
     * The destructive path drops every table createTables builds and recreates them, so all stored
     * data is lost. Dropping a table in SQLite also drops its indexes and triggers, which lets
     * createTables run its plain CREATE INDEX and CREATE TRIGGER statements again without a name
     * clash.
     */
    public void upgradeTables(SQLiteDatabase db){
        db.execSQL("DROP TABLE IF EXISTS activity");
        db.execSQL("DROP TABLE IF EXISTS album");
        db.execSQL("DROP TABLE IF EXISTS friend");
        db.execSQL("DROP TABLE IF EXISTS message");
        db.execSQL("DROP TABLE IF EXISTS people");
        db.execSQL("DROP TABLE IF EXISTS photo");
        db.execSQL("DROP TABLE IF EXISTS event");
        db.execSQL("DROP TABLE IF EXISTS thread_message");

        db.execSQL("DROP TABLE IF EXISTS attachment");
        db.execSQL("DROP TABLE IF EXISTS attachmedia");
        db.execSQL("DROP TABLE IF EXISTS activity_tag");
        db.execSQL("DROP TABLE IF EXISTS dirt_activity");
        db.execSQL("DROP TABLE IF EXISTS activity_target");
        db.execSQL("DROP TABLE IF EXISTS address");
        db.execSQL("DROP TABLE IF EXISTS comment");
        db.execSQL("DROP TABLE IF EXISTS deeplink");
        db.execSQL("DROP TABLE IF EXISTS email");
        db.execSQL("DROP TABLE IF EXISTS msg_receiver_map");
        db.execSQL("DROP TABLE IF EXISTS phonenumber");
        db.execSQL("DROP TABLE IF EXISTS property");

        db.execSQL("DROP TABLE IF EXISTS event_rsvp_map");
        db.execSQL("DROP TABLE IF EXISTS status");
        db.execSQL("DROP TABLE IF EXISTS thread_msg_receiver_map");
        db.execSQL("DROP TABLE IF EXISTS notification");

        db.execSQL("DROP TABLE IF EXISTS comment_offset");
        db.execSQL("DROP TABLE IF EXISTS albumget_offset");
        db.execSQL("DROP TABLE IF EXISTS albumretrieve_offset");
        db.execSQL("DROP TABLE IF EXISTS threadretrieve_offset");
        db.execSQL("DROP TABLE IF EXISTS polling_log");
        db.execSQL("DROP TABLE IF EXISTS friend_responsetime");
        db.execSQL("DROP TABLE IF EXISTS use_contact");

        db.execSQL("DROP TABLE IF EXISTS receivedphoto");
        // createTables opens its own transaction, which nests inside the one SQLiteOpenHelper
        // holds around onUpgrade.
        createTables(db);
    } 

    /**
     * Builds the property column list for dirt_activity: 15 rows of SnsDB.PROPERTYS with 3 names
     * each give 45 TEXT columns. Each entry becomes "name TEXT," with a trailing comma, so the
     * caller must append at least one more column before closing the statement. PROPERTYS needs at
     * least 15 rows of at least 3 names, or the loop throws ArrayIndexOutOfBoundsException while
     * the schema is being built.
     */
    private String getDirtyActivityPropertyColumns()
    {
        StringBuilder props = new StringBuilder();
        // The bounds 15 and 3 are fixed here rather than read from the array lengths, so any
        // further entries in PROPERTYS are ignored.
        for (int count = 0; count < 15; count++)
        {
           for(int i = 0; i < 3; i++)
           {
                    props.append(SnsDB.PROPERTYS[count][i]);
                    props.append(" ");
                    props.append(SNS_DB_TEXT_TYPE);
                    props.append(",");
                }
            }
        return props.toString();
    }

    /**
     * Inserts one row per provider code in SnsSpType.SUPPORTED_LIST, with only sp set.
     * SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing. The failure
     * is only logged, and the loop goes on to the next provider.
     */
    public void initFriendResponseTime(SQLiteDatabase db)
    {
        // One ContentValues is reused; put replaces the "sp" entry on each pass, so every insert
        // carries only the current code.
        ContentValues insertValues = new ContentValues();
        for(int sp : SnsSpType.SUPPORTED_LIST)
        {
            insertValues.put("sp", sp);
            if(db.insert("friend_responsetime", null, insertValues) != -1L)
            {
                // SnsSpType.NAME is indexed by the provider code itself, so when logging is on,
                // each code in SUPPORTED_LIST must be a valid index into NAME.
                if(mbIsLoggable)
                Log.i("SNS_DB", "initFriendResponseTime TABLE : "+ SnsSpType.NAME[sp] + " - SUCCESS!");
            }
            else
            {
                if(mbIsLoggable)
                Log.e("SNS_DB", "initFriendResponseTime TABLE : "+ SnsSpType.NAME[sp] + " - FAILED!");
            }
        }
    }
}
