/*
 * Saves parsed SNS server responses into the local SQLite database, and answers a few lookups with
 * content URIs built on BASE_URI that name the rows written. insertEntry is the main path. It
 * opens a write handle lazily, starts an immediate transaction and picks one insert helper by
 * parsed data type. The helper walks the parsed linked list, and the transaction commits when it
 * returns true and rolls back otherwise. Paged requests store their next start offset in the
 * *_offset tables while more pages remain and delete it on the last page, and the first page of
 * several request types clears the rows it will replace. The adapter keeps one handle in mDb,
 * counted in SnsDBHelper's shared reference count until close(); SnsDBWrapper runs updates,
 * deletes and raw SQL while logging SQL errors instead of throwing them.
 */
package com.sec.android.app.sns.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.util.Log;

import com.sec.android.app.sns.SnsService;
import com.sec.android.app.sns.account.SnsAccount;
import com.sec.android.app.sns.account.SnsAccountMgr;
import com.sec.android.app.sns.request.SnsRequest;
import com.sec.android.app.sns.request.SnsRequestActivityRetrieve;
import com.sec.android.app.sns.request.SnsRequestCommentPost;
import com.sec.android.app.sns.request.SnsRequestCommentRetrieve;
import com.sec.android.app.sns.request.SnsRequestFriendListRetrieve;
import com.sec.android.app.sns.request.SnsRequestMessageFolderRetrieve;
import com.sec.android.app.sns.request.SnsRequestMessagePost;
import com.sec.android.app.sns.request.SnsRequestMessageThreadRetrieve;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumGet;
import com.sec.android.app.sns.request.SnsRequestPhotoAlbumRetrieve;
import com.sec.android.app.sns.request.SnsRequestScheduleRetrieve;
import com.sec.android.app.sns.request.SnsRequestServiceProviderDeepLinkGet;
import com.sec.android.app.sns.type.SnsMessageFolder;
import com.sec.android.app.sns.util.SnsUtil;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedData;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataActivity;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAddress;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAlbum;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataAttachment;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataComment;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataEmail;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataFriend;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataLink;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMedia;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMember;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMessage;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataMood;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataNotification;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPeople;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPhoneNum;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataPhoto;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataProperty;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataRSVP;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataReceiver;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataSchedule;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataStatus;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataTag;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataTarget;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataThread;
import com.sec.android.app.sns.xml.parser.data.SnsXmlParsedDataWork;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SnsDBAdapter {
    /**
     * Used as the LIMIT of every checkMaxRow* subquery, so a single trim deletes at most 10000
     * rows beyond the ones it keeps.
     */
    private final long MAX_RECORD_OFFSET = 10000L;
    /**
     * Number of rows each table keeps after a trim: activity keeps the 5000 newest by time,
     * message the 3000 newest by send_time, and event the 3000 with the earliest start_time.
     */
    private final int ACTIVITY_MAX_ROW = 5000;
    private final int MESSAGE_MAX_ROW = 3000;
    private final int SCHEDULE_MAX_ROW = 3000;

    /**
     * Set to true when an insert helper stops because the main row of a record could not be
     * inserted (insert returned -1). Nothing in this class sets it back to false after the
     * constructor, so one stop stays visible through getConstraintStopFlag for the rest of the
     * adapter's life.
     */
    private boolean mbConstraintStop;
    /**
     * True only when SnsService.mbIsLoggable is set and the SNS_DB tag is loggable at DEBUG at the
     * moment the adapter is built. It gates the debug logging, while several error logs are
     * written whatever its value.
     */
    private boolean mbIsLoggable;

    /**
     * Handle taken on first use by getReadableDatabase or getWritableDatabase and kept until
     * close(). The private insert helpers use it directly and rely on insertEntry having opened it
     * first.
     */
    private SQLiteDatabase mDb;
    private SnsDBHelper mOpenHelper;
    /**
     * Instance state shared by the URI-returning methods. Each one resets it to BASE_URI before
     * building its result, so the value only holds until the next such call on this adapter.
     */
    private String mUriString;
    /**
     * The same prefix that getTypicalContentUriByReqType builds its URIs from, so both kinds of
     * URI share one authority.
     */
    private static final String BASE_URI = "content://com.sec.android.app.provider.sns/";

    private final Context mAppContext;

    public SnsDBAdapter(Context context) {
        mbIsLoggable = false;
        mAppContext = context;
        // Only the helper is fetched here; no database is opened until a method first needs the
        // handle.
        mOpenHelper = SnsDBHelper.getInstance(mAppContext);
        // Base URI. Each insert or search starts from it and appends the path of the table it
        // wrote or found, and a null value stands for failure.
        mUriString = BASE_URI;
        mbConstraintStop = false;
        mDb = null;

        if (SnsService.mbIsLoggable && Log.isLoggable("SNS_DB", Log.DEBUG)) {
            mbIsLoggable = true;
        } else {
            mbIsLoggable = false;
        }
    }

    /**
     * Returns this without opening anything. The handle is taken lazily by the first method that
     * needs it, so a caller that skips open() gets the same behaviour.
     */
    public SnsDBAdapter open() throws SQLException {
        return this;
    }

    public boolean getConstraintStopFlag() {
        return mbConstraintStop;
    }

    /**
     * The shared count is lowered only when this adapter really holds a handle, so calling close()
     * twice, or without any use in between, leaves the count unchanged.
     */
    public void close() {
        if (mDb != null) {
            SnsDBHelper.decreaseDBRefCount();
            // A count that has dropped below 1 is handed to resetDBRefCount rather than left as it
            // is.
            if (SnsDBHelper.getDBRefCount() < 1) {
                SnsDBHelper.resetDBRefCount();
            }
        }
        // With mDb cleared, the next call opens the handle again and raises the count again, so
        // each open is matched by one close.
        mDb = null;
    }

    /**
     * Opens a handle only when none is held. A writable handle taken earlier is reused as it is,
     * and getWritableDatabase reuses a handle taken here, so whichever kind is opened first serves
     * both.
     */
    private void getReadableDatabase() throws SQLiteException {
        if (null == mDb) {
            try {
                mDb = mOpenHelper.getReadableDatabase();
                // The shared count goes up once per handle this adapter takes, which matches the
                // single decrease in close().
                SnsDBHelper.increaseDBRefCount();
            } catch (SQLiteException ex) {
                // The exception is passed on unchanged. The public callers catch it and return
                // their own failure value, which is null, -1, 0 or false depending on the method.
                throw ex;
            }
        }
    }

    /**
     * Same as getReadableDatabase but asks the helper for a writable handle. It does nothing when
     * mDb is already set, however that handle was opened.
     */
    private void getWritableDatabase() throws SQLiteException {
        if (null == mDb) {
            try {
                mDb = mOpenHelper.getWritableDatabase();
                SnsDBHelper.increaseDBRefCount();
            } catch (SQLiteException ex) {
                throw ex;
            }
        }
    }

    /**
     * Returns false only when no handle can be opened. Otherwise it passes the handle to
     * SnsDBHelper.upgradeTables and returns true, since that call gives back no result to check.
     */
    public boolean dropAllTables() {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return false;
        }

        mOpenHelper.upgradeTables(mDb);
        return true;
    }

    public void clearDataBySP(int sp) {
        // Paired by index with the column array below. Both hold 23 entries, and only use_contact
        // names its provider column sp instead of service_provider, so a table added here needs
        // its column at the same index.
        String tableName[] = {
                "activity", "activity_target", "address",
                "album", "comment", "deeplink",
                "email", "friend", "message",
                "notification", "msg_receiver_map", "photo",
                "people", "event", "status",
                "thread_message", "phonenumber",
                "albumget_offset", "albumretrieve_offset",
                "comment_offset", "threadretrieve_offset",
                "polling_log", "use_contact"
        };

        String column[] = {
                "service_provider", "service_provider", "service_provider",
                "service_provider", "service_provider", "service_provider",
                "service_provider", "service_provider", "service_provider",
                "service_provider", "service_provider", "service_provider",
                "service_provider", "service_provider", "service_provider",
                "service_provider", "service_provider",
                "service_provider", "service_provider",
                "service_provider", "service_provider",
                "service_provider", "sp"
            };

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return;
        }
        // Every delete runs in one immediate transaction. SnsDBWrapper logs SQL errors and returns
        // -1 instead of throwing, so a failing delete does not stop the loop, and only an
        // exception of another kind reaches the rollback.
        SnsDBWrapper.onExecSQL(mDb, "BEGIN IMMEDIATE TRANSACTION");
        try {
            StringBuilder whereClause = new StringBuilder();

            int nCount = tableName.length;

            for(int i = 0; i < nCount; i++) {
                // The builder is emptied for each table. For sp 3 it reads service_provider = 3
                // for the first 22 tables and sp = 3 for use_contact; sp is an int, so no quoting
                // is needed.
                whereClause.delete(0, whereClause.length());
                whereClause.append (column[i]);
                whereClause.append (" = ");
                whereClause.append (sp);
                SnsDBWrapper.onDelete(mDb, tableName[i], whereClause.toString(), null);

            }

            // Both run inside the same transaction. The first drops this provider's use_contact
            // rows whose friend no longer exists; the second nulls the two response-time columns
            // of friend_responsetime but keeps its row.
            clearUseContactFriend (sp);
            clearFriendResponseTimeBySP (sp);

            SnsDBWrapper.onExecSQL(mDb, "COMMIT TRANSACTION");
        } catch (Exception e) {
            SnsDBWrapper.onExecSQL(mDb, "ROLLBACK TRANSACTION");
        }
    }
    public void clearFriendDataBySP(int sp) {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return;
        }
        // Deletes every friend of the provider outside any transaction, then removes the
        // use_contact rows of that provider that now point at no friend.
        SnsDBWrapper.onDelete(mDb, "friend", "service_provider" + " = " + sp, null);
        clearUseContactFriend (sp);
    }

    /**
     * Returns the number of comment rows removed for the target, or -1 when no handle can be
     * opened. The target id is bound as an argument, so any text is matched literally.
     */
    public int clearCommentByTargetId(String targetId) {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return -1;
        }
        return SnsDBWrapper.onDelete(mDb, "comment",
                                    "target_id" + " = ?", new String[] { targetId });
    }

    /**
     * Empties thread_message for every provider, because no where clause is given. Returns the
     * deleted count, or -1 when the database cannot be opened.
     */
    public int clearThreadMsg() {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return -1;
        }
        return SnsDBWrapper.onDelete(mDb, "thread_message", null, null);
    }

    /**
     * Returns 0 both when nothing matched and when no handle could be opened, unlike the comment
     * and thread clears, which return -1 for the latter.
     */
    public int clearPhotoByAlbumId(String albumId, int sp) {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return 0;
        }
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("album_id").append(" = ?");
        whereClause.append(" AND ");
        whereClause.append("service_provider").append(" = ?");

        return SnsDBWrapper.onDelete(mDb, "photo", whereClause.toString(),
                                    new String[] { albumId, Integer.toString(sp) });
    }


    /**
     * Removes the albums stored for one provider and creator id. insertAlbumRecords calls it on
     * the first page of an album request so that the new pages replace them.
     */
    public int clearAlbumBySP(int sp, String peopleId)
    {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return 0;
        }

        return SnsDBWrapper.onDelete(mDb, "album",
                                        "service_provider" + " = ? AND " + "creater_id" + " = ?",
                                        new String[] {Integer.toString(sp), peopleId});
    }

    public void clearUseContactFriend (int sp) {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return;
        }
        // For sp 3 this builds: delete from use_contact where sp = 3 AND f_id not in (select
        // friend_id from friend). The subquery spans the friends of every provider, so a link
        // survives while any provider still has that friend id.
        StringBuilder sql = new StringBuilder ("delete from ");
        sql.append("use_contact").append (" where ").append ("sp").append(" = " + sp);
        sql.append (" AND ").append ("f_id");
        sql.append (" not in (select ").append ("friend_id").append (" from ").append ("friend").append(")");

        SnsDBWrapper.onExecSQL(mDb, sql.toString());
    }

    /**
     * Deletes the rows with new = 1 for the provider. insertFriendRecords writes friends with new
     * = 1, and these are the ones whose last page never reached deleteOldFriend. Returns the
     * count, or 0 when the database cannot be opened.
     */
    public int clearIncompleteFriend(int sp) {
        int nResult = 0;

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        StringBuilder whereClause = new StringBuilder();

        whereClause.append("new").append(" =?");
        whereClause.append(" AND ");
        whereClause.append("service_provider").append(" =?");

        nResult = SnsDBWrapper.onDelete(
                    mDb, "friend", whereClause.toString(), new String[]{
                        Integer.toString(1),
                        Integer.toString(sp)
                });

        return nResult;
    }

    /**
     * Removes every receivedphoto row. The files named in file_path are left on disk, unlike the
     * eviction in insertReceivedPhoto, which deletes the file with its row.
     */
    public int clearReceivedPhoto() {
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return 0;
        }
        return SnsDBWrapper.onDelete(mDb, "receivedphoto", null, null);
    }

    public Uri searchReceivedPhoto(String url) {
        boolean bResultFail = true;
        // Reset so the result starts from the base prefix, whatever an earlier call left in the
        // field.
        mUriString = BASE_URI;

        try {
            getReadableDatabase();
        } catch (SQLiteException ex) {
            return null;
        }

        StringBuilder toFind = new StringBuilder();

        // sqlEscapeString wraps the url in quotes and doubles any quote inside it, so a url a'b
        // becomes 'a''b' in the clause.
        toFind.append("url").append("=").append(DatabaseUtils.sqlEscapeString(url));

        Cursor cursor = mDb.query("receivedphoto", new String[] { "_id" },
                                toFind.toString(), null, null, null, null);
        if (null != cursor) {
            try {
                // Only the first match is used, so a url stored twice still yields one URI: the
                // base URI plus receivedphoto/12 for _id 12.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mUriString += ("receivedphoto" + "/" + cursor.getString(0));
                    bResultFail = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

            if (false == bResultFail) {
                return Uri.parse(mUriString);
            }
        } else {
            bResultFail = false;
        }

        // Null when a cursor came back but no row matched, or when reading it failed.
        return (!bResultFail ? Uri.parse(mUriString) : null);
    }

    public Uri insertReceivedPhoto(String url, String filePath) {
        boolean bResultFail = false;
        mUriString = BASE_URI;
        Cursor cursor = null;

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return null;
        }

        // LATMap holds last-access times keyed by receivedphoto _id and is shared through
        // SnsDBHelper. They are written to the rows here, before the eviction query, so that its
        // ordering by last_access_time sees them.
        ConcurrentHashMap<Integer, Long> LATMap = SnsDBHelper.getLATMap();

        if (false == LATMap.isEmpty()) {
            Set<Integer> LATMapKey = LATMap.keySet();
            try {
                // update last_access_time
                StringBuilder whereClause = new StringBuilder();
                // Each entry becomes one update of last_access_time for that _id. An id that has
                // no row simply updates nothing.
                for (int ID : LATMapKey) {

                    whereClause.delete(0, whereClause.length());
                    whereClause.append("_id");
                    whereClause.append("=");
                    whereClause.append(ID);

                    ContentValues cv = new ContentValues();
                    cv.put("last_access_time", LATMap.get(ID));

                    SnsDBWrapper.onUpdate(mDb, "receivedphoto", cv, whereClause.toString(), null);
                }

                // The map is emptied only when every update ran without an exception; after a
                // failure its entries stay for the next call.
                LATMap.clear();
            } catch (Exception e) {
                if (mbIsLoggable)
                    Log.d("SNS_DB", "insertReceivedPhoto : Exception occurred");
            }
        }

        // Get entities from DB
        cursor = mDb.query("receivedphoto", new String[] {
                "_id", "file_path"
            }, null, null, null,
                null, "last_access_time" + " ASC");

        // All rows are read with the least recent access first, so the first row is the one to
        // evict.
        if (null != cursor) {
            try {
                // Remove the least accessed photo
                if (cursor.moveToFirst() && cursor.getCount() >= 1000) {
                    StringBuilder whereClause = new StringBuilder();
                    whereClause.append("_id");
                    whereClause.append("=");
                    whereClause.append(cursor.getString(cursor.getColumnIndex("_id")));

                    // The old photo's file is deleted only after its row is gone. If that row
                    // cannot be deleted, the new file is removed instead, and the throw below
                    // makes the method return null without inserting.
                    if (SnsDBWrapper.onDelete(mDb, "receivedphoto", whereClause.toString(), null) > 0) {
                        File file = new File(cursor.getString(cursor.getColumnIndex("file_path")));

                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        throw new Exception("Received Photo Max Reached !!!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null mUriString marks failure and skips the insert step below.
                mUriString = null;
                bResultFail = true;
            } finally {
                cursor.close();
            }
        } else {
            bResultFail = false;
        }

        if (false == bResultFail) {
            try {
                ContentValues cv = new ContentValues();

                cv.put("url", url);
                cv.put("file_path", filePath);
                cv.put("last_access_time", System.currentTimeMillis());

                // insert returns -1 on failure, and the new file is then deleted. The url lookup
                // below still runs, so it can return an earlier row stored for the same url.
                long rowId = mDb.insert("receivedphoto", null, cv);

                if (-1 == rowId) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // The URI is built from the first row with this url, which is the new row unless
                // the url was stored before. With no matching row, moveToFirst fails, getString
                // throws, and null is returned.
                if (null != (cursor = mDb.query("receivedphoto", new String[] {
                        "_id"
                    }, "url" + "=" + DatabaseUtils.sqlEscapeString(url), null, null, null, null))) {
                    try {
                        cursor.moveToFirst();

                        mUriString += ("receivedphoto" + "/" + cursor.getString(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mUriString = null;
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mUriString = null;
            }
        }

        return (mUriString != null ? Uri.parse(mUriString) : null);
    }

    public Uri insertEntry(SnsRequest req, SnsXmlParsedData parsedData) {
        // Reset before each insert. The switch below appends the table path, and a null value
        // selects the rollback further down.
        mUriString = BASE_URI;
        // sp comes from the request. It only feeds the album and friend URI paths and the friend
        // clean-up; the records carry their own provider name, which the helpers map themselves.
        int sp = req.getSpType();
        int reqType = req.getReqType();
        if(mbIsLoggable){
            Log.d("SNS_DB", "Data type : " + parsedData.mDataType);
            Log.d("SNS_DB", "req type : " + reqType);
        }
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            if(mbIsLoggable){
                Log.e("SNS_DB", "SnsDBAdapter : insertEntry() - SQL Exception : message = [" + ex.getMessage() + "]");
            }
            ex.printStackTrace();

            return null;
        }

        try {
            // One immediate transaction covers the helper's deletes, inserts and trims, and also
            // the offset rows the helpers write in their finally blocks. A helper returning false
            // therefore undoes all of them.
            SnsDBWrapper.onExecSQL(mDb, "BEGIN IMMEDIATE TRANSACTION");
            // mDataType picks the helper, and an unlisted type yields null and a rollback. For
            // data type 8 with sp 2 the result is the base URI plus friend/2.
            switch (parsedData.mDataType) {
                case 0:
                    if (true == insertActivityRecords(req, parsedData)) {
                        mUriString += "activity";
                    } else {
                        mUriString = null;
                    }
                    break;
                case 1:
                    if (true == insertAlbumRecords(req, parsedData)) {
                        mUriString += "album" + "/" +sp;
                    } else {
                        mUriString = null;
                    }
                    break;
                case 4:
                    if (true == insertCommentRecords(req, parsedData)) {
                        // The target id comes from the request, not from the parsed data. Request
                        // type 7 is read as SnsRequestCommentRetrieve and type 6 as
                        // SnsRequestCommentPost; for any other type the path ends in the text
                        // null.
                        String targetId = null;
                        if (reqType == 7) {
                            targetId = ((SnsRequestCommentRetrieve) req).getTargetID();
                        } else if (reqType == 6) {
                            targetId = ((SnsRequestCommentPost) req).getTargetID();
                        }

                        mUriString += "comment" + "/" + "target" + "/" + targetId;
                    } else {
                        mUriString = null;
                    }
                    break;
                case 8:
                    if (true == insertFriendRecords(req, parsedData)) {
                        mUriString += "friend" + "/" + sp;
                    } else {
                        mUriString = null;
                    }
                    break;
                case 12:
                    if (true == insertMessageRecords(req, parsedData)) {
                        mUriString += "message";
                    } else {
                        mUriString = null;
                    }
                    break;
                case 23:
                    if (true == insertMsgThreadRecords(req, parsedData)) {
                        mUriString += "thread_message";
                    } else {
                        mUriString = null;
                    }
                    break;
                case 14:
                    if (true == insertNotificationRecords(req, parsedData)) {
                        mUriString += "notification";
                    } else {
                        mUriString = null;
                    }
                    break;
                case 15:
                    // Data type 15 feeds two tables: request type 17 goes to status, and every
                    // other request type goes to people.
                    if (reqType == 17) {
                        if (true == insertStatusRecords(req, parsedData)) {
                            mUriString += "status";
                        } else {
                            mUriString = null;
                        }
                    } else {
                        if (true == insertPeopleRecord(req, parsedData)) {
                            mUriString += "people";
                        } else {
                            mUriString = null;
                        }
                    }
                    break;

            case 16:
                if (true == insertPhotoRecords(req, parsedData))
                    mUriString += "photo";
                else
                    mUriString = null;
                break;
            case 11:
                if (true == insertLinkRecords (req, parsedData)) {
                    mUriString += "deeplink";
                } else {
                    mUriString = null;
                }
                break;
            case 20:
                if (true == insertScheduleRecords(req, parsedData)) {
                    mUriString += "event";
                } else {
                    mUriString = null;
                }
                break;
            default:
                mUriString = null;
                break;
            }
            // Commit only on success. The helpers also return true after a constraint stop, so the
            // rows stored before the stop are committed.
            if (null != mUriString) {
                SnsDBWrapper.onExecSQL(mDb, "COMMIT TRANSACTION");
            } else {
                SnsDBWrapper.onExecSQL(mDb, "ROLLBACK TRANSACTION");
            }

            // After the last friend page (mHasNextType not 1) of a committed insert, a second
            // transaction swaps the friend set: deleteOldFriend drops the rows of the previous
            // sync and promotes the new ones.
            if ((parsedData.mDataType == 8) && (parsedData.mHasNextType != 1)
                && (mUriString != null)) {
                if (mbIsLoggable) {
                    Log.d("SNS_DB", "************ [BEGIN] FRIEND UPDATE TRANSACTION *************");
                }
                SnsDBWrapper.onExecSQL(mDb, "BEGIN IMMEDIATE TRANSACTION");

                if (deleteOldFriend(sp)) {
                    SnsDBWrapper.onExecSQL(mDb, "COMMIT TRANSACTION");

                    if (mbIsLoggable) {
                        Log.d("SNS_DB", "************ [END] FRIEND UPDATE TRANSACTION *************");
                    }
                } else {
                    SnsDBWrapper.onExecSQL(mDb, "ROLLBACK TRANSACTION");

                    if (mbIsLoggable) {
                        Log.d("SNS_DB", "************ [FAILED] FRIEND UPDATE TRANSACTION *************");
                    }
                }
            }
        } catch (Exception e) {
            // The helpers catch their own exceptions, so this catch is reached by failures outside
            // their try blocks, such as a cast or a field read before the try. The rollback runs
            // only while a transaction is still open.
            if (mDb.inTransaction()) {
                SnsDBWrapper.onExecSQL(mDb, "ROLLBACK TRANSACTION");
            }
            mUriString = null;

            e.printStackTrace();
        }

        return (mUriString != null ? Uri.parse(mUriString) : null);
    }

    private boolean insertActivityRecords(SnsRequest req, SnsXmlParsedData parsedData)
    {
        SnsXmlParsedDataActivity actData = (SnsXmlParsedDataActivity)parsedData;
        if (mbIsLoggable)
            Log.d("SNS_DB", "activityData : " + actData);

        SnsXmlParsedDataAttachment attach;
        SnsXmlParsedDataProperty prop;
        SnsXmlParsedDataMedia media;
        SnsXmlParsedDataTag tagParse;
        SnsXmlParsedDataTarget targetParse;
        long rowId;

        // Only request type 5 is read as SnsRequestActivityRetrieve. For it, the internal
        // provider's activities with a null activity_id are removed first, such as rows that
        // updateForwardable marked done.
        if (req.getReqType() == 5) {
            deleteActivityHasNoId(((SnsRequestActivityRetrieve)req).getInternalSp());
        }

        try {

            // cv holds the activity row. actAttachCv is cleared for each activity, so each
            // dirt_activity row describes only its own activity.
            ContentValues cv = new ContentValues();
            ContentValues actAttachCv = new ContentValues();
            StringBuilder whereClause = new StringBuilder();
            int nSp;
            int nMediaCount = 0;
            String strThumbUrl = null;

            while (actData != null) {
                cv.clear();
                actAttachCv.clear();
                nMediaCount = 0;

                // A provider name the utility cannot map (-1) falls back to the request's
                // provider. Every insert helper uses this same rule.
                nSp = SnsUtil.getSpTypeBySpName(actData.mSP);

                if (nSp == -1)
                    nSp = req.getSpType();

                cv.put("service_provider", nSp);
                cv.put("activity_id", actData.mID);

                String targetName = null;
                String targetDisplayName = null;
                String targetType = null;
                // The target columns come from the first target node when there is one; otherwise
                // only target_id is filled, from mTargetID.
                if (actData.mTarget != null) {
                    targetName = actData.mTarget.mID;
                    targetDisplayName = actData.mTarget.mDisplayName;
                    targetType = actData.mTarget.mType;
                } else {
                    targetName = actData.mTargetID;
                }

                if (targetName != null) {
                    cv.put("target_id", targetName);
                }
                if (targetDisplayName != null) {
                    cv.put("target_display_name", targetDisplayName);
                }
                if (targetType != null) {
                    cv.put("target_type", targetType);
                }

                cv.put("content", actData.mContent);
                if (actData.mActTime != null) {
                    // Times are multiplied by 1000 before storing, so 1300000000 is stored as
                    // 1300000000000. getTimeLimitEndTime divides by 1000 again when reading them
                    // back.
                    cv.put("time", actData.mActTime * 1000);
                }
                cv.put("comment_type", actData.mCommentType);
                cv.put("comment_target_id", actData.mCommentTargetID);
                cv.put("comment_sub_id", actData.mCommentSubID);
                cv.put("comment_count", actData.mCommentsCount);

                cv.put("commentable", actData.mCommentable);

                if (actData.mActor != null) {
                    cv.put("actor_id", actData.mActor.mID);
                    cv.put("actor_name", actData.mActor.mDisplayName);
                    if (actData.mActor.mProfilePhoto != null) {
                        cv.put("actor_photo_url",
                                actData.mActor.mProfilePhoto.mURL);
                    }
                }
                cv.put("forwardable", actData.mForwardable);
                if (actData.mForwarder != null) {
                    cv.put("forwarder_id", actData.mForwarder.mID);
                    cv.put("forwarder_name", actData.mForwarder.mName);
                    if (actData.mForwarder.mProfilePhoto != null) {
                        cv.put("forwarder_photo_url",
                                actData.mForwarder.mProfilePhoto.mURL);
                    }
                }

                if (actData.mIconURL != null) {
                    cv.put("icon_url", actData.mIconURL);
                }

                rowId = mDb.insert("activity", null, cv);

                // A failed activity insert sets the constraint flag and ends the whole list. The
                // method still returns true, so the rows already written are committed.
                if (rowId == -1) {
                    mbConstraintStop = true;
                    break;
                }

                // _id = rowId addresses the new activity row for the attachment type, thumbnail
                // and media count updates below.
                whereClause.delete(0, whereClause.length());
                whereClause.append("_id");
                whereClause.append(" = ");
                whereClause.append(rowId);

                // insert to attachment table
                attach = actData.mAttachment;

                ContentValues attachCv = new ContentValues();

                // Each attachment writes its type into attachment_type on the activity, so the
                // last attachment's type is the one kept.
                while (attach != null) {
                    attachCv.clear();
                    attachCv.put("attachment_type", attach.mType);
                    SnsDBWrapper.onUpdate(mDb, "activity", attachCv, whereClause.toString(), null);

                    attachCv.clear();
                    attachCv.put("target_id", actData.mID);
                    attachCv.put("attachment_name", attach.mName);
                    attachCv.put("caption", attach.mCaption);
                    attachCv.put("description", attach.mDescription);
                    attachCv.put("type", attach.mType);
                    attachCv.put("album_name", attach.mAlbumName);
                    attachCv.put("profile_id", attach.mProfileID);
                    attachCv.put("photo_id", attach.mPhotoID);
                    attachCv.put("album_id", attach.mAlbumID);
                    attachCv.put("event_id", attach.mEventID);
                    attachCv.put("group_id", attach.mGroupID);
                    attachCv.put("note_id", attach.mNoteID);
                    attachCv.put("video_id", attach.mVideoID);

                    // attachRowId links the property and media rows of this attachment to it.
                    long attachRowId = mDb.insert("attachment", null, attachCv);

                    // dirt_activity gets one flattened row per activity. It holds the first
                    // attachment, the first media item, the first tag and the first 15 properties.
                    // The containsKey checks (for properties, the first-attachment check) stop later
                    // items from overwriting them.
                    if (actAttachCv.containsKey("attach_target_id") == false) {
                        actAttachCv.put("attach_target_id", actData.mID);
                        actAttachCv.put("attach_albumid", attach.mAlbumID);
                        actAttachCv.put("attach_caption", attach.mCaption);
                        actAttachCv.put("attach_desc", attach.mDescription);
                        actAttachCv.put("attach_eventid", attach.mEventID);
                        actAttachCv.put("attach_groupid", attach.mGroupID);
                        actAttachCv.put("attach_name", attach.mName);
                        actAttachCv.put("attach_noteid", attach.mNoteID);
                        actAttachCv.put("attach_photoid", attach.mPhotoID);
                        actAttachCv.put("attach_profid", attach.mProfileID);
                        actAttachCv.put("attach_type", attach.mType);
                        actAttachCv.put("attach_album_name", attach.mAlbumName);
                        actAttachCv.put("attach_videoid", attach.mVideoID);
                    }

                    // insert to property table
                    prop = attach.mProperty;
                    int nPropIndex = 0;
                    ContentValues propCv = new ContentValues();

                    while (prop != null) {
                        propCv.clear();
                        propCv.put("attachment_id", attachRowId);
                        propCv.put("property_name", prop.mName);
                        propCv.put("property_text", prop.mText);
                        propCv.put("property_href", prop.mHref);

                        mDb.insert("property", null, propCv);

                        // SnsDB.PROPERTYS supplies three column names per slot. Only slots 0 to 14
                        // of the first attachment are used; others go to the property table alone.
                        if (nPropIndex < 15 && attach == actData.mAttachment) {
                            actAttachCv.put(SnsDB.PROPERTYS[nPropIndex][0], prop.mName);
                            actAttachCv.put(SnsDB.PROPERTYS[nPropIndex][1], prop.mText);
                            actAttachCv.put(SnsDB.PROPERTYS[nPropIndex][2], prop.mHref);
                        }

                        prop = prop.mNext;
                        nPropIndex++;
                    }

                    // insert to media table
                    nMediaCount = 0;
                    media = attach.mMedia;
                    while (media != null) {
                        nMediaCount++;

                        ContentValues mediaCv = new ContentValues();

                        mediaCv.put("attachment_id", attachRowId);
                        mediaCv.put("photo_id", media.mPhotoID);
                        mediaCv.put("album_id", media.mAlbumID);
                        mediaCv.put("video_id", media.mVideoID);
                        mediaCv.put("note_id", media.mNoteID);
                        mediaCv.put("mood_id", media.mMoodID);
                        mediaCv.put("media_href", media.mHref);
                        mediaCv.put("media_alt", media.mAlt);
                        mediaCv.put("media_type", media.mType);
                        mediaCv.put("media_src", media.mSrc);
                        mediaCv.put("thumbnail_url", media.mThumbnailURL);
                        mediaCv.put("wapphoto_id", media.mWapPhotoID);
                        mediaCv.put("album_name", media.mAlbumName);


                        // strThumbUrl keeps the first non-null thumbnail found across all
                        // attachments of the activity. It is written as attachment_url after the
                        // loop and then reset, so the next activity starts empty.
                        if (strThumbUrl == null) {
                            strThumbUrl = media.mThumbnailURL;
                        }

                        mDb.insert("attachmedia", null, mediaCv);

                        if (actAttachCv.containsKey("attachm_attachid") == false) {
                            actAttachCv.put("attachm_albumid", media.mAlbumID);
                            actAttachCv.put("attachm_attachid", attachRowId);
                            actAttachCv.put("attachm_m_alt", media.mAlt);
                            actAttachCv.put("attachm_m_href", media.mHref);
                            actAttachCv.put("attachm_m_src", media.mSrc);
                            actAttachCv.put("attachm_m_type", media.mType);
                            actAttachCv.put("attachm_moodid", media.mMoodID);
                            actAttachCv.put("attachm_noteid", media.mNoteID);
                            actAttachCv.put("attachm_photoid", media.mPhotoID);
                            actAttachCv.put("attachm_thumb_url", media.mThumbnailURL);
                            actAttachCv.put("attachm_wapphotoid",
                                    media.mWapPhotoID);
                            actAttachCv.put("attachm_album_name", media.mAlbumName);
                            actAttachCv.put("attachm_videoid", media.mVideoID);
                        }//if.

                        media = media.mNext;
                    }//while(media).

                    attach = attach.mNext;
                }//while(attach).

                if (strThumbUrl != null) {
                    ContentValues strThumbCv = new ContentValues();
                    strThumbCv.put("attachment_url", strThumbUrl);
                    SnsDBWrapper.onUpdate(mDb, "activity", strThumbCv, whereClause.toString(), null);

                    strThumbUrl = null;
                }//if.

                // insert to tag table
                tagParse = actData.mTag;
                while (tagParse != null) {
                    ContentValues tagCv = new ContentValues();
                    tagCv.put("target_id", actData.mID);
                    tagCv.put("tag_id", tagParse.mID);
                    tagCv.put("name", tagParse.mName);

                    mDb.insert("activity_tag", null, tagCv);

                    if (actAttachCv.containsKey("tag_target_id") == false) {
                        actAttachCv.put("tag_name", tagParse.mName);
                        actAttachCv.put("tag_tag_id", tagParse.mID);
                        actAttachCv.put("tag_target_id", actData.mID);
                    }//if.

                    tagParse = tagParse.mNext;
                }

                // insert to target_table
                targetParse = actData.mTarget;
                // Every target node becomes an activity_target row keyed by activity id and
                // provider, while the activity row itself keeps only the first.
                while (targetParse != null) {
                    ContentValues targetCv = new ContentValues();

                    targetCv.put("activity_id", actData.mID);
                    targetCv.put("service_provider", nSp);
                    targetCv.put("activity_targetId", targetParse.mID);
                    targetCv.put("activity_target_displayname", targetParse.mDisplayName);
                    targetCv.put("activity_target_type", targetParse.mType);

                    mDb.insert("activity_target", null, targetCv);

                    targetParse = targetParse.mNext;
                }

                // No dirt_activity row is written for an activity that has neither an attachment
                // nor a tag, because actAttachCv then stays empty.
                if (actAttachCv.size() > 0) {
                    mDb.insert("dirt_activity", null, actAttachCv);
                }
                // media_count is written even when it is zero.
                ContentValues mediaCountCv = new ContentValues();
                mediaCountCv.put("media_count", nMediaCount);
                SnsDBWrapper.onUpdate(mDb, "activity", mediaCountCv,
                        whereClause.toString(), null);

                actData = actData.mNext;
            }

            // Trimming runs once, after the whole list, inside insertEntry's transaction.
            checkMaxRowActivity();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private int deleteActivityHasNoId(int sp) {
        StringBuilder strWhere = new StringBuilder();
        // For sp 2 the clause reads service_provider = 2 AND activity_id is null.
        strWhere.append("service_provider" + " = " + sp);
        strWhere.append(" AND ");
        strWhere.append("activity_id" + " is null");

        try {
            // Opening does nothing when insertEntry already holds the handle. The method returns 0
            // when a handle cannot be had.
            getWritableDatabase();
        } catch (Exception ex) {
            return 0;
        }

        return SnsDBWrapper.onDelete(mDb, "activity", strWhere.toString(), null);

    }

    private int checkMaxRowActivity() {
        StringBuilder strWhere = new StringBuilder();
        strWhere.append("_id").append(" in ");

        strWhere.append("(");
        // The subquery orders every activity of every provider newest first and skips the first
        // 5000. With 5200 rows it returns the 200 oldest, which are then deleted; SQLite sorts
        // null times last in descending order, so rows without a time are trimmed first.
        strWhere.append("SELECT ").append("_id").append(" FROM ").append(
                "activity").append(" ORDER BY ").append("time")
                .append(" DESC");
        strWhere.append(" LIMIT " + MAX_RECORD_OFFSET).append(" OFFSET " + ACTIVITY_MAX_ROW);
        strWhere.append(")");

        return SnsDBWrapper.onDelete(mDb, "activity", strWhere.toString(), null);
    }

    private boolean insertAlbumRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        if (parsedData == null) {
            Log.d("SNS_DB", "insertAlbumRecords:parsedData is NULL");
            return false;
        }

        SnsXmlParsedDataAlbum albumData = (SnsXmlParsedDataAlbum) parsedData;
        SnsXmlParsedDataAlbum parsedAlbum = albumData;

        // When it is the first link request, the db record of album is deleted.
        if (req instanceof SnsRequestPhotoAlbumGet) {
            SnsRequestPhotoAlbumGet reqAlbum = (SnsRequestPhotoAlbumGet)req;
            if (reqAlbum.getStartOffset() == 1) {
                clearAlbumBySP(reqAlbum.getSpType(), reqAlbum.getPeopleID());
            }
        } else {
            Log.e("SNS_DB", "Failed to clear album : req is NOT instanceof SnsRequestPhotoAlbumGet");
        }

        boolean result = false;
        try {
            // A do-while, so the head node is always inserted; parsedData was checked for null
            // above.
            do {

                int sp = SnsUtil.getSpTypeBySpName(parsedAlbum.mSP);

                if (sp == -1)
                    sp = req.getSpType();

                ContentValues cv = new ContentValues();

                cv.put("service_provider", sp);
                cv.put("album_id", parsedAlbum.mID);
                cv.put("wap_id", parsedAlbum.mWapID);
                cv.put("title", parsedAlbum.mName);
                cv.put("visible", parsedAlbum.mVisible);
                cv.put("place", parsedAlbum.mPlace);

                // The creator id is read from the request cast to SnsRequestPhotoAlbumGet. A
                // request of any other type throws here, and the method returns false.
                final String peopleId = ((SnsRequestPhotoAlbumGet) req).getPeopleID();
                cv.put("creater_id", peopleId);
                if (parsedAlbum.mCreateTime != null) {
                    cv.put("create_time", parsedAlbum.mCreateTime * 1000);
                }
                if (parsedAlbum.mModifyTime != null) {
                    cv.put("modify_time", parsedAlbum.mModifyTime * 1000);
                }
                cv.put("photo_count", parsedAlbum.mPhotosCount);
                if (parsedAlbum.mCoverPhoto != null) {
                    cv.put("cover_photo_url", parsedAlbum.mCoverPhoto.mURL);
                }

                // The insert result is not checked, so a rejected album does not stop the list.
                mDb.insert("album", null, cv);

                parsedAlbum = parsedAlbum.mNext;
            } while (parsedAlbum != null);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            // The finally block records paging state even when an insert threw. While mHasNextType
            // is 1 the next start offset is written; otherwise the offset row is removed.
            if (req instanceof SnsRequestPhotoAlbumGet) {
                SnsRequestPhotoAlbumGet reqAlbum = (SnsRequestPhotoAlbumGet) req;

                if (albumData.mHasNextType == 1) {
                    // has next response, write offset to DB
                    insertAlbumGetOffset(reqAlbum, albumData.mStartContext);
                } else {
                    // no more response, remove offset from DB
                    deleteAlbumGetOffset(reqAlbum);
                }
            }
        }



        return result;
    }

    private boolean insertCommentRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        int reqType = req.getReqType();
        if (parsedData == null) {
            if(mbIsLoggable)
                Log.d("SNS_DB", "insertCommentRecords:parsedData is NULL !!!");
            return false;
        }

        // When it is the first link request, the db record of comment is deleted.
        if (req instanceof SnsRequestCommentRetrieve) {
            SnsRequestCommentRetrieve reqComment = (SnsRequestCommentRetrieve)req;
            if (reqComment.getStartOffset() == 1) {
                clearCommentByTargetId(reqComment.getTargetID());
            }
        } else {
            Log.d("SNS_DB", "Failed to clear comment : req is NOT instanceof SnsRequestCommentRetrieve");
        }

        SnsXmlParsedDataComment tempComment;

        ContentValues cv = new ContentValues();
        long rowId = 0;
        SnsXmlParsedDataComment commentData = (SnsXmlParsedDataComment)parsedData;

        // Remove comments of this target that have no id
        if (reqType == 7)
        {
            if (mbIsLoggable) {
                Log.d("SNS_DB", "------ Delete NULL IDs -------");
                Log.d("SNS_DB", "commentData.mTargetID(RETRIEVE) : " + commentData.mTargetID);
            }
            int nRowDeleted;
            StringBuilder strWhere = new StringBuilder();
            strWhere.append("target_id").append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(String.valueOf(commentData.mTargetID)));
            strWhere.append(" AND ");
            strWhere.append("comment_id").append(" is null");
            nRowDeleted = SnsDBWrapper.onDelete(mDb, "comment", strWhere.toString(), null);
            if (mbIsLoggable) Log.d("SNS_DB", "deleted row cnt : " + nRowDeleted);
        }

        if (mbIsLoggable)
            Log.d("SNS_DB", "commentData : " + commentData);

        try {
            tempComment = commentData;
            do {
                if (tempComment == null)
                    break;

                cv.clear();
                cv.put("service_provider", req.getSpType());
                cv.put("comment_id", tempComment.mID);
                cv.put("content", tempComment.mContent);
                if (tempComment.mCreateTime != null) {
                    cv.put("time", tempComment.mCreateTime * 1000);
                }
                // mCommenter must be present. A null commenter throws, which is caught below, and
                // the method returns false.
                cv.put("commenter_id", tempComment.mCommenter.mID);
                cv.put("commenter_name", tempComment.mCommenter.mName);
                if (tempComment.mCommenter.mProfilePhoto != null) {
                    cv.put("commenter_photo_url",
                            tempComment.mCommenter.mProfilePhoto.mURL);
                }
                // Request type 7 inserts with the parsed mTargetID; type 6 reads the id from
                // mTarget and goes through addComment. Any other type inserts nothing, and rowId
                // keeps its last value.
                if (reqType == 7) {
                    cv.put("target_id", tempComment.mTargetID);
                    rowId = mDb.insert("comment", null, cv);
                } else if (reqType == 6) {
                    cv.put("target_id", tempComment.mTarget.mID);
                    rowId = addComment(cv);
                }

                // An insert of -1 stops the list but still returns true, keeping the comments
                // already written.
                if (rowId == -1) {
                    break;
                }

                tempComment = tempComment.mNext;
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // As in insertAlbumRecords, offsets are written or removed in the finally block, which
            // also runs before the false return of the catch.
            if (req instanceof SnsRequestCommentRetrieve) {
                SnsRequestCommentRetrieve reqComment = (SnsRequestCommentRetrieve) req;

                if (commentData.mHasNextType == 1) {
                    // has next response, write offset to DB
                    insertCommentOffset(reqComment, commentData.mStartContext);
                } else {
                    // no more response, remove offset from DB
                    deleteCommentOffset(reqComment);
                }
            }
        }

        return true;
    }

    private boolean insertFriendRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        // When it is the first link request, the incomplete friend records are deleted.
        if (req instanceof SnsRequestFriendListRetrieve) {
            final SnsRequestFriendListRetrieve reqFriend = (SnsRequestFriendListRetrieve)req;
            if (reqFriend.getStartOffset() == 1) {
                clearIncompleteFriend(reqFriend.getSpType());
            }
        } else {
            Log.e("SNS_DB", "Failed to clear friend old data : req is NOT instanceof SnsRequestFriendListRetrieve");
        }

        long rowId;
        ContentValues cv = new ContentValues();
        StringBuilder whereClause = new StringBuilder();

        SnsXmlParsedDataFriend friendData = (SnsXmlParsedDataFriend) parsedData;
        // nSP keeps the provider of the last friend processed and is used after the loop. It stays
        // -1 when every node lacked an id.
        int nSP = -1;
        boolean result = true;
        int phone_count = 0;
        int email_count = 0;
        int hasNext = 0;

        try {
            while (friendData != null) {
                // Nodes without an id are skipped without any write.
                if (friendData.mID == null) {
                    friendData = friendData.mNext;
                    continue;
                }

                cv.clear();

                nSP = SnsUtil.getSpTypeBySpName(friendData.mSP);

                if (nSP == -1)
                    nSP = req.getSpType();

                cv.put("service_provider", nSP);
                cv.put("friend_id", friendData.mID);
                cv.put("first_name", friendData.mFirstName);
                cv.put("last_name", friendData.mLastName);
                cv.put("full_name", friendData.mFullName);
                cv.put("display_name", friendData.mDisplayName);
                // Both name orders are stored. For Ann and Lee, firstlast_name is Ann Lee and
                // lastfirst_name is Lee Ann; see getFirstLastName for the fallbacks.
                cv.put("firstlast_name", getFirstLastName(friendData, true));
                cv.put("lastfirst_name", getFirstLastName(friendData, false));
                cv.put("birthday", friendData.mBirthday);
                cv.put("company", friendData.mCompany);
                cv.put("city", friendData.mCity);
                cv.put("jobtitle", friendData.mJobTitle);

                // marked as new; old rows are removed in deleteOldFriend
                cv.put("new", 1);

                if (friendData.mProfilePhoto != null) {
                    cv.put("small_photo_url", friendData.mProfilePhoto.mURL);
                    cv.put("medium_photo_url", friendData.mProfilePhoto.mMidViewURL);
                    cv.put("full_photo_url", friendData.mProfilePhoto.mFullViewURL);
                }

                if (friendData.mMood != null) {
                    cv.put("mood_id", friendData.mMood.mID);
                    cv.put("mood_text", friendData.mMood.mText);
                    cv.put("mood_iconid", friendData.mMood.mIconID);
                    cv.put("mood_iconurl", friendData.mMood.mIconURL);
                }
                if (friendData.mStatus != null) {
                    cv.put("status_id", friendData.mStatus.mID);
                    cv.put("status_status", friendData.mStatus.mStatus);
                    cv.put("status_commentscount", friendData.mStatus.mCommentsCount);

                    if (friendData.mStatus.mCreateTime != null) {
                        cv.put("status_createtime", friendData.mStatus.mCreateTime * 1000);
                    }
                }

                rowId = mDb.insert("friend", null, cv);

                // Same rule as for activities: a rejected friend row stops the page, but the
                // method returns true.
                if (rowId == -1) {
                    mbConstraintStop = true;
                    break;
                }

                SnsXmlParsedDataEmail emailParse = friendData.mEmail;
                if (emailParse == null && mbIsLoggable)
                {
                    Log.d("SNS_DB", "friendData.mEmail is null");
                }
                // insert email
                if (rowId != -1) {
                    email_count = 0;
                    // Emails and numbers hang off the friend's _id through people_id, and a node
                    // with a null value ends its list. email_dist and phone_dist 1 mark them as
                    // friend entries, where insertPeopleRecord writes 0.
                    while (emailParse != null && emailParse.mValue != null) {
                        cv.clear();
                        cv.put("service_provider", nSP);
                        cv.put("people_id", rowId);
                        cv.put("email_address", emailParse.mValue);
                        cv.put("email_dist", 1);

                        mDb.insert("email", null, cv);

                        email_count++;

                        emailParse = emailParse.mNext;
                    }
                }

                SnsXmlParsedDataPhoneNum phoneParse = friendData.mPhoneNum;
                if (phoneParse == null && mbIsLoggable)
                {
                    Log.d("SNS_DB", "friendData.mPhoneNum is null");
                }
                // insert phonenumber
                if (rowId != -1) {
                    phone_count = 0;
                    while (phoneParse != null && phoneParse.mValue != null) {
                        cv.clear();
                        cv.put("service_provider", nSP);
                        cv.put("people_id", rowId);
                        if (phoneParse.mType != null)
                            cv.put("phone_type", phoneParse.mType);
                        cv.put("phone_number", phoneParse.mValue);
                        cv.put("phone_dist", 1);

                        mDb.insert("phonenumber", null, cv);

                        phone_count++;

                        phoneParse = phoneParse.mNext;
                    }
                }
                // hasNext is overwritten for each friend written, so the last friend decides
                // whether the use_contact clean-up runs.
                hasNext = friendData.mHasNextType;

                // The counts are written back to the friend row after the child rows exist. Two
                // emails and no numbers give email_count 2 and phone_count 0.
                cv.clear();
                cv.put("phone_count", phone_count);
                cv.put("email_count", email_count);
                whereClause.delete(0, whereClause.length());
                whereClause.append("_id");
                whereClause.append(" = ");
                whereClause.append(rowId);
                SnsDBWrapper.onUpdate(mDb, "friend", cv, whereClause.toString(), null);

                phone_count = 0;
                email_count = 0;

                friendData = friendData.mNext;

            }//while().

            if(mbIsLoggable)
                Log.d("SNS_DB", "hasNext : " + hasNext);

            // On the last page, the use_contact rows of nSP that point at no friend are dropped.
            // This is the same statement clearUseContactFriend builds.
            if (hasNext != 1) {
                String sql = "delete from " + "use_contact" +
                        " where " + "sp" + " = " + nSP;
                sql += (" AND " + "f_id" + " not in (select " + "friend_id" + " from " + "friend" + ")");
                SnsDBWrapper.onExecSQL(mDb, sql);
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }//try.

        return result;

    }

    private String getFirstLastName(SnsXmlParsedDataFriend parsedData, boolean bFirstLast) {
        String first = parsedData.mFirstName;
        String last = parsedData.mLastName;
        StringBuilder fName = new StringBuilder();

        if(bFirstLast){ //first + last
            fName.append(first == null? "" : first);
            fName.append(" ");
            fName.append(last == null? "" : last);
        }else{ //last + first
            fName.append(last == null? "" : last);
            fName.append(" ");
            fName.append(first == null? "" : first);
        }

        // trim removes the joining space when one part is missing, so first name Ann with no last
        // name gives Ann. With neither part, the result falls back to mFullName and then
        // mDisplayName, which can be null.
        String strName = fName.toString().trim();
        if(strName.length() <= 0){
            if(parsedData.mFullName != null){
                strName = parsedData.mFullName;
            }else{
                strName = parsedData.mDisplayName;
            }
        }

        return strName;
    }

    private boolean deleteOldFriend(int sp)
    {
        boolean result = false;
        try {
            StringBuilder fSpWhereClause = new StringBuilder();
            fSpWhereClause.append("new").append(" =?");
            fSpWhereClause.append(" AND ");
            fSpWhereClause.append("service_provider").append(" =?");

            // fSpArgs serve the update below. The delete binds its own arguments to the same
            // clause, so it reads new = 0 AND service_provider = sp.
            String[] fSpArgs = { Integer.toString(1),
                    Integer.toString(sp) };
            // First the previous sync's rows (new = 0) of this provider go, then this sync's rows
            // (new = 1) are set to 0. 40 old friends and 42 new ones leave 42 rows, all with new =
            // 0.
            int del_cnt = SnsDBWrapper.onDelete(
                    mDb,
                    "friend",
                    fSpWhereClause.toString(),
                    new String[] {
                            Integer.toString(0),
                            Integer.toString(sp) });

            if (mbIsLoggable) {
                Log.d("SNS_DB", "del count : " + del_cnt);
            }

            ContentValues fcv = new ContentValues();

            fcv.put("new", 0);

            int update_cnt = SnsDBWrapper.onUpdate(mDb, "friend", fcv,
                    fSpWhereClause.toString(), fSpArgs);

            if (mbIsLoggable) {
                Log.d("SNS_DB", "update count : " + update_cnt);
            }
            // Wrapper errors return -1 rather than throwing, so result is false only when some
            // other exception occurs.
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    private boolean insertPhotoRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        // When it is the first link request, the db record of photo which
        // corresponds to album ID is deleted.
        String albumID = null;

        SnsXmlParsedDataPhoto photoData = (SnsXmlParsedDataPhoto)parsedData;
        SnsXmlParsedDataPhoto parsedPhoto = photoData;
        ContentValues cv;

        // Only request type 19 supplies an album id, read as SnsRequestPhotoAlbumRetrieve. It
        // fills album_id for photos that carry none.
        switch (req.getReqType()) {
            case 19:
                SnsRequestPhotoAlbumRetrieve request = ((SnsRequestPhotoAlbumRetrieve) req);
                albumID = request.getAlbumID();
                break;
            default:
                break;
        }

        if (req instanceof SnsRequestPhotoAlbumRetrieve) {
            SnsRequestPhotoAlbumRetrieve reqPhoto = (SnsRequestPhotoAlbumRetrieve)req;
            if (reqPhoto.getStartOffset() == 1) {
                clearPhotoByAlbumId(reqPhoto.getAlbumID(), reqPhoto.getSpType());
            }
        } else {
            Log.e("SNS_DB", "Failed to clear photo : req is NOT instanceof SnsRequestPhotoAlbumRetrieve");
        }

        try {
            // A null head skips the loop, and the method returns true.
            for (; parsedPhoto != null; parsedPhoto = parsedPhoto.mNext) {

                cv = new ContentValues();
                cv.put("photo_id", parsedPhoto.mID);
                cv.put("service_provider", req.getSpType());

                if (parsedPhoto.mUploadTime != null) {
                    cv.put("upload_time", parsedPhoto.mUploadTime * 1000);
                }

                if (parsedPhoto.mAlbumID != null) {
                    cv.put("album_id", parsedPhoto.mAlbumID);
                } else {
                    cv.put("album_id", albumID);
                }

                // Author data comes from the mAuthor node when present, otherwise from the flat
                // mAuthorID and mAuthorName fields.
                if (parsedPhoto.mAuthor != null) {
                    cv.put("author_id", parsedPhoto.mAuthor.mID);
                    cv.put("author_name", parsedPhoto.mAuthor.mName);
                } else {
                    cv.put("author_id", parsedPhoto.mAuthorID);
                    cv.put("author_name", parsedPhoto.mAuthorName);
                }

                cv.put("title", parsedPhoto.mTitle);
                cv.put("content", parsedPhoto.mContent);
                cv.put("comment_count", parsedPhoto.mCommentsCount);
                cv.put("location", parsedPhoto.mLocation);

                // A photo without a thumbnail or main photo is not stored; the rest of the page is.
                if (parsedPhoto.mThumbnail != null) {
                    cv.put("thumbnail_url",
                            parsedPhoto.mThumbnail.mURL);
                    if (parsedPhoto.mMainPhoto != null) {
                        cv.put("main_url",
                                parsedPhoto.mMainPhoto.mURL);
                    } else {
                        // continue still advances to mNext through the for header, so the skipped
                        // photo does not end the page.
                        continue;
                    }
                } else {
                    continue;
                }

                mDb.insert("photo", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Paging state is kept only when there was a parsed head; an empty response leaves any
            // stored offset untouched.
            if (req instanceof SnsRequestPhotoAlbumRetrieve && photoData != null) {
                SnsRequestPhotoAlbumRetrieve reqPhoto = (SnsRequestPhotoAlbumRetrieve)req;

                if (photoData.mHasNextType == 1) {
                    // has next response, write offset to DB
                    insertAlbumRetrieveOffset(reqPhoto, photoData.mStartContext);
                } else {
                    // no more response, remove offset from DB
                    deleteAlbumRetrieveOffset(reqPhoto);
                }
            }
        }

        return true;
    }

    private boolean insertScheduleRecords(SnsRequest req, SnsXmlParsedData parsedData)
    {
        ContentValues cv = new ContentValues();
        long rowId;

        SnsXmlParsedDataSchedule schedule = (SnsXmlParsedDataSchedule)parsedData;

        // Unlike the other helpers, a request of another type returns false at once, which makes
        // insertEntry roll back.
        if (req instanceof SnsRequestScheduleRetrieve) {
            SnsRequestScheduleRetrieve reqSchedule = (SnsRequestScheduleRetrieve)req;
            if(reqSchedule.getStartOffset() == 1) {
                // The first page deletes the provider's events. The provider comes from the first
                // node's name or else the request's internal provider, so the first node must be
                // non-null here.
                int sp = SnsUtil.getSpTypeBySpName(schedule.mSP);

                if (sp == -1)
                    sp = reqSchedule.getInternalSp();

                StringBuilder strWhere = new StringBuilder();
                strWhere.append("service_provider" + " = " + sp);

                SnsDBWrapper.onDelete(mDb, "event", strWhere.toString(), null );
            }
        } else {
            Log.e("SNS_DB", "Failed to clear thread : req is NOT instanceof SnsXmlParsedDataSchedule");
            return false;
        }

        try {

            while (schedule != null) {
                // Events without an id are skipped without any write.
                if (schedule.mID == null) {
                    schedule = schedule.mNext;

                    continue;
                }

                cv.clear();

                int nSP = SnsUtil.getSpTypeBySpName(schedule.mSP);

                if (nSP == -1)
                    nSP = ((SnsRequestScheduleRetrieve) req).getInternalSp();

                cv.put("service_provider",     nSP);
                cv.put("event_id",             schedule.mID);
                cv.put("event_type",                 schedule.mType);
                cv.put("title",                 schedule.mTitle);
                cv.put("content",              schedule.mContent);
                cv.put("more_description",          schedule.mDescription);
                cv.put("hostname",              schedule.mHostName);

                if (schedule.mOwner != null) {
                    cv.put("owner",     schedule.mOwner.mID);
                    cv.put("owner_name",    schedule.mOwner.mName);

                    if(schedule.mOwner.mProfilePhoto != null) {
                        cv.put("owner_photo_url",     schedule.mOwner.mProfilePhoto.mURL);
                    }
                }

                if (schedule.mPhotoThumbnail != null) {
                    cv.put("photo_url",     schedule.mPhotoThumbnail.mUrl);
                }

                if(schedule.mStartTime != null) {
                    cv.put("start_time",    schedule.mStartTime * 1000);
                }

                if(schedule.mEndTime != null) {
                    cv.put("end_time",    schedule.mEndTime * 1000);
                }

                if(schedule.mPostTime != null) {
                    cv.put("post_time",    schedule.mPostTime * 1000);
                }

                cv.put("place",                schedule.mPlace);

                // mem_count comes from the first RSVP node only, while every RSVP node's members
                // are stored below.
                if (schedule.mRSVP != null) {
                    cv.put("mem_count",            schedule.mRSVP.mMembersCount);
                }

                rowId = mDb.insert("event", null, cv);

                if(rowId == -1) {
                    mbConstraintStop = true;

                    break;
                }

                SnsXmlParsedDataRSVP rsvpData = schedule.mRSVP;
                while (rsvpData != null) {
                    SnsXmlParsedDataMember memberData = rsvpData.mMember;

                    while (memberData != null) {
                        cv.clear();
                        // Member rows are keyed by the event's row id rather than its event_id
                        // text, and carry the RSVP node's type in event_type.
                        cv.put("event_id"        , rowId);
                        cv.put("event_member_id"       , memberData.mID);
                        cv.put("event_member_name"     , memberData.mName);
                        cv.put("event_type"       , rsvpData.mType);

                        mDb.insert("event_rsvp_map", null, cv);

                        memberData = memberData.mNext;
                    }

                    rsvpData = rsvpData.mNext;
                }

                schedule = schedule.mNext;
            }

            checkMaxRowSchedule();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private int checkMaxRowSchedule() {
        StringBuilder strWhere = new StringBuilder();
        strWhere.append("_id").append(" in ");

        strWhere.append("(");
        // Ordering is by start_time ascending, so the 3000 earliest-starting events stay and the
        // later ones beyond them are deleted: 3100 events lose the 100 that start last. SQLite
        // sorts null start times first in ascending order, so those are kept.
        strWhere.append("SELECT ").append("_id")
                .append(" FROM ").append("event")
                .append(" ORDER BY ").append("start_time").append(" ASC");
        strWhere.append(" LIMIT " + MAX_RECORD_OFFSET)
                .append(" OFFSET " + SCHEDULE_MAX_ROW);
        strWhere.append(")");

        return SnsDBWrapper.onDelete(mDb, "event", strWhere.toString(), null);
    }


    private boolean insertMsgThreadRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        ContentValues cv = new ContentValues();

        SnsXmlParsedDataThread threadData = (SnsXmlParsedDataThread) parsedData;

        if (null == threadData) {
            return false;
        }

        if (req instanceof SnsRequestMessageThreadRetrieve) {
            SnsRequestMessageThreadRetrieve reqMsg = (SnsRequestMessageThreadRetrieve)req;
            // The first page empties thread_message for every provider through clearThreadMsg, not
            // just this thread.
            if (reqMsg.getStartOffset() == 1) {
                clearThreadMsg();
            }
        } else {
            Log.e("SNS_DB", "Failed to clear thread : req is NOT instanceof SnsRequestMessageThreadRetrieve");
        }

        try {
            long rowId;
            SnsXmlParsedDataMessage messageData = threadData.mMessage;

            StringBuilder whereClause = new StringBuilder();
            while (messageData != null) {
                cv.clear();

                if (messageData == null) {
                    break;
                }

                int nSP = SnsUtil.getSpTypeBySpName(messageData.mSP);
                if (nSP == -1) {
                    nSP = req.getSpType();
                }
                cv.put("service_provider", nSP);
                // Every message takes its thread id from the parsed thread, not from the message.
                cv.put("thread_id", threadData.mID);

                cv.put("message_id", messageData.mID);
                cv.put("title", messageData.mTitle);
                cv.put("content", messageData.mContent);
                if (messageData.mSendTime != null) {
                    cv.put("send_time", messageData.mSendTime * 1000);
                }
                cv.put("sent", messageData.mSent);
                cv.put("read_state", messageData.mUnread);
                cv.put("result", messageData.mResult);

                // A message without mSender throws here, and the method returns false.
                cv.put("sender_id", messageData.mSender.mID);
                cv.put("sender_name", messageData.mSender.mName);
                if (messageData.mSender.mProfilePhoto != null) {
                    cv.put("sender_photo_url",
                            messageData.mSender.mProfilePhoto.mURL);
                }
                cv.put("folder", messageData.mFolder);

                // The representative receiver is set only when the folder equals
                // SnsMessageFolder.FOLDER_NAME[1], and it is the first receiver node.
                if (messageData.mReceiver != null
                        && messageData.mFolder.equals(SnsMessageFolder.FOLDER_NAME[1])) {
                    cv.put("representative_receiver_id", messageData.mReceiver.mID);
                    cv.put("representative_receiver", messageData.mReceiver.mName);
                    if (messageData.mReceiver.mProfilePhoto != null) {
                        cv.put("representative_receiver_url",
                                messageData.mReceiver.mProfilePhoto.mURL);
                    }
                }

                rowId = mDb.insert("thread_message", null, cv);
                
                if (rowId == -1) {
                    mbConstraintStop = true;
                    break;
                }

                SnsXmlParsedDataReceiver receiverData = messageData.mReceiver;
                ContentValues receiverCv = new ContentValues();
                int receiverCnt = 0;
                // Receivers go into thread_msg_receiver_map keyed by the new row's _id, and their
                // number is written to receiver_count afterwards.
                while (receiverData != null) {
                    receiverCv.clear();
                    receiverCv.put("message_id", rowId);
                    receiverCv.put("receiver_id", receiverData.mID);
                    receiverCv.put("receiver_name", receiverData.mName);
                    if (receiverData.mProfilePhoto != null) {
                        receiverCv.put("receiver_photo_url",
                                receiverData.mProfilePhoto.mURL);
                    }

                    mDb.insert("thread_msg_receiver_map", null, receiverCv);

                    receiverData = receiverData.mNext;
                    receiverCnt++;
                }

                whereClause.delete(0, whereClause.length());
                whereClause.append("_id");
                whereClause.append("=");
                whereClause.append(rowId);

                ContentValues updateValues = new ContentValues();
                updateValues.put("receiver_count", receiverCnt);
                SnsDBWrapper.onUpdate(mDb, "thread_message", updateValues,
                        whereClause.toString(), null);

                messageData = messageData.mNext;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (req instanceof SnsRequestMessageThreadRetrieve) {
                SnsRequestMessageThreadRetrieve reqMsgThread = (SnsRequestMessageThreadRetrieve)req;

                // threadData was checked for null before the try, so reading mHasNextType here
                // cannot fail.
                if (threadData.mHasNextType == 1) {
                    // has next response, write offset to DB
                    insertThreadRetrieveOffset(reqMsgThread, threadData.mStartContext);
                } else {
                    // no more response, remove offset from DB
                    deleteThreadRetrieveOffset(reqMsgThread);
                }
            }
        }

        return true;
    }

    private boolean insertMessageRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        int reqType = req.getReqType();
        int sp = req.getSpType();

        SnsXmlParsedDataMessage messageData = (SnsXmlParsedDataMessage) parsedData;

        try {
            String myId = null;
            boolean checkConflict = false;

            // Request type 10 is read as SnsRequestMessageFolderRetrieve and makes a failed insert
            // stop the list; type 11 uses the request's own provider. Both look up the user's own
            // id through getPeopleID for the sender checks.
            if (reqType == 10) {
                checkConflict = true;
                int internalSp = ((SnsRequestMessageFolderRetrieve) req).getInternalSp();
                myId = getPeopleID(internalSp);
            } else if (reqType == 11) {
                myId = getPeopleID(sp);
            }

            if ((reqType == 10)
                    || (reqType == 11)) {
                ContentValues cv = new ContentValues();
                int nSP;
                long rowId;
                StringBuilder whereClause = new StringBuilder();

                while (messageData != null) {
                    cv.clear();
                    nSP = SnsUtil.getSpTypeBySpName(messageData.mSP);
                    if (nSP == -1) {
                        nSP = sp;
                    }

                    String mThreadID;

                    // A message without a thread id is grouped under the provider number as text,
                    // so provider 2 gives thread_id 2.
                    if (messageData.mThreadID == null) {
                        mThreadID = Integer.toString(nSP);
                    } else {
                        mThreadID = messageData.mThreadID;
                    }

                    cv.put("service_provider", nSP);
                    cv.put("thread_id", mThreadID);

                    cv.put("message_id", messageData.mID);
                    cv.put("title", messageData.mTitle);
                    cv.put("content", messageData.mContent);

                    if (messageData.mSendTime != null) {
                        cv.put("send_time", messageData.mSendTime * 1000);
                    }

                    cv.put("sent", messageData.mSent);
                    cv.put("read_state", messageData.mUnread);
                    cv.put("result", messageData.mResult);

                    if (messageData.mSender != null) {
                        cv.put("sender_id", messageData.mSender.mID);
                        cv.put("sender_name", messageData.mSender.mName);
                        if (messageData.mSender.mProfilePhoto != null) {
                            cv.put("sender_photo_url",
                                    messageData.mSender.mProfilePhoto.mURL);
                        }
                    }

                    cv.put("folder", messageData.mFolder);

                    if (messageData.mReceiver != null
                            && messageData.mFolder.equals(SnsMessageFolder.FOLDER_NAME[1])) {
                        cv.put("representative_receiver_id", messageData.mReceiver.mID);
                        cv.put("representative_receiver", messageData.mReceiver.mName);
                        if (messageData.mReceiver.mProfilePhoto != null) {
                            cv.put("representative_receiver_url",
                                    messageData.mReceiver.mProfilePhoto.mURL);
                        }
                    }

                    // Provider 0 messages go through the conflict check and the duplicate lookup
                    // and are stored by insertFaceBookMsg; the others are stored by insertMessage.
                    if (nSP == 0)
                    {
                        // Check whether the message is in conflict or not
                        if (messageData.mSender != null &&
                            isInConflictWithSender(messageData.mFolder, messageData.mSender.mID, myId))
                        {
                            // If true, skip to add message
                            messageData = messageData.mNext;
                            continue;
                        }

                        // lookupDuplicateThread removes a stored copy of this message that is
                        // older than the incoming one before the insert that follows.
                        lookupDuplicateThread(mThreadID, messageData.mID,
                                (messageData.mSendTime == null ? 0 : messageData.mSendTime * 1000));
                        rowId = insertFaceBookMsg(cv);
                    }
                    else
                        rowId = insertMessage(cv);

                    // A -1 insert ends a type 10 response with the constraint flag set. For type
                    // 11, the stored row with the same message_id and thread_id is overwritten
                    // with cv, its _id is looked up, and its receiver rows are deleted so they can
                    // be written again below.
                    if (rowId == -1) {
                        if (checkConflict == true) {
                            mbConstraintStop = true;
                            break;
                        }

                        StringBuilder sbMsgWhere = new StringBuilder();
                        sbMsgWhere.append( "message_id" + " = "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(messageData.mID)));
                        sbMsgWhere.append( " AND ");
                        sbMsgWhere.append( "thread_id" + " = "
                                + DatabaseUtils.sqlEscapeString(String.valueOf(mThreadID)));

                        SnsDBWrapper.onUpdate(
                            mDb,
                            "message",
                            cv,
                            sbMsgWhere.toString(),
                            null);

                        final Cursor cr = mDb.query(
                            "message",
                            new String[] { "_id" },
                            sbMsgWhere.toString(),
                            null, null, null, null);

                        if (cr != null) {
                            // If no stored row is found, rowId stays -1, so no receivers are
                            // written and the count update below matches nothing.
                            final boolean result = cr.moveToFirst();
                            if (result) {
                                rowId = cr.getLong(0);
                            }
                            cr.close();
                        }

                        whereClause.delete(0, whereClause.length());
                        whereClause.append("message_id").append(" = ").append(rowId);
                        SnsDBWrapper.onDelete(
                            mDb,
                            "msg_receiver_map",
                            whereClause.toString(),
                            null);
                    }

                    int receiverCnt = 0;
                    if (rowId != -1) {
                        SnsXmlParsedDataReceiver receiverData = messageData.mReceiver;
                        ContentValues receiverCv = new ContentValues();
                        while (receiverData != null) {
                            receiverCv.clear();
                            receiverCv.put("message_id", rowId);
                            receiverCv.put("service_provider", nSP);
                            receiverCv.put("receiver_id", receiverData.mID);
                            receiverCv.put("receiver_name", receiverData.mName);
                            if (receiverData.mProfilePhoto != null) {
                                receiverCv.put("receiver_photo_url",
                                        receiverData.mProfilePhoto.mURL);
                            }

                            mDb.insert("msg_receiver_map", null, receiverCv);
                            receiverData = receiverData.mNext;
                            receiverCnt++;
                        }
                    }

                    ContentValues updateValues = new ContentValues();

                    whereClause.delete(0, whereClause.length());
                    whereClause.append("_id");
                    whereClause.append(" = ");
                    whereClause.append(rowId);

                    updateValues.put("receiver_count", receiverCnt);


                    SnsDBWrapper.onUpdate(
                            mDb,
                            "message",
                            updateValues,
                            whereClause.toString(),
                            null);

                    messageData = messageData.mNext;
                }

                // The trim runs once per response, after the loop, and only for types 10 and 11.
                checkMaxRowMessage();
            }
            // Request type 12 is read as SnsRequestMessagePost. Provider 0 looks up the stored
            // messages of the replied thread, other providers the replied message itself. Without
            // a reply id no cursor is made, and then only provider 2 still stores the sent
            // message.
            if (reqType == 12) {
                Cursor cr = null;

                final String columns[] = new String[] {
                        "_id",
                        "sender_name",
                        "sender_id",
                        "sender_photo_url",
                        "title"
                };

                if (sp == 0) {
                    if (((SnsRequestMessagePost) req).getReplyThreadID() != null) {
                        cr = mDb.query(
                                "message",
                                columns,
                                "thread_id" + "="
                                        + DatabaseUtils.sqlEscapeString(String.valueOf(
                                                ((SnsRequestMessagePost) req).getReplyThreadID()))
                                        + " AND " + "message_id" + " is not null",
                                null,
                                null,
                                null,
                                "thread_id" + " ASC");
                    }
                } else {
                    if (((SnsRequestMessagePost) req).getReplyMessageID() != null) {
                        cr = mDb.query(
                                "message",
                                columns,
                                "message_id" + "="
                                        + DatabaseUtils.sqlEscapeString(String.valueOf(
                                                ((SnsRequestMessagePost) req).getReplyMessageID())), null,
                                null, null, null);
                    }
                }

                String rcvId[] = ((SnsRequestMessagePost) req).getReceiverID();
                if (cr != null || sp == 2) {
                    addSentMessage(req, cr, messageData, rcvId);
                    if (cr != null) cr.close();
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        	e.printStackTrace();

            return false;
        }

        return true;
    }

    private int checkMaxRowMessage() {
        StringBuilder strWhere = new StringBuilder();
        strWhere.append("_id").append(" in ");

        strWhere.append("(");
        // Keeps the 3000 messages with the latest send_time across all providers, so 3050 messages
        // lose the 50 oldest. Rows with a null send_time sort last and are trimmed first.
        strWhere.append("SELECT ").append("_id").append(" FROM ").
                append("message").append(" ORDER BY ").
                append("send_time").append(" DESC");
        strWhere.append(" LIMIT " + MAX_RECORD_OFFSET).append(" OFFSET " + MESSAGE_MAX_ROW);
        strWhere.append(")");

        return SnsDBWrapper.onDelete(mDb, "message", strWhere.toString(), null);
    }

    private boolean insertNotificationRecords(SnsRequest req, SnsXmlParsedData parsedData) {
        ContentValues notificationCv;

        SnsXmlParsedDataNotification tempNoti = (SnsXmlParsedDataNotification)parsedData;

        try {
            while (tempNoti != null) {
                int nSP = SnsUtil.getSpTypeBySpName(tempNoti.mSp);

                if (nSP == -1)
                    nSP = req.getSpType();

                String notiName = tempNoti.mName;

                // Each notification replaces the stored one with the same provider and name, by a
                // delete and then an insert. A name repeated within one response keeps only its
                // last count.
                String deleteWhere = new StringBuilder()
                                        .append("service_provider").append(" = ?")
                                        .append(" AND ").append("name").append(" = ?")
                                        .toString();

                SnsDBWrapper.onDelete(
                        mDb,
                        "notification",
                        deleteWhere,
                        new String[] {
                                Integer.toString(nSP),
                                notiName
                        });

                notificationCv = new ContentValues();

                notificationCv.put("service_provider", nSP);
                notificationCv.put("name", notiName);
                notificationCv.put("count", tempNoti.mCount);


                mDb.insert("notification", null, notificationCv);

                tempNoti = tempNoti.mNext;
            }//while().
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }//try.

        return true;
    }

    private String getPeopleID(int sp)
    {
        // The constructor's context is cast to SnsService here, so this path needs an adapter
        // built with the service itself. Returns null when there is no account manager or no
        // account for the provider.
        SnsAccountMgr accountMgr = ((SnsService)mAppContext).getAccountMgr();
        String myName = null;
        SnsAccount snsAccount = null;
        if (accountMgr != null) {
            snsAccount = accountMgr.getAccount(sp);
            if (snsAccount != null) {
                myName = snsAccount.getUserID();
            }
        }
        return myName;
    }

    private boolean isInConflictWithSender(String folderType, String senderId, String peopleId)
    {
        boolean result = false;

        // Check whether the message is in conflict or not
        try
        {
            // FOLDER_NAME[0] conflicts when the sender is the user, FOLDER_NAME[1] when the sender
            // is anyone else, and other folders never conflict. With peopleId A, a FOLDER_NAME[1]
            // message from B is skipped and one from A is kept.
            if (folderType.equals(SnsMessageFolder.FOLDER_NAME[0]))
            {
                // This inbox message sent by user in conflict with folderType
                if (senderId.equals(peopleId) == true)
                {
                    result = true;
                }
            }
            else if (folderType.equals(SnsMessageFolder.FOLDER_NAME[1]))
            {
                // This outbox message sent by another user in conflict with folderType
                if (senderId.equals(peopleId) == false)
                {
                    result = true;
                }
            }
        }
        catch (Exception e)
        {
            Log.w ("SNS_DB", "isInConflictWithSender : folderType = " + folderType +
                   ", sender_id = " + senderId + ", people_id = " + peopleId);
            // A null folder or sender id throws inside the try and counts as a conflict, so that
            // message is skipped.
            result = true;
        }

        return result;
    }

    private long insertFaceBookMsg(ContentValues cv)
    {
        String szThreadId = cv.getAsString ("thread_id");
        // cv must carry send_time. getAsLong returns null when it is absent and the unboxing
        // throws, which insertMessageRecords turns into a false result.
        long nSentTime = cv.getAsLong ("send_time");

        // DELETE FROM message WHERE thread_id = "szThreadId" AND send_time < "nSentTime";
        StringBuilder sbMsgWhere = new StringBuilder();
        sbMsgWhere.append( "thread_id").append (" = ? AND ");
        sbMsgWhere.append( "send_time").append (" < ? ");

        // Messages of the same thread strictly older than this one are deleted before the insert.
        // Stored times 100 and 200 with a new 150 leave the 200 row and the new one.
        SnsDBWrapper.onDelete(
            mDb,
            "message",
            sbMsgWhere.toString(),
            new String[] {
                szThreadId,
                Long.toString (nSentTime)
            });

        // INSERT INTO message
        return mDb.insert("message", null, cv);
    }

    private long insertMessage(ContentValues cv)
    {
        // Before each insert, rows with a null message_id from providers other than 0 are removed.
        // Provider 0 rows of that kind are removed in lookupDuplicateThread instead.
        SnsDBWrapper.onDelete(
                mDb,
                "message",
                "message_id" + " is null AND " + "service_provider" + " <> " + 0,
                null);

        return mDb.insert("message", null, cv);
    }

    private boolean insertPeopleRecord(SnsRequest req, SnsXmlParsedData parsedData)
    {
        SnsXmlParsedDataPeople tempPeople = (SnsXmlParsedDataPeople)parsedData;

        if (mbIsLoggable)
            Log.d("SNS_DB", "commentData : " + tempPeople);

        StringBuilder whereClause;
        try {
            while (tempPeople != null) {
                ContentValues cv = new ContentValues();

                int sp =  SnsUtil.getSpTypeBySpName(tempPeople.mSP);

                if (sp == -1)
                    sp = req.getSpType();

                // Each person replaces the stored row with the same people_id and provider.
                whereClause = new StringBuilder();
                whereClause.append("people_id").append(" = ? AND ")
                        .append("service_provider").append(" = ?");

                SnsDBWrapper.onDelete(
                        mDb,
                        "people",
                        whereClause.toString(),
                        new String[] {
                                tempPeople.mID,
                                Integer.toString(sp)
                        });

                cv.put("people_id", tempPeople.mID);
                cv.put("service_provider", sp);
                // mInfo must be present; it is read without a null check, and a missing one makes
                // the method return false.
                cv.put("first_name", tempPeople.mInfo.mFirstName);
                cv.put("last_name", tempPeople.mInfo.mLastName);
                cv.put("name", tempPeople.mName);
                cv.put("display_name", tempPeople.mDisplayName);

                cv.put("birthday", tempPeople.mInfo.mBirthday);

                if (tempPeople.mProfilePhoto != null) {
                    cv.put("small_photo_url", tempPeople.mProfilePhoto.mURL);
                    cv.put("medium_photo_url", tempPeople.mProfilePhoto.mMidViewURL);
                    cv.put("full_photo_url", tempPeople.mProfilePhoto.mFullViewURL);
                }

                SnsXmlParsedDataWork work = tempPeople.mInfo.mWork;

                if (work != null) {
                    cv.put("company", work.mEmployer);
                    cv.put("jobtitle", work.mPosition);
                }

                SnsXmlParsedDataStatus status = tempPeople.mStatus;

                if (status != null) {
                    cv.put("status_id", status.mID);
                    cv.put("status", status.mStatus);
                    cv.put("comments_count", status.mCommentsCount);
                    if (status.mCreateTime != null) {
                        cv.put("create_time", status.mCreateTime * 1000);
                    }
                }

                SnsXmlParsedDataMood mood = tempPeople.mMood;

                if (mood != null) {
                    cv.put("mood_id", mood.mID);
                    cv.put("mood_text", mood.mText);
                    cv.put("mood_iconid", mood.mIconID);
                    cv.put("mood_iconurl", mood.mIconURL);
                }

                long rowId;

                rowId = mDb.insert("people", null, cv);

                // A rejected people row stops the list, but the method still returns true.
                if(rowId == -1)
                {
                    break;
                }

                SnsXmlParsedDataEmail emailParse = tempPeople.mInfo.mEmail;

                // insert email
                while (emailParse != null) {
                    // The child rows reuse cv and link to the new people row id. email_dist and
                    // phone_dist 0 set them apart from friend entries, which use 1, and unlike
                    // insertFriendRecords, entries with a null value are still stored.
                    cv.clear();

                    cv.put("service_provider", sp);
                    cv.put("people_id", rowId);
                    cv.put("email_address", emailParse.mValue);
                    cv.put("email_dist", 0);

                    mDb.insert("email", null, cv);

                    emailParse = emailParse.mNext;
                }

                SnsXmlParsedDataAddress addressParse = tempPeople.mInfo.mAddress;


                while (addressParse != null) {
                    cv.clear();

                    cv.put("service_provider", sp);
                    cv.put("city", addressParse.mCity);
                    cv.put("detail", addressParse.mDetail);
                    cv.put("people_id", rowId);
                    cv.put("zipcode", addressParse.mZipCode);

                    mDb.insert("address", null, cv);

                    addressParse = addressParse.mNext;
                }

                // insert phonenumber
                SnsXmlParsedDataPhoneNum phoneParse = tempPeople.mInfo.mPhoneNum;
                if (phoneParse != null) {
                    while (phoneParse != null) {
                        cv.clear();

                        cv.put("service_provider", sp);
                        cv.put("people_id", rowId);
                        cv.put("phone_type", phoneParse.mType);
                        cv.put("phone_number", phoneParse.mValue);
                        cv.put("phone_dist", 0);

                        mDb.insert("phonenumber", null, cv);

                        phoneParse = phoneParse.mNext;
                    }//while().
                }

                tempPeople = tempPeople.mNext;

            }//while(tempPeople).
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }//try.

        return true;

    }

    private boolean insertStatusRecords(SnsRequest req, SnsXmlParsedData parsedData)
    {
        SnsXmlParsedDataPeople tempPeople;

        int reqSp = req.getSpType();
        tempPeople = (SnsXmlParsedDataPeople)parsedData;

        try {
            while (tempPeople != null) {
                int sp = SnsUtil.getSpTypeBySpName(tempPeople.mSP);

                if (sp == -1) {
                    sp = reqSp;
                }
                SnsXmlParsedDataStatus statusData = tempPeople.mStatus;

                // Rows are appended without deleting earlier status rows of the same person. A
                // person with no status still gets a row holding only person_id and provider.
                ContentValues cv = new ContentValues();

                cv.put("person_id", tempPeople.mID);
                cv.put("service_provider", sp);

                if (statusData != null) {
                    cv.put("status_id", statusData.mID);
                    cv.put("content", statusData.mStatus);
                    if (statusData.mCreateTime != null) {
                        cv.put("create_time", statusData.mCreateTime * 1000);
                    }
                    cv.put("comments_count", statusData.mCommentsCount);
                }

                if (tempPeople.mMood != null) {
                    cv.put("mood_id", tempPeople.mMood.mID);
                    cv.put("mood_text", tempPeople.mMood.mText);
                    cv.put("mood_iconid", tempPeople.mMood.mIconID);
                    cv.put("mood_iconurl", tempPeople.mMood.mIconURL);
                }

                mDb.insert("status", null, cv);

                tempPeople = tempPeople.mNext;
            }//while().
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private boolean insertLinkRecords(SnsRequest req, SnsXmlParsedData parsedData)
    {
        // The request must be an SnsRequestServiceProviderDeepLinkGet. The cast sits outside the
        // try, so another type throws up to insertEntry, which rolls back.
        SnsRequestServiceProviderDeepLinkGet request = (SnsRequestServiceProviderDeepLinkGet)req;
        SnsXmlParsedDataLink tempLink = (SnsXmlParsedDataLink)parsedData;

        if (mbIsLoggable)
            Log.d("SNS_DB", "commentData : " + tempLink);

        try {
            // The whole deeplink table is emptied for every provider, then at most one link is
            // stored, so the table only ever holds the latest link.
            SnsDBWrapper.onDelete(mDb, "deeplink", null, null);

            if(tempLink != null) {
                ContentValues cv = new ContentValues();

                cv.put("service_provider"  , request.getSpType());
                cv.put("link_type"         , request.getLinkType());
                cv.put("target_id"         , request.getTargetID());
                cv.put("url"               , tempLink.mURL);

                mDb.insert("deeplink", null, cv);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the SNS content-provider URI that holds the data of the given request type.
     * Returns null when the request type has no such URI or the arguments are not valid.
     */
    public static Uri getTypicalContentUriByReqType(int reqType, int nSP, String strTarget, String subTarget) {
        // Built without touching the database. Request 8 with provider 3 gives the base plus
        // friend/3, and 19 with provider 2 and target ab gives photo/2/ab; a provider outside 0 to
        // 14 gives null.
        String typicalContentUri = "content://com.sec.android.app.provider.sns/";
        boolean bIsValid = true;
        switch (reqType) {
            // The activity, message, event and thread_message URIs ignore both the provider and
            // the target.
            case 5: {
                typicalContentUri += "activity";
            }
                break;
            case 7: {
                typicalContentUri += "comment";

                if (strTarget != null && strTarget.length() > 0) {
                    typicalContentUri += ("/" + "target" + "/" + strTarget);
                } else {
                    bIsValid = false;
                }
            }
                break;
            case 8: {
                typicalContentUri += "friend";

                if (nSP >= 0 && nSP <= 14) {
                    typicalContentUri += "/" + nSP;
                } else {
                    bIsValid = false;
                }
            }
                break;
            case 15: {
                typicalContentUri += "people";

                if (nSP >= 0 && nSP <= 14) {
                    typicalContentUri += "/" + nSP;
                } else {
                    bIsValid = false;
                }
            }
                break;
            case 10: {
                typicalContentUri += "message";
            }
                break;
            case 18: {
                typicalContentUri += "album";

                if (nSP >= 0 && nSP <= 14) {
                    typicalContentUri += "/" + nSP;
                } else {
                    bIsValid = false;
                }
            }
                break;
            case 19: {
                typicalContentUri += "photo";

                if (nSP >= 0 && nSP <= 14) {
                    typicalContentUri += "/" + nSP;

                    if (strTarget != null && strTarget.length() > 0) {
                        typicalContentUri += "/" + strTarget;
                    }
                } else {
                    bIsValid = false;
                }
            }
                break;
            case 24: {
                typicalContentUri += "event";
            }
                break;
            case 13: {
                typicalContentUri += "thread_message";
            }
                break;
            default: {
                bIsValid = false;
            }
            break;
        }

        return ((bIsValid == true) ? Uri.parse(typicalContentUri) : null);
    }

    /**
     * Stores the message the user just posted, together with its receivers. The receivers' names,
     * emails and photos come from rows already stored: for provider 2 from earlier messages
     * involving rcvId[0], for the others from the replied message in cr and its receiver map. For
     * provider 0 the message is also copied into thread_message with its own receiver rows.
     */
    private void addSentMessage(SnsRequest req, Cursor cr,
            SnsXmlParsedDataMessage message, String[] rcvId) {
        ContentValues cv = new ContentValues();
        int sp = SnsUtil.getSpTypeBySpName(message.mSP);

        if (sp == -1) {
            sp = req.getSpType();
        }

        String mTitle = null;
        String mMessageID = null;
        String mName = null;
        String mID = null;
        String mPhotoURL = null;
        String mRowID = null;
        long rowId;

        // receivers of the replied message, reused for the thread table
        Cursor receiverCursor = null;
        int nIDColumn = -1;
        int nNameColumn = -1;
        int nURLColumn = -1;
        int nEmailColumn = -1;

        if (message.mID != null) {
            mMessageID = message.mID;
        }

        // For provider 0 the title is taken from the first stored message in cr; other providers
        // keep the posted title.
        if (sp == 0) {
            if (cr.moveToFirst()) {
                mTitle = cr.getString(cr.getColumnIndex("title"));
            }
        } else {
            mTitle = message.mTitle;
        }

        String mThreadID;

        // The fallback thread id is the provider number mapped from the message's own name. An
        // unknown name gives -1 here, even though sp fell back to the request's provider.
        if (message.mThreadID == null) {
            mThreadID = Integer.toString(SnsUtil.getSpTypeBySpName(message.mSP));
        } else {
            mThreadID = message.mThreadID;
        }

        if (mbIsLoggable) {
            Log.d("SNS_DB", "=== MESSAGE_POST Values ===");
            Log.d("SNS_DB", "SP : " + sp);
            Log.d("SNS_DB", "THREAD_ID : " + message.mThreadID);
            Log.d("SNS_DB", "MESSAGE_ID : " + message.mID);
            Log.d("SNS_DB", "TITLE : " + mTitle);
            Log.d("SNS_DB", "CONTENT : " + message.mContent);
            Log.d("SNS_DB", "SENDER_ID : " + message.mSender.mID);
            Log.d("SNS_DB", "SENDER_NAME : " + message.mSender.mName);
            Log.d("SNS_DB", "FOLDER : " + message.mFolder);
        }

        cv.put("service_provider", sp);
        cv.put("thread_id", mThreadID);

        cv.put("message_id", mMessageID);
        cv.put("title", mTitle);
        cv.put("content", message.mContent);
        if (message.mSendTime != null) {
            cv.put("send_time", message.mSendTime * 1000);
        }
        cv.put("sent", message.mSent);
        cv.put("read_state", message.mUnread);
        cv.put("result", message.mResult);

        // mSender and its mProfilePhoto must be present; otherwise these reads throw,
        // insertMessageRecords returns false, and insertEntry rolls back.
        cv.put("sender_id", message.mSender.mID);
        cv.put("sender_name", message.mSender.mName);
        cv.put("sender_photo_url", message.mSender.mProfilePhoto.mURL);
        cv.put("folder", message.mFolder);

        // rowId is the new message row. The receiver rows and the representative update below are
        // keyed by it.
        rowId = mDb.insert("message", null, cv);

        int rcvCnt = 0;

        // Provider 2 stores one receiver only, rcvId[0], and none for an empty rcvId. The
        // name and photo come from earlier messages that id sent, or else from messages where it
        // was the representative receiver. If neither exists, both stay null.
        if (sp == 2) { // refer to live message sending
            if (rcvId.length != 0) {
                mID = rcvId[0];
                receiverCursor = mDb.query("message", null,
                        "sender_id" + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(mID)),
                        null, null, null, null);

                if (receiverCursor.getCount() != 0) {

                    // sender or representative receiver, displayname and
                    // phonenumber

                    if (receiverCursor.moveToFirst()) {
                        nNameColumn = receiverCursor.getColumnIndex("sender_name");
                        nURLColumn = receiverCursor.getColumnIndex(
                                "sender_photo_url");
                    }

                } else {
                    // Able to find a new representative receiver, displayname
                    // and phonenumber despite that there is not any live
                    // message.
                    receiverCursor.close();
                    receiverCursor = mDb.query(
                            "message",
                            null,
                            "representative_receiver_id" + "= "
                                    + DatabaseUtils.sqlEscapeString(String.valueOf(mID)),
                            null,
                            null, null, null
                            );

                    if (receiverCursor.moveToFirst()) {
                        nNameColumn = receiverCursor.getColumnIndex(
                                "representative_receiver");
                        nURLColumn = receiverCursor.getColumnIndex(
                                "representative_receiver_url");
                    }
                }

                String mReMessageID = null;
                String mReName = null;
                String mRePhotoURL = null;

                if (receiverCursor.moveToFirst()) {

                    cv.clear();
                    cv.put("message_id", rowId);
                    cv.put("service_provider", sp);
                    cv.put("receiver_id", mID);
                    cv.put("receiver_name", receiverCursor.getString(nNameColumn));

                    cv.put("receiver_photo_url", receiverCursor.getString(nURLColumn));

                    mDb.insert("msg_receiver_map", null, cv);

                    if (mReMessageID == null) {
                        mReMessageID = mID;
                        mReName = receiverCursor.getString(nNameColumn);
                        mRePhotoURL = receiverCursor.getString(nURLColumn);
                    }
                }

                cv.clear();
                cv.put("representative_receiver_id", mID);
                cv.put("representative_receiver", mReName);
                cv.put("representative_receiver_url", mRePhotoURL);
                cv.put("receiver_count", "1");

                SnsDBWrapper.onUpdate(mDb, "message", cv,
                        "_id" + " = " + rowId, null);
            }

        } else {

            if (rcvId.length != 0) {

                final String columns[] = new String[] {
                        "receiver_id",
                        "receiver_name",
                        "receiver_email",
                        "receiver_photo_url"
                };

                // Determine mID, mName, mPhotoURL from DB
                // The values are selected among the sender and receivers of
                // previous message.

                if (cr.moveToFirst()) {

                    // The replied message supplies its _id and its sender, and cr is closed here
                    // once it has been read.
                    mRowID = cr.getString(cr.getColumnIndex("_id"));
                    mName = cr.getString(cr.getColumnIndex("sender_name"));
                    mID = cr.getString(cr.getColumnIndex("sender_id"));
                    mPhotoURL = cr.getString(cr.getColumnIndex("sender_photo_url"));

                    cr.close();
                }

                // When the only receiver is the poster, every receiver of the replied message is
                // read; otherwise the poster is left out. The rows come sorted by receiver_id.
                if (rcvId.length == 1 && message.mSender.mID.compareTo(rcvId[0]) == 0) {
                    receiverCursor = mDb.query("msg_receiver_map", columns,
                            "message_id" + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(mRowID)),
                            null, null, null, "receiver_id" + " ASC");
                } else {
                    receiverCursor = mDb.query(
                            "msg_receiver_map",
                            columns,
                            "message_id" + "= " + DatabaseUtils.sqlEscapeString(String.valueOf(mRowID))
                                    + " AND " + "receiver_id" + "!= "
                                    + DatabaseUtils.sqlEscapeString(String.valueOf(message.mSender.mID)),
                            null,
                            null,
                            null,
                            "receiver_id" + " ASC");
                }

                nIDColumn = receiverCursor.getColumnIndex("receiver_id");
                nNameColumn = receiverCursor.getColumnIndex("receiver_name");
                nEmailColumn = receiverCursor.getColumnIndex("receiver_email");
                nURLColumn = receiverCursor.getColumnIndex("receiver_photo_url");

                String mReMessageID = null;
                String mReName = null;
                String mRePhotoURL = null;

                if (receiverCursor.moveToFirst()) {
                    do {
                        int rcvIndex = 0;
                        while (rcvIndex < rcvId.length) {
                            // A receiver row is stored only when its id is one of rcvId. The first
                            // match in receiver_id order becomes the representative receiver.
                            if (rcvId[rcvIndex].compareTo(receiverCursor.getString(nIDColumn)) == 0) {
                                cv.clear();
                                cv.put("message_id", rowId);
                                cv.put("service_provider", sp);
                                cv.put("receiver_id",
                                        receiverCursor.getString(nIDColumn));
                                cv.put("receiver_name",
                                        receiverCursor.getString(nNameColumn));
                                cv.put("receiver_email",
                                        receiverCursor.getString(nEmailColumn));
                                cv.put("receiver_photo_url",
                                        receiverCursor.getString(nURLColumn));
                                mDb.insert("msg_receiver_map", null, cv);
                                rcvCnt++;

                                if (mReMessageID == null) {
                                    mReMessageID = receiverCursor.getString(nIDColumn);
                                    mReName = receiverCursor.getString(nNameColumn);
                                    mRePhotoURL = receiverCursor.getString(nURLColumn);
                                }
                            }
                            rcvIndex++;
                        }
                    } while (receiverCursor.moveToNext());
                }

                // The replied message's sender is added as a receiver when it is not the poster. B
                // wrote to A and C, and A replies with rcvId C and B: C matches from the map, then
                // B is added, giving receiver_count 2 and representative C.
                if (mID != null && mID.compareTo(message.mSender.mID) != 0) {
                    Log.d("SNS_DB", "addSentMessage mSenderId != null && mSenderId.compareTo(message.mSender.mID");
                    cv.clear();
                    cv.put("message_id", rowId);
                    cv.put("service_provider", sp);
                    cv.put("receiver_id", mID);
                    cv.put("receiver_name", mName);
                    cv.put("receiver_photo_url", mPhotoURL);
                    mDb.insert("msg_receiver_map", null, cv);
                    rcvCnt++;
                    if (mReMessageID == null) {
                        mReMessageID = mID;
                        mReName = mName;
                        mRePhotoURL = mPhotoURL;
                    }
                }

                cv.clear();
                cv.put("representative_receiver_id", mReMessageID);
                cv.put("representative_receiver", mReName);
                cv.put("representative_receiver_url", mRePhotoURL);
                cv.put("receiver_count", rcvCnt);
                SnsDBWrapper.onUpdate(mDb, "message", cv,
                        "_id" + " = " + rowId, null);
            }

        }

        // Provider 0 also gets a thread_message copy built from the same values, without the
        // sender photo.
        if (sp == 0) {
            //insert to thread table
            cv.clear();
            cv.put("service_provider", sp);
            cv.put("thread_id", mThreadID);

            cv.put("message_id", mMessageID);
            cv.put("title", mTitle);
            cv.put("content", message.mContent);
            if (message.mSendTime != null) {
                cv.put("send_time", message.mSendTime * 1000);
            }
            cv.put("sent", message.mSent);
            cv.put("read_state", message.mUnread);
            cv.put("result", message.mResult);

            cv.put("sender_id", message.mSender.mID);
            cv.put("sender_name", message.mSender.mName);
            cv.put("folder", message.mFolder);

            rowId = mDb.insert("thread_message", null, cv);

            rcvCnt = 0;
            String mReMessageID = null;
            String mReName = null;
            String mRePhotoURL = null;

            //insert to thread message mapping table
            if (receiverCursor != null) {
                // The same receiver cursor is read again from its first row into
                // thread_msg_receiver_map, with rcvCnt and the representative worked out again
                // from scratch.
                if (receiverCursor.moveToFirst()) {
                    do {
                        int rcvIndex = 0;
                        while (rcvIndex < rcvId.length) {

                            if (rcvId[rcvIndex].compareTo(receiverCursor.getString(nIDColumn)) == 0) {
                                cv.clear();
                                cv.put("message_id", rowId);
                                cv.put("receiver_id", receiverCursor.getString(nIDColumn));
                                cv.put("receiver_name", receiverCursor.getString(nNameColumn));
                                cv.put("receiver_email",
                                        receiverCursor.getString(nEmailColumn));
                                cv.put("receiver_photo_url", receiverCursor.getString(nURLColumn));
                                mDb.insert("thread_msg_receiver_map", null, cv);
                                rcvCnt++;

                                if (mReMessageID == null) {
                                    mReMessageID = receiverCursor.getString(nIDColumn);
                                    mReName = receiverCursor.getString(nNameColumn);
                                    mRePhotoURL = receiverCursor.getString(nURLColumn);
                                }
                            }

                            rcvIndex++;
                        }
                    } while (receiverCursor.moveToNext());

                    receiverCursor.close();
                }
            } else {
                if (mbIsLoggable) {
                    Log.d("TAG", "Cursor is NULL!!");
                }
            }

            // add extra sender row to thread_message_mapping table
            if (mID != null && mID.compareTo(message.mSender.mID) != 0) {
                cv.clear();
                cv.put("message_id", rowId);
                cv.put("receiver_id", mID);
                cv.put("receiver_name", mName);
                cv.put("receiver_photo_url", mPhotoURL);
                mDb.insert("thread_msg_receiver_map", null, cv);
                rcvCnt++;

                if (mReMessageID == null) {
                    mReMessageID = mID;
                    mReName = mName;
                    mRePhotoURL = mPhotoURL;
                }
            }

            cv.clear();
            cv.put("representative_receiver_id", mReMessageID);
            cv.put("representative_receiver", mReName);
            cv.put("representative_receiver_url", mRePhotoURL);
            cv.put("receiver_count", rcvCnt);

            SnsDBWrapper.onUpdate(mDb, "thread_message", cv,
                    "_id" + " = " + rowId, null);

            // The replied row is then deleted from message when this post is later than its
            // send_time, and its msg_receiver_map rows are removed.
            lookupDuplicateThread(mRowID, (message.mSendTime == null ? 0 : message.mSendTime * 1000));
        }
        if (receiverCursor != null) receiverCursor.close();
    }

    /**
     * Inserts a comment row, using "-1" as the comment id when none is given.
     */
    private long addComment(ContentValues cv) {
        // containsKey is true for a key put with a null value, so a comment whose id was put as
        // null keeps null rather than -1.
        if (!cv.containsKey("comment_id")) {
            cv.put("comment_id", "-1");
        }

        return mDb.insert("comment", null, cv);
    }

    /**
     * success is stored as the text 1 or 0. Returns the new row id, or -1 when the database cannot
     * be opened or the insert fails.
     */
    public long addPollingLog(int nSP, int nReqType, boolean bSucc, long time, long nElapse) {
        long nResult = -1;

        ContentValues values = new ContentValues();
        values.put("service_provider", nSP);
        values.put("req_type", nReqType);
        values.put("success", (bSucc == true ? "1" : "0"));
        values.put("time", time);
        values.put("elapse_time", nElapse);

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        nResult = mDb.insert("polling_log", null, values);

        return nResult;
    }

    private long insertCommentOffset(SnsRequestCommentRetrieve req, String startContext) {
        long nResult = -1;

        ContentValues values = new ContentValues();
        int nStartOffset = req.getStartOffset();
        int nMaxCount = req.getMaxCount();

        values.put("service_provider", req.getSpType());
        // String.valueOf is used here and in the update and delete clauses alike, so the stored
        // and matched target values are built the same way.
        values.put("target_id", String.valueOf(req.getTargetID()));
        values.put("target_type", String.valueOf(req.getTargetType()));
        // The stored start_offset is the offset after this page. Start 1 with max count 20 stores
        // 21, and the next page at 21 stores 41.
        values.put("start_offset", nStartOffset + nMaxCount);
        values.put("max_count", nMaxCount);
        values.put("start_context", startContext);

        // The first page inserts the row; later pages update the row matched by provider, target
        // id and target type.
        if (nStartOffset <= 1) { // need insert
            nResult = mDb.insert("comment_offset", null, values);
        } else { // update
            nResult = updateCommentOffset(values);
        }

        return nResult;
    }

    /**
     * Same scheme as insertCommentOffset, keyed by provider and people id.
     */
    private long insertAlbumGetOffset(SnsRequestPhotoAlbumGet req, String startContext) {
        long nResult = -1;

        ContentValues values = new ContentValues();
        int nStartOffset = req.getStartOffset();
        int nMaxCount = req.getMaxCount();

        values.put("service_provider", req.getSpType());
        values.put("people_id", String.valueOf(req.getPeopleID()));
        values.put("start_offset", nStartOffset + nMaxCount);
        values.put("max_count", nMaxCount);
        values.put("start_context", startContext);

        if (nStartOffset <= 1) { // need insert
            nResult = mDb.insert("albumget_offset", null, values);
        } else { // update
            nResult = updateAlbumGetOffset(values);
        }

        return nResult;
    }

    /**
     * Same scheme as insertCommentOffset, keyed by provider and album id.
     */
    private long insertAlbumRetrieveOffset(SnsRequestPhotoAlbumRetrieve req, String startContext) {
        long nResult = -1;

        ContentValues values = new ContentValues();
        int nStartOffset = req.getStartOffset();
        int nMaxCount = req.getMaxCount();

        values.put("service_provider", req.getSpType());
        values.put("album_id", String.valueOf(req.getAlbumID()));
        values.put("start_offset", nStartOffset + nMaxCount);
        values.put("max_count", nMaxCount);
        values.put("start_context", startContext);

        if (nStartOffset <= 1) { // need insert
            nResult = mDb.insert("albumretrieve_offset", null, values);
        } else { // update
            nResult = updateAlbumRetrieveOffset(values);
        }

        return nResult;
    }

    private long insertThreadRetrieveOffset(SnsRequestMessageThreadRetrieve req,
            String startContext) {
        long nResult = -1;

        ContentValues values = new ContentValues();
        int nStartOffset = req.getStartOffset();
        int nMaxCount = req.getMaxCount();

        values.put("service_provider", req.getSpType());
        // Keyed by thread id and folder. updateThreadRetrieveOffset matches those two without the
        // provider, and deleteThreadRetrieveOffset matches the thread id alone.
        values.put("thread_id", String.valueOf(req.getThreadID()));
        values.put("folder_type", String.valueOf(req.getFolder()));
        values.put("start_offset", nStartOffset + nMaxCount);
        values.put("max_count", nMaxCount);
        values.put("start_context", startContext);

        if (nStartOffset <= 1) { // need insert
            nResult = mDb.insert("threadretrieve_offset", null, values);
        } else { // update
            nResult = updateThreadRetrieveOffset(values);
        }

        return nResult;
    }

    private int updateCommentOffset(ContentValues cv) {
        // getAsInteger is unboxed, so cv must hold service_provider, which insertCommentOffset
        // always puts. The update writes all the caller's columns to the matching row, the key
        // columns included.
        int nSP = cv.getAsInteger("service_provider");
        String sTargetID = cv.getAsString("target_id");
        String sTargetType = cv.getAsString("target_type");

        String whereClause = "service_provider" + " = " + nSP
                            + " AND " + "target_id" + " = "
                            + DatabaseUtils.sqlEscapeString(String.valueOf(sTargetID))
                            + " AND " + "target_type" + " = "
                            + DatabaseUtils.sqlEscapeString(String.valueOf(sTargetType));

        return SnsDBWrapper.onUpdate(mDb, "comment_offset", cv, whereClause, null);
    }

    private int updateAlbumGetOffset(ContentValues cv) {
        // Same rule: service_provider must be in cv, as insertAlbumGetOffset puts it.
        int nSP = cv.getAsInteger("service_provider");
        String sPeopleID = cv.getAsString("people_id");

        String whereClause = "service_provider" + " = " + nSP
                + " AND " + "people_id" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sPeopleID));

        return SnsDBWrapper.onUpdate(mDb, "albumget_offset", cv, whereClause, null);
    }

    private int updateAlbumRetrieveOffset(ContentValues cv) {
        // Same rule: service_provider must be in cv, as insertAlbumRetrieveOffset puts it.
        int nSP = cv.getAsInteger("service_provider");
        String sAlbumID = cv.getAsString("album_id");

        String whereClause = "service_provider" + " = " + nSP
                + " AND " + "album_id" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sAlbumID));

        return SnsDBWrapper.onUpdate(mDb, "albumretrieve_offset", cv, whereClause, null);
    }

    private int updateThreadRetrieveOffset(ContentValues cv) {
        String sThreadID = cv.getAsString("thread_id");
        String sFolderType = cv.getAsString("folder_type");

        String whereClause = "thread_id" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sThreadID))
                        + " AND " + "folder_type"
                        + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sFolderType));

        return SnsDBWrapper.onUpdate(mDb, "threadretrieve_offset", cv, whereClause, null);
    }

    /**
     * Opens the handle itself, so it can also be called outside insertEntry; returns 0 when that
     * fails.
     */
    public int deleteCommentOffset(SnsRequestCommentRetrieve req) {
        int nResult = 0;

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("service_provider").append(" = " +  req.getSpType())
                .append(" AND ")
                .append("target_id").append(" = " +
                        DatabaseUtils.sqlEscapeString(String.valueOf(req.getTargetID())))
                .append(" AND ")
                .append("target_type").append(" = " +
                        DatabaseUtils.sqlEscapeString(String.valueOf(req.getTargetType())));

        nResult = SnsDBWrapper.onDelete(mDb, "comment_offset", whereClause.toString(), null);

        return nResult;
    }

    public int deleteAlbumGetOffset(SnsRequestPhotoAlbumGet req) {
        int nResult = 0;
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("service_provider").append(" = " +  req.getSpType())
                .append(" AND ")
                .append("people_id").append(" = " +
                        DatabaseUtils.sqlEscapeString(String.valueOf(req.getPeopleID())));

        nResult = SnsDBWrapper.onDelete(mDb, "albumget_offset", whereClause.toString(), null);

        return nResult;
    }

    public int deleteAlbumRetrieveOffset(SnsRequestPhotoAlbumRetrieve req) {
        int nResult = 0;
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("service_provider").append(" = " +  req.getSpType())
                .append(" AND ")
                .append("album_id").append(" = " +
                        DatabaseUtils.sqlEscapeString(String.valueOf(req.getAlbumID())));

        nResult = SnsDBWrapper.onDelete(mDb, "albumretrieve_offset", whereClause.toString(), null);

        return nResult;
    }

    /**
     * Removes the offset rows of this thread id for every folder and every provider.
     */
    public int deleteThreadRetrieveOffset(SnsRequestMessageThreadRetrieve req) {
        int nResult = 0;
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        StringBuilder whereClause = new StringBuilder();
        whereClause.append("thread_id").append(" = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(req.getThreadID())));

        nResult = SnsDBWrapper.onDelete(mDb, "threadretrieve_offset", whereClause.toString(), null);

        return nResult;
    }

    private void lookupDuplicateThread (String sThreadID, String sMessageID, long nPostTime) {
        Cursor c;
        long rowID = 0;
        long nSentTime = 0;

        // SELECT _id, send_time FROM message WHERE thread_id = sThreadID AND message_id = sMessageID;
        c = mDb.query(
                "message",
                new String[] {"_id", "send_time"},
                "thread_id" + " = ? AND " + "message_id" + " = ? ",
                new String[] {sThreadID, sMessageID},
                null,
                null,
                null);

        if (c != null) {
            // moveToNext on a fresh cursor lands on the first row. When none matches, nSentTime
            // stays 0 and nothing is deleted.
            if (c.moveToNext()) {
                rowID = c.getLong(0);
                nSentTime = c.getLong(1);
            }
            c.close();
        }

        if (mbIsLoggable) {
            Log.d("SNS_DB", "_id : " + rowID);
            Log.d("SNS_DB", "local sent_time : " + nSentTime);
            Log.d("SNS_DB", "remote sentTime : " + nPostTime);
        }

        // The stored copy is removed only when the incoming time is later: a stored 1000 and an
        // incoming 2000 delete it, while equal times keep it.
        if (nSentTime != 0 && nPostTime > nSentTime) {
            // DELETE FROM message WHERE _id = rowID;
            SnsDBWrapper.onDelete(
                mDb,
                "message",
                "_id" + " = ? ",
                new String[] {Long.toString (rowID)});
        }

        // DELETE FROM message WHERE message_id is null AND service_provider = 0;
        SnsDBWrapper.onDelete(
            mDb,
            "message",
            "message_id" + " is null AND " + "service_provider" + " = " + 0,
            null);
    }

    private void lookupDuplicateThread (String rowID, long nPostTime) {
        Cursor c;
        long nSentTime = 0;

        // SELECT send_time FROM message WHERE _id = rowID;
        c = mDb.query(
            "message",
            new String[] {"send_time"},
            "_id" + " = ? ",
            new String[] {rowID},
            null,
            null,
            null);

        if (c != null) {
            if (true == c.moveToNext()) {
                nSentTime = c.getLong(0);
            }
            c.close();
        }

        if (mbIsLoggable) {
            Log.d("SNS_DB", "_id : " + rowID);
            Log.d("SNS_DB", "local sent_time : " + nSentTime);
            Log.d("SNS_DB", "postTime : " + nPostTime);
        }

        // Same time rule as the other overload, but the receiver map rows of rowID are removed
        // whether or not the message row was.
        if (nSentTime != 0 && nPostTime > nSentTime) {
            // DELETE FROM message WHERE _id = rowID;
            SnsDBWrapper.onDelete(
                mDb,
                "message",
                "_id" + " = ? ",
                new String[] {rowID});
        }

        // DELETE FROM msg_receiver_map WHERE message_id = rowID;
        SnsDBWrapper.onDelete(
            mDb,
            "msg_receiver_map",
            "message_id" + " = ? ",
            new String[] {rowID});
    }

    public int updateForwardable(int sp, String actId, boolean forwardable, String forwarderId, String forwarderName, String forwarderPhotoURL) {
        int nResult = -1;

        StringBuilder whereClause = new StringBuilder();
        ContentValues cv;

        whereClause.append("service_provider")
                        .append(" = ?")
                        .append(" AND ")
                        .append("activity_id")
                        .append(" = ?");

        cv = new ContentValues();

        String forw;
        // Stored as text: true while the activity can be forwarded, done once it has been.
        if(forwardable){
            forw = "true";
        }else{
            forw = "done";
        }
        cv.put("forwardable", forw);

        // A forwarded activity also loses its activity_id. The next request type 5 ingest for its
        // provider then deletes it through deleteActivityHasNoId, and getTimeLimitEndTime no
        // longer counts it.
        if(!forwardable){
            cv.putNull("activity_id");
            cv.put("forwarder_id", forwarderId);
            cv.put("forwarder_name", forwarderName);
            cv.put("forwarder_photo_url", forwarderPhotoURL);
        }

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }
        // Returns the number of rows updated, or -1 when no handle can be opened or the update
        // fails.
        nResult = SnsDBWrapper.onUpdate(mDb, "activity", cv,
                            whereClause.toString(), new String[] {
                                Integer.toString(sp),
                                actId
                            });

        return nResult;
    }

    public int updateActivityCommentCnt(String id, int sp) {
        int nResult = -1;

        StringBuilder whereClause = new StringBuilder();
        ContentValues cv;

        whereClause.append("activity_id")
                        .append(" = ?")
                        .append(" AND ")
                        .append("service_provider")
                        .append(" = ?");
        String[] id_sp_arg = {id, Integer.toString(sp)};

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        // Reads the first matching comment_count and writes it back plus one, so 4 becomes 5. With
        // no matching row the count starts at 0, the update touches nothing, and 0 is returned.
        Cursor cursor = mDb.query(
                            "activity",
                            new String[] {"comment_count"},
                            whereClause.toString(),
                            id_sp_arg,
                            null,
                            null,
                            null);

        int count = 0;

        if(cursor != null){
            if(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
            cursor.close();
        }

        cv = new ContentValues();
        count++;

        cv.put("comment_count", count);
        nResult = SnsDBWrapper.onUpdate(mDb, "activity", cv,
                whereClause.toString(), id_sp_arg);

        return nResult;
    }

    public int updateActivityReadStatus(long id, boolean bReadStatus) {
        int nResult = -1;

        ContentValues cv = new ContentValues();
        StringBuilder whereClause = new StringBuilder();

        int nStatus = 0;

        if (bReadStatus == true) {
            nStatus = 1;
        }

        cv.put("read_status", nStatus);

        whereClause.append("_id" + " = " + id);

        // Opening and updating share one catch, so any exception returns -1. read_status is 1 for
        // read and 0 otherwise.
        try {
            getWritableDatabase();
            nResult = SnsDBWrapper.onUpdate(mDb, "activity", cv, whereClause.toString(), null);
        } catch (Exception ex) {
            nResult = -1;
        }
        return nResult;
    }

    public int updateFriendUseContact(long usedFriendID, long useContactID) {
        int nResult = -1;

        ContentValues cv = new ContentValues();
        StringBuilder whereClause = new StringBuilder();

        cv.put("use_contact", useContactID);
        // Targets every friend whose friend_id is an f_id of a use_contact row with used =
        // usedFriendID.
        whereClause.append("friend_id" + " IN " +
                           "(SELECT f_id" + " FROM use_contact" +
                           " WHERE used = " + usedFriendID + ")");

        try {
            getWritableDatabase();
            nResult = SnsDBWrapper.onUpdate(mDb, "friend", cv, whereClause.toString(), null);

            // Only when rows changed and the contact id is positive are the friends now holding
            // that id copied into use_contact. useContactID 42 copies every friend with
            // use_contact = 42, including any linked earlier.
            if (nResult > 0 && useContactID > 0) {
                insertUseContactFriend("use_contact" + " = " + useContactID);
            }

        } catch (Exception ex) {
            nResult = -1;
        }
        return nResult;
    }

    public int updateFriendUseContact(int sp, final String friendID, long useContactID) {
        int nResult = -1;

        ContentValues cv = new ContentValues();
        StringBuilder whereClause = new StringBuilder();

        cv.put("use_contact", useContactID);

        whereClause.append("service_provider" + " = " + sp);
        whereClause.append(" AND ");
        // Keyed by provider and quoted friend id; the same clause then picks the friend to copy
        // into use_contact.
        whereClause.append("friend_id" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(friendID)));

        try {
            getWritableDatabase();
            nResult = SnsDBWrapper.onUpdate(mDb, "friend", cv, whereClause.toString(), null);

            if (nResult > 0 && useContactID > 0) {
                insertUseContactFriend(whereClause.toString());
            }
        } catch (Exception ex) {
            nResult = -1;
        }
        return nResult;

    }

    private void insertUseContactFriend(final String whereClause) {
        StringBuilder sql = new StringBuilder ("insert into ");
        sql.append ("use_contact");
        // Builds insert into use_contact(sp, f_id, used) select service_provider, friend_id,
        // use_contact from friend where followed by the clause. used therefore holds the contact
        // id, which the first updateFriendUseContact overload compares its argument against. A
        // null clause copies every friend.
        sql.append("(").append("sp").append(", ");
        sql.append("f_id").append(", ");
        sql.append("used").append(")");
        sql.append (" select ").append ("service_provider").append (", ");
        sql.append ("friend_id").append (", ");
        sql.append ("use_contact").append (" from ");
        sql.append ("friend").append(" ");
        if (null != whereClause) {
            sql.append("where ");
            sql.append(whereClause);
        }

        SnsDBWrapper.onExecSQL(mDb, sql.toString());
    }

    public int updatePeopleStatus(int sp, ContentValues values) {
        final StringBuilder whereClause = new StringBuilder();
        int nResult = -1;

        whereClause.append("service_provider" + " = " + sp);

        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        // values must hold create_time, and it is multiplied by 1000 in the caller's own object,
        // so passing the same values again would scale it again. A missing key makes getAsLong
        // return null, and the unboxing throws.
        values.put("create_time", values.getAsLong("create_time") * 1000);

        // Every people row of the provider is updated, not a single person.
        nResult =  SnsDBWrapper.onUpdate(mDb, "people", values, whereClause.toString(), null);

        return nResult;
    }

    private void clearFriendResponseTimeBySP (final int nSP) {
        ContentValues cv = new ContentValues ();

        final StringBuilder where = new StringBuilder("");
        where.append("sp" + " = ").append(Integer.toString(nSP));

        cv.putNull("full_response_time");
        cv.putNull("updated_response_time");

        // Uses mDb without opening it, so a handle must already be held, as it is in
        // clearDataBySP.
        SnsDBWrapper.onUpdate(mDb, "friend_responsetime", cv, where.toString(), null);
    }

    public Long getTimeLimitEndTime(int sp, int reqType) {
        /**
         *  select time from activity where
         *  service_provider = SP AND activity_id is NOT NULL
         *  order by time DESC limit 1
         */
        String table;
        String column[];
        String order;

        Long result = null;

        try {
            getReadableDatabase();
        } catch (SQLiteException ex) {
            return result;
        }

        StringBuilder whereClause = new StringBuilder ();

        //column[0] = "time" is lastest when order = "time DESC"
        if (reqType == 5) {
            table = "activity";
            column = new String[] {"time"};
            whereClause.append("service_provider" + " = " + sp);
            whereClause.append(" AND ");
            whereClause.append("activity_id").append(" is NOT NULL");
            order = "time" + " DESC";
        } else if (reqType == 10) {
            table = "message";
            column = new String[] {"send_time"};
            whereClause.append("service_provider" + " = " + sp);
            whereClause.append(" AND ");
            whereClause.append("message_id").append(" is NOT NULL");
            order = "send_time" + " DESC";
        }else {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = mDb.query (
                            table,
                            column,
                            whereClause.toString(),
                            null,
                            null,
                            null,
                            order,
                            "1");

            // Only one row, the newest, is requested, through the limit argument 1.
            if (cursor == null || (cursor.getCount() <= 0) || !cursor.moveToFirst()) {
                result = null;
            } else {
                // The stored value is divided by 1000, so 1700000000123 becomes 1700000000. Zero
                // or negative results become null.
                result = cursor.getLong(0);
                result /= 1000;
                if (result <= 0) {
                    result = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return result;
    }

    public int updateFriendResponseTime(int sp, final String type, final String value) {
        ContentValues cv = new ContentValues ();

        final StringBuilder where = new StringBuilder("");
        where.append("sp" + " = " + sp);

        int nResult = -1;
        try {
            getWritableDatabase();
        } catch (SQLiteException ex) {
            return nResult;
        }

        // A type of full, in any letter case, selects full_response_time; any other text selects
        // updated_response_time.
        if (type.equalsIgnoreCase("full")) {
            cv.put("full_response_time", value);
        } else {
            cv.put("updated_response_time", value);
        }

        // Only an existing row for the provider is updated. With none, nothing is stored and 0 is
        // returned.
        nResult = SnsDBWrapper.onUpdate(mDb, "friend_responsetime", cv, where.toString(), null);

        return nResult;
    }

    public String getFriendResponseTime(int sp, final String type) {
        final StringBuilder where = new StringBuilder();
        Cursor cursor = null;
        String result = null;

        try {
            getReadableDatabase();
        } catch (SQLiteException ex) {
            return result;
        }

        String field[];

        if (type.equalsIgnoreCase("full")) {
            field = new String[] {"full_response_time"};
        } else {
            field = new String[] {"updated_response_time"};
        }

        where.append("sp" + " = " + Integer.toString(sp));

        try {
            cursor = mDb.query(
                            "friend_responsetime",
                            field,
                            where.toString(),
                            null,
                            null,
                            null,
                            null);

            if (null != cursor) {
                // Returns the first row's value, or null when there is no row, the value is null,
                // or the query fails.
                result = (cursor.moveToNext() ? cursor.getString(0) : null);
                cursor.close();
            }
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    // Database calls that log SQL errors instead of throwing them
    static class SnsDBWrapper {
        /**
         * Returns the number of rows changed, or -1 after logging an SQLException. CONFLICT_NONE
         * adds no conflict clause, and exceptions of other types pass through.
         */
        static int onUpdate(SQLiteDatabase db, String table, ContentValues values, String whereClause,
                String[] whereArgs) {
            int nResult;
            try {
                nResult = db.updateWithOnConflict(table, values, whereClause, whereArgs,
                        SQLiteDatabase.CONFLICT_NONE);
            } catch (SQLException e) {
                Log.e("SNS_DB", "SnsDBAdapter :: onUpdate - Error updating " + values, e);
                nResult = -1;
            }
            return nResult;
        }

        /**
         * Returns the number of rows deleted, or -1 after logging; a null where clause deletes
         * every row.
         */
        static int onDelete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
            int nResult;
            try {
                nResult = db.delete(table, whereClause, whereArgs);
            } catch (SQLException e) {
                Log.e("SNS_DB", "SnsDBAdapter :: onDelete - Error deleting values of table " + table, e);
                nResult = -1;
            }
            return nResult;
        }

        /**
         * Has no return value, and the callers send their BEGIN, COMMIT and ROLLBACK statements
         * through here, so a failure of one is only logged.
         */
        static void onExecSQL(SQLiteDatabase db, String sql) {
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                Log.e("SNS_DB", "SnsDBAdapter :: onExecSQL - Error executing SQL " + sql, e);
            }
        }
    }
}
