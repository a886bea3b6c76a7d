/*
 * Wraps one SQLite table of entries, each row holding an autoincrement id and four text columns
 * for title, date, body and photo path. open must run before any insert, query, update or delete,
 * since these use the database it obtains; close releases that database. Row ids go into the WHERE
 * clause as plain numbers. Each fetch returns a cursor that the caller must close or hand to its
 * activity.
 */
package com.belnedor.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NoteDbAdapter_book {

	public static final String KEY_TITLE_BOOK = "title_book";
	public static final String KEY_BODY_BOOK = "body_book";
	public static final String KEY_DATE_BOOK = "date_book";
	/**
	 * Named _id, the column name Android's cursor adapters expect for row ids.
	 */
	public static final String KEY_ROWID_BOOK = "_id";
	public static final String KEY_PHOTO_BOOK = "photo_book";
	

	private static final String TAG = "NoteDbAdapter_book";
	private DatabaseHelper_book mDbHelper_book;
	private SQLiteDatabase mDb_book;

	/**
	 * Every text column is not null, so callers pass empty strings rather than null, as the editor
	 * does for a missing photo path.
	 */
	private static final String DATABASE_CREATE = "create table note_book "
		+ "(_id integer primary key autoincrement, "
		+ "title_book text not null, " 
		+ "date_book text not null, "
		+ "body_book text not null, "
		+ "photo_book text not null);";

	private static final String DATABASE_NAME = "data_book";
	private static final String DATABASE_TABLE = "note_book";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table, losing all stored rows.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx_book;

	private static class DatabaseHelper_book extends SQLiteOpenHelper {
		DatabaseHelper_book(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
					+ ", which will destroy all old data_book");
			db.execSQL("DROP TABLE IF EXISTS note_book");
			onCreate(db);
		}
	}

	public NoteDbAdapter_book(Context ctx) {
		this.mCtx_book = ctx;
	}

	public NoteDbAdapter_book open() throws SQLException {
		mDbHelper_book = new DatabaseHelper_book(mCtx_book);
		// On first use this creates the database file and runs the helper's onCreate to build the
		// table.
		mDb_book = mDbHelper_book.getWritableDatabase();
		return this;
	}
	
	 public void closeDB() {
	        // Clearing both fields makes a second close do nothing.
	        if(mDbHelper_book != null && mDb_book != null )
	        {
	            mDbHelper_book.close();
	            mDbHelper_book = null;
	            mDb_book = null;
	        }
	 }
	
	public void close() {
		closeDB();
	}
	
	public long createNote_book(String title_book, String body_book, String date_book, String photo_book) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE_BOOK, title_book);
		initialValues.put(KEY_BODY_BOOK, body_book);
		initialValues.put(KEY_DATE_BOOK,date_book);
		initialValues.put(KEY_PHOTO_BOOK,photo_book);
		// Returns the new row id, or -1 when the insert fails.
		return mDb_book.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteNote_book(long rowId) {
		// True only when at least one row matched the id.
		return mDb_book.delete(DATABASE_TABLE, KEY_ROWID_BOOK + "=" + rowId, null) > 0;
	}

	public Cursor fetchAllNotes_book() {
		return mDb_book.query(DATABASE_TABLE, 
				new String[] {KEY_ROWID_BOOK, KEY_TITLE_BOOK,
						KEY_DATE_BOOK, KEY_BODY_BOOK,KEY_PHOTO_BOOK }, null, null, null, null, null);
	}

	public Cursor fetchNote_book(long rowId) throws SQLException {
		// A distinct query on the primary key yields at most one row, and moving to it lets
		// callers read columns at once. With no match the cursor is empty and reads from it throw.
		Cursor mCursor_book = mDb_book.query(true, DATABASE_TABLE,
				new String[] {KEY_ROWID_BOOK,KEY_TITLE_BOOK,
						KEY_DATE_BOOK, KEY_BODY_BOOK,KEY_PHOTO_BOOK }, KEY_ROWID_BOOK + "=" + rowId, null, null,
				null, null, null);
		if (mCursor_book != null) {
			mCursor_book.moveToFirst();
		}
		return mCursor_book;
	}
	
	public boolean updateNote_book(long rowId, String title_book, String body_book, String date_book, String photo_book) {
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE_BOOK, title_book);
		args.put(KEY_BODY_BOOK, body_book);
		args.put(KEY_PHOTO_BOOK, photo_book);
		args.put(KEY_DATE_BOOK, date_book);
		// False when no row has that id.
		return mDb_book.update(DATABASE_TABLE, args,
				KEY_ROWID_BOOK + "=" + rowId, null) > 0;
	}

}
