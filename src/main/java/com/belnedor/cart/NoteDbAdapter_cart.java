/*
 * Wraps one SQLite table of entries, each with a title, date, body and photo path. open must be
 * called before any other method, because it creates the helper and gets the writable database.
 * close releases both and sets them to null. Create, update, fetch and delete address rows by the
 * _id column, and fetch returns a cursor already moved to its row.
 */
package com.belnedor.cart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NoteDbAdapter_cart {
	public static final String KEY_TITLE_CART = "title_cart";
	public static final String KEY_BODY_CART = "body_cart";
	public static final String KEY_PHOTO_CART = "photo_cart";
	public static final String KEY_DATE_CART = "date_cart";
	/**
	 * Both activities pass the row id under this key, in intent extras and in saved state.
	 */
	public static final String KEY_ROWID_CART = "_id";

	private static final String TAG = "NoteDbAdapter_cart";
	private DatabaseHelper_cart mDbHelper_cart;
	private SQLiteDatabase mDb_cart;

	private static final String DATABASE_NAME = "data_cart";
	private static final String DATABASE_TABLE = "note_cart";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table, which discards every stored
	 * row.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx_cart;

	/**
	 * All four text columns are not null, so callers must pass a non-null string even for an entry
	 * with no photo.
	 */
	private static final String DATABASE_CREATE =

			"create table note_cart ("
			// Name for "ID" colum...easiest to use auto increment
					+ "_id integer primary key autoincrement, "
					// The title of the note
					+ "title_cart text not null, "
					// The date the note was created
					+ "date_cart text not null, "
					// The body of the note
					+ "body_cart text not null, "
					// File path of the attached image
					+ "photo_cart text not null" + ");";

	private static class DatabaseHelper_cart extends SQLiteOpenHelper {
		DatabaseHelper_cart(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db_cart) {
			db_cart.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db_cart, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data_cart");
			db_cart.execSQL("DROP TABLE IF EXISTS note_cart");
			onCreate(db_cart);
		}
	}

	public NoteDbAdapter_cart(Context ctx) {
		this.mCtx_cart = ctx;
	}

	public NoteDbAdapter_cart open() throws SQLException {
		mDbHelper_cart = new DatabaseHelper_cart(mCtx_cart);
		// On the first call this creates the file and runs onCreate, and it throws if the database
		// cannot be opened.
		mDb_cart = mDbHelper_cart.getWritableDatabase();
		return this;
	}

	public void closeDB() {
		// Because of this check, close does nothing before open or after a first close.
		if (mDbHelper_cart != null && mDb_cart != null) {
			mDbHelper_cart.close();
			mDbHelper_cart=null;
			mDb_cart=null;
		}
	}

	public void close() {
		closeDB();
	}

	public long createNote_cart(String title_cart, String body_cart,
			String date_cart, String photo_cart) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TITLE_CART, title_cart);
		initialValues.put(KEY_BODY_CART, body_cart);
		initialValues.put(KEY_DATE_CART, date_cart);
		initialValues.put(KEY_PHOTO_CART, photo_cart);

		// Returns the new row id, or -1 if the insert fails, for example when a not-null column
		// gets null.
		return mDb_cart.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deleteNote_cart(long rowId_cart) {
		// True only when a row with this id existed and was removed.
		return mDb_cart.delete(DATABASE_TABLE, KEY_ROWID_CART + "=" + rowId_cart,
				null) > 0;
	}

	public Cursor fetchAllNotes_cart() {
		// Returns every row with all five columns, in no set order.
		return mDb_cart.query(DATABASE_TABLE, new String[] { KEY_ROWID_CART,
				KEY_TITLE_CART, KEY_DATE_CART, KEY_BODY_CART, KEY_PHOTO_CART },
				null, null, null, null, null);
	}

	public Cursor fetchNote_cart(long rowId_cart) throws SQLException {

		Cursor mCursor_cart =

		mDb_cart.query(true, DATABASE_TABLE, new String[] { KEY_ROWID_CART,
				KEY_TITLE_CART, KEY_DATE_CART, KEY_BODY_CART, KEY_PHOTO_CART },
				KEY_ROWID_CART + "=" + rowId_cart, null, null, null, null, null);
		if (mCursor_cart != null) {
			// When no row matches, moveToFirst returns false and the cursor stays before the first
			// row, so the callers' getString calls would fail.
			mCursor_cart.moveToFirst();
		}
		return mCursor_cart;

	}

	public boolean updateNote_cart(long rowId_cart, String title_cart,
			String body_cart, String date_cart, String photo_cart) {
		ContentValues args = new ContentValues();
		args.put(KEY_TITLE_CART, title_cart);
		args.put(KEY_BODY_CART, body_cart);
		args.put(KEY_PHOTO_CART, photo_cart);
		args.put(KEY_DATE_CART, date_cart);

		// Returns true when a row changed. The date column is overwritten as well, with whatever
		// date the caller passes.
		return mDb_cart.update(DATABASE_TABLE, args, KEY_ROWID_CART + "="
				+ rowId_cart, null) > 0;
	}

}
