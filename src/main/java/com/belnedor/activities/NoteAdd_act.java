/*
 * Edits one note in the app's SQLite store: a title, a body, today's date and an optional gallery
 * photo path. onCreate opens NoteDbAdapter_act, takes a row id from saved state or the launching
 * intent, and loads that row; with no id the screen starts empty. Each pause, state save, photo
 * pick and press of the save button calls saveState, which inserts the note once and then updates
 * that same row through mRowId_act. Delete removes the row and sets a flag so later saves are
 * skipped.
 */
package com.belnedor.activities;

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

public class NoteAdd_act extends Activity {
	
	Button btn_Find ;
	/**
	 * Request code that ties the gallery pick started by the photo button to the result checked in
	 * onActivityResult.
	 */
	final int REQ_CODE_SELECT_IMAGE=100;
	private EditText mTitleText_act;
	private EditText mBodyText_act;
	/**
	 * Null until the note has a database row; saveState sets it after the first successful insert,
	 * and later saves then become updates of that row.
	 */
	private Long mRowId_act;
	private ImageView image_act;
	private TextView mDateText_act;
	private NoteDbAdapter_act mDbHelper_act;
	/**
	 * Path of the chosen photo from the media store, or the stored path loaded by populateFields;
	 * it may stay null.
	 */
	private String mImagePath_act;
	/**
	 * Cursor on the loaded row, managed by the activity; the delete menu item closes it before
	 * removing the row.
	 */
	private Cursor note_act;
	// Set by delete, so the pause that follows finish does not store the note again.
	private boolean mDeleted_act;
	public static int numTitle=1;
	/**
	 * Public static, so one value is shared by every instance; it holds the date formatted in the
	 * most recent onCreate and is written into the row by each saveState, so saving an older note
	 * rewrites its date to the day the screen was opened.
	 */
	public static String curDate="";
	/**
	 * Set to the loaded body by populateFields and not read in this class.
	 */
	public static String curText="";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mDbHelper_act = new NoteDbAdapter_act(this);
		mDbHelper_act.open();
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(null);
		
		setContentView(R.layout.activity_edit);
		this.setTitle(" New Bucket");
		
		mTitleText_act = (EditText) findViewById(R.id.title);
		mBodyText_act = (EditText) findViewById(R.id.body);
		mDateText_act =(TextView) findViewById(R.id.date);
		image_act = (ImageView) findViewById(R.id.SelectedImage);
        
        image_act.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				imageUpdate();
				return false;
			}
		});

		long msTime = System.currentTimeMillis();
		Date curDateTime = new Date(msTime);
		
		// The pattern gives year, month and day separated by slashes, with month and day not
		// zero-padded.
		SimpleDateFormat formatter = new SimpleDateFormat("y'/'M'/'d");
		curDate = formatter.format(curDateTime);

		mDateText_act.setText(""+curDate);
		// A saved bundle wins over the intent extra, so after recreation the screen keeps the id
		// that saveState gave a new note rather than inserting another.
		mRowId_act = (savedInstanceState == null) ? null :
			(Long) savedInstanceState.getSerializable(NoteDbAdapter_act.KEY_ROWID_ACT);
		if (mRowId_act == null) {
			Bundle extras = getIntent().getExtras();
			mRowId_act = extras != null ? extras.getLong(NoteDbAdapter_act.KEY_ROWID_ACT)
						: null;
		}
		
		btn_Find=(Button)findViewById(R.id.btn_Find);
		btn_Find.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intents = new Intent(Intent.ACTION_PICK);
				
				intents.setType("vnd.android.cursor.dir/image");
				
				intents.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				
				startActivityForResult(intents, REQ_CODE_SELECT_IMAGE);
				
			}
		});
		
		populateFields();
	}
	
	void imageUpdate() {
		// Replaces the photo with a new gallery pick, as the photo button does.
		btn_Find.performClick();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode==REQ_CODE_SELECT_IMAGE) {
    		if(resultCode==Activity.RESULT_OK) {
    			try {
    				// Decodes the picked image at full size for display; the path stored in the
    				// note is looked up separately by getPath.
    				Bitmap image_bitmap = 
    						MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
    				image_act.setImageBitmap(image_bitmap);
    				mImagePath_act = getPath(data.getData());
    				// Saved at once, so onResume's populateFields reloads the new path.
    				saveState();
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}  catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    }
    
    /**
     * Asks the media store for the file path column of the picked content URI and reads its first
     * row. Any failure is printed and yields null.
     */
    private String getPath(Uri uri){
        String path = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
            
        return path;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(R.menu.editbar, menu);
    	return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
    
		case android.R.id.home:
			
			// Leaving also runs onPause, which saves the current text.
			finish();
			break;
			
		case R.id.action_item_del:
			if (note_act != null) {
				note_act.close();
				note_act = null;
			}
			if (mRowId_act != null) {
				mDbHelper_act.deleteNote_act(mRowId_act);
			}
			mDeleted_act = true;
			finish();
			break; 
			
		case R.id.action_item_save:
			saveState();
			finish();
				
			
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

	private void populateFields() {
		if (mRowId_act != null) {
			note_act = mDbHelper_act.fetchNote_act(mRowId_act);
			startManagingCursor(note_act);
			mTitleText_act.setText(
					note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_TITLE_ACT)));
			mBodyText_act.setText(
					note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_BODY_ACT)));
			curText=note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_BODY_ACT));
			mImagePath_act = 
					note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_PHOTO_ACT));
			Bitmap bm = BitmapFactory.decodeFile(mImagePath_act);
			image_act.setImageBitmap(bm);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// saveState runs before the id is written, so a new note is inserted first and its row id,
		// not null, goes into the bundle.
		saveState();
		outState.putSerializable(NoteDbAdapter_act.KEY_ROWID_ACT, mRowId_act);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		saveState();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs after onCreate's populateFields, so a new screen with a row id loads the row
		// twice. Fields show the stored values saved by the last onPause or photo pick.
		populateFields();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper_act.close();
	}
	
	private void saveState() {
		if (mDeleted_act) {
			return;
		}
		String title_act = mTitleText_act.getText().toString();
		String body_act = mBodyText_act.getText().toString();
		// A note with no photo, or whose photo path could not be read, is stored with an empty path.
		String photo_act = mImagePath_act == null ? "" : mImagePath_act;
		
		if (mRowId_act == null) {
			long id_act = mDbHelper_act.createNote_act(title_act, body_act, curDate, photo_act);
			// insert returns -1 on failure; the id then stays null and the next saveState tries a
			// fresh insert.
			if (id_act > 0) {
				mRowId_act = id_act;
			}
		} else {
			mDbHelper_act.updateNote_act(mRowId_act, title_act, body_act, curDate, photo_act);
		}
	}
}
