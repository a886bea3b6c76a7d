/*
 * Edits one bucket entry (a title, a body, today's date and one gallery photo) and stores it as a
 * row through NoteDbAdapter_book. The row id comes from saved state or from the launching intent.
 * Without one, the first saveState inserts a row and keeps its id, so later saves update that row.
 * populateFields loads the row on create and on each resume. saveState writes the fields back on
 * pause, on instance save, after a photo pick and on the save item. The delete item removes the
 * row and sets a flag, so the save run by the pause after finish stores nothing.
 */
package com.belnedor.book;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sssj.bucket.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteAdd_book extends Activity {

	public static int numTitle = 1;
	
	/**
	 * Set in onCreate to the current day and written into the date column by every saveState, so
	 * saving an existing row replaces its stored date with today's.
	 */
	public static String curDate = "";
	/**
	 * Holds the body text of the last row loaded by populateFields.
	 */
	public static String curText = "";
	
	private EditText mTitleText_book;
	private EditText mBodyText_book;
	private TextView mDateText_book;
	/**
	 * Boxed so that null can mark an entry that has no row yet.
	 */
	private Long mRowId_book;
	Button btn_Find;
	private ImageView image_book;
	/**
	 * File path of the chosen photo, taken from the media store or from the row's photo column;
	 * null when no path was found.
	 */
	private String mImagePath_book;
	
	/**
	 * Matched in onActivityResult to recognise the gallery pick.
	 */
	final int REQ_CODE_SELECT_IMAGE = 100;
	
	private NoteDbAdapter_book mDbHelper_book;
	/**
	 * Cursor over the loaded row; each populateFields call replaces it, and the delete item closes
	 * it before removing the row.
	 */
	private Cursor note_book;
	// Set by delete, so the pause that follows finish does not store the row again.
	private boolean mDeleted_book;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
   {
        super.onCreate(savedInstanceState);
        
        // The adapter stays open for the life of the activity and is closed in onDestroy.
        mDbHelper_book = new NoteDbAdapter_book(this);
        mDbHelper_book.open();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(null);

        
        setContentView(R.layout.activity_edit);
        setTitle(" New Bucket");
       
        mTitleText_book = (EditText) findViewById(R.id.title);
        mBodyText_book = (EditText) findViewById(R.id.body);
        mDateText_book = (TextView) findViewById(R.id.date);
        image_book = (ImageView) findViewById(R.id.SelectedImage);
        
        
        image_book.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				imageUpdate();
				// Returning false leaves the long press unconsumed.
				return false;
			}
        });
        
        

        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        // Year, month and day without zero padding, so a month of 3 is shown as 3 rather than 03.
        SimpleDateFormat formatter = new SimpleDateFormat("y'/'M'/'d");
        curDate = formatter.format(curDateTime);
        mDateText_book.setText(""+curDate);
        
        
        // A row id from saved state wins over the intent, so a recreated activity keeps updating
        // the row it inserted earlier.
        mRowId_book = (savedInstanceState == null) ? null :
            (Long) savedInstanceState.getSerializable(NoteDbAdapter_book.KEY_ROWID_BOOK);
        if (mRowId_book == null) {
            Bundle extras = getIntent().getExtras();            
            mRowId_book = extras != null ? extras.getLong(NoteDbAdapter_book.KEY_ROWID_BOOK)
                                    : null;
        }
        
        btn_Find = (Button)findViewById(R.id.btn_Find);
		btn_Find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks the system for one image from external media; the result returns to
				// onActivityResult with REQ_CODE_SELECT_IMAGE.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);
				
			}
		});
		
		
        // Fields are loaded here and again in onResume, which runs right after.
        populateFields();
    }
    
    void imageUpdate(){
        // Replaces the photo with a new gallery pick, as the photo button does.
        btn_Find.performClick();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE_SELECT_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {
				// If the bitmap cannot be read, the image and path stay as they were and nothing
				// is saved.
				try {
					// 이미지 데이터를 비트맵으로 받아온다.
					Bitmap image_bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), data.getData());
					image_book.setImageBitmap(image_bitmap);
					// Only this path is stored, not the bitmap; populateFields decodes the image
					// from the path again.
					mImagePath_book = getPath(data.getData());
					// Saved at once, so onResume's populateFields reloads the new path.
					saveState();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Looks up the file path of a media store Uri through its DATA column. Any failure, such as a
	 * missing column or an empty result, returns null.
	 */
	private String getPath(Uri uri) {
		String path = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };

			// The activity manages this cursor, so it is closed with the activity rather than
			// here.
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(uri, projection, null, null, null);

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return path;
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.editbar, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_item_save:
			// Saves before finishing; the pause that follows saves the same row again as an
			// update.
			saveState();
			finish();
			break;
		case R.id.action_item_del:
			// 해당 Cursor의 현재 레코드를 삭제하고 화면을 종료한다.
			if(note_book != null)
	        {
	            note_book.close();
	            note_book = null;
	        }
			if(mRowId_book != null)  mDbHelper_book.deleteNote_book(mRowId_book);
			// Must be set before finish, because onPause runs afterwards and would otherwise store
			// the entry again, inserting a new row when there is no row id.
			mDeleted_book = true;
	        finish();
			return true;
		case android.R.id.home:
            // Leaves without an explicit save, but onPause still writes the edits.
            finish();
            return true;
		}
		return super.onOptionsItemSelected(item);
	}
    
   

    /**
     * Runs from onCreate and again on every onResume. On resume it reloads what onPause or the
     * photo pick has just saved.
     */
    private void populateFields() {
        if (mRowId_book != null) {
         
        	// fetchNote_book leaves the cursor on its first row, which is the row the getString
        	// calls read.
        	note_book = mDbHelper_book.fetchNote_book(mRowId_book);
        	startManagingCursor(note_book);
            mTitleText_book.setText(note_book.getString(
                    note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_TITLE_BOOK)));
            mBodyText_book.setText(note_book.getString(
                    note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_BODY_BOOK)));
            curText = note_book.getString(
            		note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_BODY_BOOK));
            mImagePath_book = note_book.getString(note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_PHOTO_BOOK));
            // An empty or unreadable path decodes to null, which clears the image view.
            Bitmap bitmap = BitmapFactory.decodeFile(mImagePath_book);
            image_book.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving here also gives a new entry its row id before that id is written to the bundle.
        saveState();
        outState.putSerializable(NoteDbAdapter_book.KEY_ROWID_BOOK, mRowId_book);
        
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also runs after each finish, so leaving by any route stores the fields unless the row
        // was deleted.
        saveState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        populateFields();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Managed cursors are closed by super.onDestroy, so the database can close after it.
        mDbHelper_book.close();
    }

    private void saveState() {
        if (mDeleted_book) {
            return;
        }
        String title_book = mTitleText_book.getText().toString();
        String body_book = mBodyText_book.getText().toString();
        // A row with no photo, or whose photo path could not be read, is stored with an empty path.
        String photo_book = mImagePath_book == null ? "" : mImagePath_book;
        
  
        // insert returns -1 on failure, so the id stays null and the next save tries to insert
        // again; a positive id turns later saves into updates.
        if (mRowId_book == null) {
            long id = mDbHelper_book.createNote_book(title_book,body_book,curDate,photo_book);
            if (id > 0) {
                mRowId_book = id;
            }
            
        } else {
            // If the row no longer exists, the update changes nothing.
            mDbHelper_book.updateNote_book(mRowId_book,title_book,body_book,curDate,photo_book);
            
        }
    }
    
}
