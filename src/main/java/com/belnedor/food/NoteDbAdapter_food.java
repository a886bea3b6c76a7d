/*
 * Wraps one SQLite table of notes, each with a title, date, body, photo path and autoincrement
 * _id, for the note activities. open must run before any query or write, since it creates the
 * helper and the writable database handle; close releases both and sets them back to null. Each
 * single-row call builds its where clause by joining the id column name to the long row id. The
 * column-name constants also serve as the cursor column names and the intent extra keys that the
 * activities use.
 */
package com.belnedor.food;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NoteDbAdapter_food {

    public static final String KEY_TITLE_FOOD = "title_food";
    public static final String KEY_DATE_FOOD= "date_food";
    public static final String KEY_BODY_FOOD = "body_food";
    public static final String KEY_PHOTO_FOOD = "photo_food";
    /**
     * Besides naming the row id column, the activities use this string as the key for the id in
     * intent extras and saved state.
     */
    public static final String KEY_ROWID_FOOD = "_id";

    private static final String TAG = "NoteDbAdapter_food";
    private DatabaseHelper_food mDbHelper_food;
    private SQLiteDatabase mDb_food;

    private static final String DATABASE_NAME = "data_food";
    private static final String DATABASE_TABLE = "note_food";
    /**
     * Raising this number makes onUpgrade run on the next open, and onUpgrade drops every stored
     * note.
     */
    private static final int DATABASE_VERSION = 1;

    private final Context mCtx_food;

    /**
     * SQLiteOpenHelper calls onCreate when the database file does not exist yet, and onUpgrade
     * when the stored version is lower than DATABASE_VERSION.
     */
    private static class DatabaseHelper_food extends SQLiteOpenHelper {

        DatabaseHelper_food(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        //DATABASE Manufacture
        private static final String DATABASE_CREATE_food =
            "create table note_food (_id integer primary key autoincrement, "
            + "title_food text not null, date_food text not null, body_food text not null, photo_food text not null);";

        @Override
        //Make Database
        public void onCreate(SQLiteDatabase db_food) {

        	// Every column is not null, so each insert and update must supply four non-null
        	// strings; NoteAdd_food stores an empty string when a note has no photo.
        	db_food.execSQL(DATABASE_CREATE_food);
        	
        }

        @Override
        public void onUpgrade(SQLiteDatabase db_food, int oldVersion_food, int newVersion_food) {
            Log.w(TAG, "Upgrading database from version " + oldVersion_food + " to "
                    + newVersion_food + ", which will destroy all old data_food");
            // The table is dropped and then rebuilt empty by onCreate, so an upgrade loses all
            // rows.
            db_food.execSQL("DROP TABLE IF EXISTS note_food");
            onCreate(db_food);
        }
    }
    
    //DB Start
    public NoteDbAdapter_food(Context ctx) {
        this.mCtx_food = ctx;
    }

    public NoteDbAdapter_food open() throws SQLException {
        mDbHelper_food = new DatabaseHelper_food(mCtx_food);
        // The first call creates or upgrades the file through the helper, and it throws if the
        // database cannot be opened.
        mDb_food = mDbHelper_food.getWritableDatabase();
        return this;
    }

    public void closeDB() {
    	// This acts only while both handles are set, so a second call does nothing; after it, open
    	// must run again before any query.
    	if ((mDbHelper_food != null) && (mDb_food != null)) {
    		mDbHelper_food.close();
    		mDbHelper_food = null;
    		mDb_food = null;
    	}
    }

    public void close() {
    	closeDB();
    }
    public long createNote_food(String title_food, String body_food, String date_food, String photo_food) {
        ContentValues initialValues_food = new ContentValues();
     
        //Database Title Manufacture
        initialValues_food.put(KEY_TITLE_FOOD, title_food);
        initialValues_food.put(KEY_BODY_FOOD, body_food);
        initialValues_food.put(KEY_DATE_FOOD, date_food);
        initialValues_food.put(KEY_PHOTO_FOOD, photo_food);

        // insert returns the new row id, or -1 on failure, and NoteAdd_food checks for that value.
        return mDb_food.insert(DATABASE_TABLE, null, initialValues_food);
       
    }

    public boolean deleteNote_food(long rowId) {
        // The result is true when at least one row was removed and false for an id that is not
        // stored.
        return mDb_food.delete(DATABASE_TABLE, KEY_ROWID_FOOD + "=" + rowId, null) > 0;
    }

    /**
     * Returns every row with all five columns, in no set order, and the cursor is not moved.
     */
    public Cursor fetchAllNotes_food() {
        return mDb_food.query(DATABASE_TABLE, new String[] { KEY_ROWID_FOOD, KEY_TITLE_FOOD, KEY_DATE_FOOD,
                KEY_BODY_FOOD, KEY_PHOTO_FOOD}, null, null, null, null, null);
    }

    /**
     * For an id that is not stored, moveToFirst returns false and the returned cursor is empty.
     */
    public Cursor fetchNote_food(long rowId) throws SQLException {
        Cursor mCursor_food =
                mDb_food.query(true, DATABASE_TABLE, new String[] { KEY_ROWID_FOOD,
                        KEY_TITLE_FOOD, KEY_DATE_FOOD, KEY_BODY_FOOD, KEY_PHOTO_FOOD }, KEY_ROWID_FOOD
                        + "=" + rowId, null, null, null, null, null);
        if (mCursor_food != null) {
            mCursor_food.moveToFirst();
        }
        return mCursor_food;
    }
    public boolean updateNote_food(long rowId, String title_food, String body_food, String date_food, String photo_food) {
        ContentValues args_food = new ContentValues();
        args_food.put(KEY_TITLE_FOOD, title_food);
        args_food.put(KEY_BODY_FOOD, body_food);
        args_food.put(KEY_PHOTO_FOOD, photo_food);
        args_food.put(KEY_DATE_FOOD, date_food);
        // All four data columns are overwritten, the date included; the result is true only when a
        // row with this id existed.
        return mDb_food.update(DATABASE_TABLE, args_food, KEY_ROWID_FOOD + "=" + rowId, null) > 0;
    }
}
