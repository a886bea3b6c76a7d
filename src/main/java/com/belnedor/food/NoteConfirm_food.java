/*
 * Shows one stored note read-only: its title, its body and its photo scaled to the screen, loaded
 * by row id from saved state or from the launching intent. The database adapter opens in onCreate
 * and closes in onDestroy, after the activity has closed its managed cursors. The action bar
 * offers three actions. Back simply finishes. Edit opens NoteAdd_food on the same id and finishes
 * this screen. Delete closes the cursor, removes the row and then finishes.
 */
package com.belnedor.food;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.sssj.bucket.R;

public class NoteConfirm_food extends Activity {
	private TextView iTitleText_food;
	private TextView iBodyText_food;
	private Long mRowId_food;
	private NoteDbAdapter_food mDbHelper_food;
	private Cursor note_food;

	private String iImagePath_food;
	private ImageView image_food;
	private static final int ACTIVITY_EDIT = 3;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mDbHelper_food = new NoteDbAdapter_food(this);
		mDbHelper_food.open();
		
		setContentView(R.layout.activity_confirm);
		setTitle(" Bucket");
		getActionBar().setDisplayHomeAsUpEnabled(true); //Show Back Button
		getActionBar().setBackgroundDrawable(null); //get rid of shadow ActionBar
		
		iTitleText_food = (TextView) findViewById(R.id.item_title);
		iBodyText_food = (TextView) findViewById(R.id.item_body);
		image_food = (ImageView) findViewById(R.id.picture);
		
		// An id from saved state wins over the intent extra. If extras exist but lack the key,
		// getLong returns 0, which matches no row, because autoincrement ids start at 1.
		mRowId_food = (savedInstanceState == null) ? null : (Long) savedInstanceState
				.getSerializable(NoteDbAdapter_food.KEY_ROWID_FOOD);
		if (mRowId_food == null) {
			Bundle extras = getIntent().getExtras();
			mRowId_food = extras != null ? extras.getLong(NoteDbAdapter_food.KEY_ROWID_FOOD) : null;
		}
		
		populateFields();
	}

	/**
	 * fetchNote_food has already moved the cursor to its first row, so the columns are read at
	 * once; startManagingCursor ties the cursor to this activity's lifecycle.
	 */
	private void populateFields() {
		if (mRowId_food != null) {
			note_food = mDbHelper_food.fetchNote_food(mRowId_food);
			startManagingCursor(note_food);
			iTitleText_food.setText(note_food.getString(note_food
					.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_TITLE_FOOD)));
			iBodyText_food.setText(note_food.getString(note_food
					.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_BODY_FOOD)));
			
			iImagePath_food = note_food.getString(note_food.getColumnIndexOrThrow(NoteDbAdapter_food.KEY_PHOTO_FOOD));
			
			// On a 1080x1920 screen, every photo becomes exactly 1080x1920 pixels, whatever its
			// own size.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			
			// Stretches the image to the full screen size in pixels without keeping its aspect
			// ratio. A path that decodes to no image, such as an empty one or a removed file, shows
			// no photo.
			Bitmap image = BitmapFactory.decodeFile(iImagePath_food);
			Bitmap resizeImage = image == null ? null : Bitmap.createScaledBitmap(image, width, height, true);

			image_food.setImageBitmap(resizeImage);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper_food.close();
	}
	
	//ActionBar
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.confirmbar, menu);
		return true;
	}
	
	// ActionBar Button
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
				
			//Edit Button	
			case R.id.action_item_edit:
				// The editor is started and then this screen finishes, so leaving the editor goes
				// back past this screen to whatever opened it.
				edit_page(mRowId_food);
				finish();
				return true;
				
			//Delete Button	
			case R.id.action_item_del:
				// The cursor is closed before its row is removed. deleteNote_food's result,
				// whether a row was actually removed, is not used here.
				if (note_food != null) {
					note_food.close();
					note_food = null;
				}
				
				if (mRowId_food != null) {
					mDbHelper_food.deleteNote_food(mRowId_food);
				}
				finish();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
		
		/**
		 * Passes the id as a long extra under the same key that NoteAdd_food reads, and turns off
		 * the transition animation.
		 */
		void edit_page(long id_food){
			Intent it = new Intent(NoteConfirm_food.this, NoteAdd_food.class);
			it.putExtra(NoteDbAdapter_food.KEY_ROWID_FOOD, id_food);
			it.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(it, ACTIVITY_EDIT);
		}

}
