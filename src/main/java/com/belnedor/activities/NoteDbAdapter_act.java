/*
 * Wraps one SQLite table of notes, each row an autoincrement _id with title, date, body and photo
 * path text columns. open must run before any other method, since it builds the helper and stores
 * the writable database that every query, insert, update and delete uses. close releases both and
 * clears them, so a second close does nothing, and open must run again before further calls.
 */
package com.belnedor.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NoteDbAdapter_act{

		public static final String KEY_TITLE_ACT="title_act";
		public static final String KEY_BODY_ACT="body_act";
		/**
		 * The _id name is the row id column Android's CursorAdapter expects; NoteAdd_act also uses
		 * this key for the row id in intents and saved state.
		 */
		public static final String KEY_ROWID_ACT="_id";
		public static final String KEY_DATE_ACT="date_act";
		public static final String KEY_PHOTO_ACT="photo_act";
		
		private static final String TAG="NoteDbAdapter_act";
		
		private DatabaseHelper_act mDbHelper_act;
		private SQLiteDatabase mDb_act;

		
		
		private static final String DATABASE_NAME="data_act";
		private static final String DATABASE_TABLE="note_act";
		private static final int DATABASE_VERSION=1;
		
		private final Context mCtx_act;
		
		private static class DatabaseHelper_act extends SQLiteOpenHelper {

			DatabaseHelper_act(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {

				db.execSQL(DATABASE_CREATE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data_act");
				db.execSQL("DROP TABLE IF EXISTS note_act");
				onCreate(db);
			}
		}
		/**
		 * Every data column is not null, so a null value is rejected on insert or update;
		 * NoteAdd_act passes an empty string for a note without a photo.
		 */
		private static final String DATABASE_CREATE=
				"create table note_act (_id integer primary key autoincrement, "
				+"title_act text not null, "
				+"date_act text not null, "
				+"body_act text not null, "
				+"photo_act text not null);";
		
		public NoteDbAdapter_act(Context ctx) {
			this.mCtx_act = ctx;
		}
		
		public NoteDbAdapter_act open() throws SQLException {
			mDbHelper_act = new DatabaseHelper_act(mCtx_act);
			mDb_act = mDbHelper_act.getWritableDatabase();
			return this;
		}
		
	 public void closeDB() {
	        if (mDbHelper_act != null && mDb_act != null) {
	            mDbHelper_act.close();
	            mDbHelper_act = null;
	            mDb_act = null;
	        }
	 }

	 public void close() {
	        closeDB();
	 }
	 
	/**
	 * Returns the new row id, or -1 when the insert fails.
	 */
	public long createNote_act(String title_act, String body_act, String date_act, String photo_act) {

		ContentValues initialValues_act=new ContentValues();
		initialValues_act.put(KEY_TITLE_ACT, title_act);
		initialValues_act.put(KEY_BODY_ACT, body_act);
		initialValues_act.put(KEY_DATE_ACT, date_act);
		initialValues_act.put(KEY_PHOTO_ACT, photo_act);
		return mDb_act.insert(DATABASE_TABLE, null, initialValues_act);
	}
	
	public boolean deleteNote_act (long rowId_act) {
	    	// The id is joined into the where clause as a number; returns true only when a row was
	    	// removed.
	    	return mDb_act.delete(DATABASE_TABLE, KEY_ROWID_ACT+"=" + rowId_act, null) > 0;
	}
	
	public Cursor fetchAllNotes_act() {
	    	return mDb_act.query(DATABASE_TABLE, new String[] {
	    			KEY_ROWID_ACT, KEY_TITLE_ACT, KEY_DATE_ACT, KEY_BODY_ACT, KEY_PHOTO_ACT}, 
	    			null, null, null, null, null);
	 }
	
	/**
	 * Distinct query for the single row with this id, moved to its first row so callers can read
	 * columns at once; for an unknown id the cursor is empty and holds no row to read.
	 */
	public Cursor fetchNote_act(long rowId) throws SQLException{
	    	
	    	Cursor mCursor_act = 
	    			mDb_act.query(true, DATABASE_TABLE, 
	    					new String[] {
	    						KEY_ROWID_ACT, KEY_TITLE_ACT, KEY_DATE_ACT, KEY_BODY_ACT, KEY_PHOTO_ACT}, 
	    			KEY_ROWID_ACT+"=" + rowId, null, 
	                   null, null, null, null);

	    	     if (mCursor_act != null) {
	    	            mCursor_act.moveToFirst();
	    	        }
	    	        return mCursor_act;
	    	    }
	 
	public boolean updateNote_act(long rowId_act, String title_act, String body_act, String date_act, String photo_act) {
	   
			ContentValues args=new ContentValues();
	    	args.put(KEY_TITLE_ACT, title_act);
	    	args.put(KEY_BODY_ACT, body_act);
	    	args.put(KEY_PHOTO_ACT, photo_act);
	    	args.put(KEY_DATE_ACT, date_act);
	    	// Overwrites all four data columns; returns false when no row has this id.
	    	return mDb_act.update(DATABASE_TABLE, args, KEY_ROWID_ACT+"=" + rowId_act, null) > 0;
	   }

}
