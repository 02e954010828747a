/*
 * Reads stored paging state (start offset, max count, start context) from four offset tables and
 * returns it as SnsRequestDataListParams. Each public getter builds a WHERE clause for its table
 * and hands it to getOffset. getOffset opens the database through getDatabase, reads the first
 * matching row and then lowers the helper's reference count. getDatabase raises that count before
 * opening, so every successful open must be paired with a decrease.
 */
package com.sec.android.app.sns.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sec.android.app.sns.request.data.SnsRequestDataListParams;

public class SnsDBUtil {

	/**
	 * Shared by all calls; it is created on the first getDatabase call from that call's context,
	 * and later contexts are not used.
	 */
	private static SnsDBHelper mDbHelper = null;
	
	private SnsDBUtil() { }

	/**
	 * Raises the reference count before opening. On SQLiteException it undoes the raise and
	 * returns null, so a caller decreases the count only when it got a database back.
	 */
	private static SQLiteDatabase getDatabase(Context context) {
		SQLiteDatabase db = null;
		
		if (mDbHelper == null) {
			mDbHelper = SnsDBHelper.getInstance(context);
		}
		
		try {
			SnsDBHelper.increaseDBRefCount();
			db = mDbHelper.getWritableDatabase();
		} 
		catch (SQLiteException e) {
			e.printStackTrace();
			SnsDBHelper.decreaseDBRefCount();
		}
	
		return db;
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escape(String value) {
		// String.valueOf turns a null value into the text null, as the offset inserts store it.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Example: sptype 2, targetId "a'b" and targetType "photo" give service_provider = 2 AND
	 * target_id = 'a''b' AND target_type = 'photo'.
	 */
	private static String commentOffsetwhere(int sptype, String targetId, String targetType) {
		
		String sptypeWhere = "service_provider = " + sptype + " AND ";
		String targetIdWhere = "target_id = \'" + escape(targetId) + "\' AND ";
		String targetTypeWhere = "target_type = \'" + escape(targetType) + "\'";
		
		String commentWhere = sptypeWhere + targetIdWhere + targetTypeWhere;
		return commentWhere;
	}
	
	private static String albumRetrieveOffsetwhere(int sptype, String albumId) {
		
		String sptypeWhere = "service_provider = " + sptype + " AND ";
		String catewhere = "album_id = \'" + escape(albumId) + "\'";
		
		String albumWhere = sptypeWhere + catewhere;
		return albumWhere;
	}

	private static String threadOffsetwhere(int sptype, String folder, String threadId) {
		
		String sptypeWhere = "service_provider = " + sptype + " AND ";
		String catewhere = "folder_type = \'" + escape(folder) + "\' AND ";
		String targetIdWhere = "thread_id = \'" + escape(threadId) + "\'";
		
		String threadWhere = sptypeWhere + catewhere + targetIdWhere;
		return threadWhere;
	}
	
	/**
	 * Returns null when the database cannot be opened, no row matches or reading fails. If several
	 * rows match, only the first is used.
	 */
	private static SnsRequestDataListParams getOffset(Context context, String table, String where, String... whereArgs) {
		SnsRequestDataListParams reqParam = null;
		String columns[] = {"start_offset", "max_count", "start_context"};
		
		SQLiteDatabase db = getDatabase(context);
		
		if (db != null) {
			Cursor c = db.query(table, columns, where, whereArgs, null, null, null);
			
			if(c != null) {
				try { 
					if (c.moveToFirst()) {
						int startOffset = c.getInt(c.getColumnIndex("start_offset")); 
						int maxCount = c.getInt(c.getColumnIndex("max_count")); 
						String startContext = c.getString(c.getColumnIndex("start_context"));
						reqParam = new SnsRequestDataListParams(startOffset, maxCount, startContext);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				} 
				finally {
					c.close();
				}
			}
			
			// Balances the increase made in getDatabase. It runs even when the query returned no
			// cursor; resetDBRefCount is called once the count drops below 1.
			SnsDBHelper.decreaseDBRefCount();
			if (SnsDBHelper.getDBRefCount() < 1) {
				SnsDBHelper.resetDBRefCount();
			}
		}
		
		return reqParam;
	}

	public static SnsRequestDataListParams getCommentOffset(Context context, int sptype, String targetId, String targettype) {
		String wheretxt = commentOffsetwhere(sptype, targetId, targettype);
		SnsRequestDataListParams offset = getOffset(context, "comment_offset", wheretxt);
		return offset;
	}
	
	public static SnsRequestDataListParams getAlbumGetOffset(Context context, int sptype, String peopleId) {
		// peopleId is bound as a query argument rather than written into the text, so it needs no
		// escaping.
		String wheretxt = "service_provider = " + sptype + " AND people_id = ?";
		SnsRequestDataListParams offset = getOffset(context, "albumget_offset", wheretxt, String.valueOf(peopleId));
		return offset;
	}

	public static SnsRequestDataListParams getAlbumRetrieveOffset(Context context, int sptype, String albumId) {
		String wheretxt = albumRetrieveOffsetwhere(sptype, albumId);
		SnsRequestDataListParams offset = getOffset(context, "albumretrieve_offset", wheretxt);
		return offset;
	}
	
	public static SnsRequestDataListParams getThreadRetrieveOffset(Context context, String folder, String threadId) {
		// The service provider is fixed at 0, so only rows stored with 0 match.
		int sptype = 0;
		String wheretxt = threadOffsetwhere(sptype, folder, threadId);
		SnsRequestDataListParams offset = getOffset(context, "threadretrieve_offset", wheretxt);
		return offset;
	}

}
