/*
 * Stores notes as rows of title, date, body and photo path, all as text. DatabaseHelper creates
 * the table on first open, and open() keeps the writable database that every other method uses.
 * Insert, update and delete all select one row by "_id=?" with the id as a string argument, so id
 * 5 becomes the argument "5". Each returned cursor belongs to the caller, who must close it.
 */
package com.solsarex.notet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps the SQLite database "data" and its one table, note. open() must run before any other
 * method, because only it sets mDb.
 */
public class NoteDbAdapter {

	public static final String KEY_TITLE = "title";
	public static final String KEY_BODY = "body";
	/**
	 * The list adapter and the row-id extra both use this name, and a cursor adapter needs a
	 * column named "_id".
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_DATE = "date";
	public static final String KEY_PHOTO = "photo";

	private static final String TAG = "NoteDbAdapter";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static final String DATABASE_NAME = "data";
	private static final String DATABASE_TABLE = "note";
	/**
	 * Raising this makes onUpgrade run on the next open.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops note and recreates it empty, so every stored note is lost.
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS note");
			onCreate(db);
		}
	}

	/**
	 * Every column is not null, so a null value makes an insert or update fail; a missing photo
	 * must be stored as an empty string.
	 */
	private static final String DATABASE_CREATE =
			"create table note (_id integer primary key autoincrement, "
			+ "title text not null, "
			+ "date text not null, "
			+ "body text not null, "
			+ "photo text not null);";

	public NoteDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * The first call creates or upgrades the database file, so it can throw an SQLException here.
	 */
	public NoteDbAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * All four columns must be given, because none of them has a default.
	 */
	public long createNote(String title, String body, String date, String photo) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE, title);
		initialValues.put(KEY_BODY, body);
		initialValues.put(KEY_DATE, date);
		initialValues.put(KEY_PHOTO, photo);
		// Returns the new row id, or -1 if the insert fails.
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteNote(long rowId) {
		// Returns true only when a row with that id was removed.
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}

	/**
	 * No order is given, so rows come back in whatever order SQLite returns.
	 */
	public Cursor fetchAllNotes() {
		return mDb.query(DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_TITLE, KEY_DATE, KEY_BODY, KEY_PHOTO },
				null, null, null, null, null);
	}

	/**
	 * If no row has this id, the cursor is empty and reading a column from it throws.
	 */
	public Cursor fetchNote(long rowId) throws SQLException {
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_TITLE, KEY_DATE, KEY_BODY, KEY_PHOTO },
				KEY_ROWID + "=?", new String[] { String.valueOf(rowId) },
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * The date is overwritten as well, and the result is true only when a row with this id exists.
	 */
	public boolean updateNote(long rowId, String title, String body, String date, String photo) {
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE, title);
		args.put(KEY_BODY, body);
		args.put(KEY_PHOTO, photo);
		args.put(KEY_DATE, date);
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=?",
				new String[] { String.valueOf(rowId) }) > 0;
	}

}
