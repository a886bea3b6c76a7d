package com.belnedor.food;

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

//ActionBar EditBox
public class NoteAdd_food extends Activity {
	
	/**
	 * Shared across instances; onCreate overwrites curDate each time, and populateFields
	 * overwrites curText when it loads a row.
	 */
	public static int numTitle = 1;
	public static String curDate = "";
	public static String curText = "";
	
	// Lists
	private EditText mTitleText_food;
	private TextView mDateText_food;
	private EditText mBodyText_food;
	private String mImagePath_food;
	private Long mRowId_food;
	private NoteDbAdapter_food mDbHelper_food;

	// Addition
	private ImageView image_food;
	Button btn_Find;
	/**
	 * Tags the image-picker request so onActivityResult can tell its reply from any other result.
	 */
	final int REQ_CODE_SELECT_IMAGE = 100;
	private Cursor note_food;
	// Set by delete, so the pause that follows finish does not store the note again.
	private boolean mDeleted_food;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Open Database and get View Layout
		mDbHelper_food = new NoteDbAdapter_food(this);
		mDbHelper_food.open();
		
		getActionBar().setDisplayHomeAsUpEnabled(true); // *Use ActionBar
		getActionBar().setBackgroundDrawable(null); // *get rid of shadow ActionBar

		setContentView(R.layout.activity_edit);
		setTitle(" New Bucket");

		mTitleText_food = (EditText) findViewById(R.id.title);
		mBodyText_food = (EditText) findViewById(R.id.body);
		mDateText_food = (TextView) findViewById(R.id.date);

		//LongClick on the picture
		image_food = (ImageView) findViewById(R.id.SelectedImage);
		// Returning false leaves the long click unconsumed, so other touch handling on the view
		// still runs.
		image_food.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				imageUpdate();
				return false;
			}
		});	

		//date system
		long msTime = System.currentTimeMillis();
		Date curDateTime = new Date(msTime);
		//Date Form
		SimpleDateFormat formatter = new SimpleDateFormat("y'/'M'/'d");
		curDate = formatter.format(curDateTime);
		
		// saveState writes this same value on every save, so an update also replaces the stored
		// date with the day the editor was opened.
		mDateText_food.setText("" + curDate);
		
		//Restore the row id from saved state or intent extras
		mRowId_food = (savedInstanceState == null) ? null
				: (Long) savedInstanceState.getSerializable(NoteDbAdapter_food.KEY_ROWID_FOOD);
		// Saved state takes priority over the launch extras, so a recreated editor keeps the row
		// it already inserted instead of creating another.
		if (mRowId_food == null) {
			Bundle extras = getIntent().getExtras();
			mRowId_food = extras != null ? extras.getLong(NoteDbAdapter_food.KEY_ROWID_FOOD) : null;
		}

		//Add Picture Button
		btn_Find = (Button) findViewById(R.id.btn_Find);
		btn_Find.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
				intent.setData(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The chosen image comes back through onActivityResult with this request code.
				startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);
			}
		});

		populateFields();
	}

	void imageUpdate(){
		// Replaces the photo with a new gallery pick, as the photo button does.
		btn_Find.performClick();
	}

	//Set Image Data -> Background
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick does nothing, so the previously chosen image and path stay.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQ_CODE_SELECT_IMAGE) {

				try {
					
					Bitmap image_bitmap = 
							MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					image_food.setImageBitmap(image_bitmap);
					// The bitmap is shown before the path is looked up, so if getPath fails the
					// note is saved with no photo and the reload on resume clears the preview.
					mImagePath_food = getPath(data.getData());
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
	
	//Image Get Path
	 private String getPath(Uri uri){
	        String path = null;
	        
	        try {
	            String[] projection = { MediaStore.Images.Media.DATA};
	            // On any failure, including an empty cursor, the exception is caught and null is
	            // returned.
	            Cursor cursor = managedQuery(uri, projection, null, null, null);
	            int column_index_food = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	            cursor.moveToFirst();
	              
	            path = cursor.getString(column_index_food);
	            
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

	//ActionBar Button
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			
			return true;
			
		// Save Button
		case R.id.action_item_save:
			saveState();
			NoteAdd_food.this.finish();
			return super.onOptionsItemSelected(item);
			
		// Delete Button
		case R.id.action_item_del:
			// The cursor is released before its row is deleted, so it does not outlive the row.
			if (note_food != null) {
				note_food.close();
				note_food = null;
			}
			
			if (mRowId_food != null) {
				mDbHelper_food.deleteNote_food(mRowId_food);
			}
			mDeleted_food = true;
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only existing rows are loaded; a new note keeps its empty fields.
	 */
	private void populateFields() {
		if (mRowId_food != null) {
			note_food = mDbHelper_food.fetchNote_food(mRowId_food);

			startManagingCursor(note_food);

			mTitleText_food.setText(note_food.getString(
					note_food.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_TITLE_FOOD)));
			mBodyText_food.setText(note_food.getString(
					note_food.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_BODY_FOOD)));

			curText = note_food.getString(note_food.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_BODY_FOOD));
			mImagePath_food = note_food.getString(note_food.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_PHOTO_FOOD));
			// 사진 경로 불러오기
			Bitmap bm = BitmapFactory.decodeFile(mImagePath_food);
			image_food.setImageBitmap(bm);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The row is written first, so the id stored below is the one created by this save.
		saveState();
		outState.putSerializable(NoteDbAdapter_food.KEY_ROWID_FOOD, mRowId_food);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause saves. The first save inserts and keeps the new id, so later saves update
		// that row instead of inserting again.
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs again on every resume, so the fields are reloaded from the database and show
		// what the last save stored.
		populateFields();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper_food.close();
	}

	private void saveState() {
		if (mDeleted_food) {
			return;
		}
		String title_food = mTitleText_food.getText().toString();
		String body_food = mBodyText_food.getText().toString();
		String photo_food = mImagePath_food == null ? "" : mImagePath_food; //Send Image Data, empty if none

		if (mRowId_food == null) {
			// insert returns -1 on failure. The id then stays null, so the next save tries another
			// insert.
			long id_food = mDbHelper_food.createNote_food(title_food, body_food, curDate, photo_food);
			if (id_food > 0) {
				mRowId_food = id_food;
			}
		} else {
			mDbHelper_food.updateNote_food(mRowId_food, title_food, body_food, curDate, photo_food);
		}
	}

}
