package com.belnedor.activities;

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

/**
 * Read-only view of one note_act row, found by its "_id" row id. The action bar offers edit and
 * delete, and both close this screen.
 */
public class NoteConfirm_act extends Activity {
	
	 private static final int ACTIVITY_EDIT=2 ;

	 private NoteDbAdapter_act mDbHelper_act ;
	 private TextView iTitleText_act;
	 private TextView iBodyText_act;
	 private Long mRowId_act;
	 private Cursor note_act ;
     private ImageView image_act;
     private String iImagePath_act;
	
	@Override
	protected void onCreate(Bundle savedInstanceState_act) {
		super.onCreate(savedInstanceState_act);
				
		mDbHelper_act = new NoteDbAdapter_act (this) ;
		mDbHelper_act.open() ;
		
		setContentView(R.layout.activity_confirm);
		
		this.setTitle(" Bucket");
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(null);
		
		iTitleText_act= (TextView) findViewById(R.id.item_title);
		iBodyText_act= (TextView) findViewById(R.id.item_body);
		image_act = (ImageView) findViewById (R.id.picture);
		
		// A row id in the saved state takes precedence. The launching intent's extra is read only
		// when the saved state has none.
		mRowId_act = (savedInstanceState_act == null) ? null :
			(Long) savedInstanceState_act.getSerializable(NoteDbAdapter_act.KEY_ROWID_ACT);
		if (mRowId_act == null) {
			Bundle extras = getIntent().getExtras();
			// Bundle.getLong returns 0 when the key is absent, so extras without "_id" yield row 0
			// rather than null.
			mRowId_act = extras != null ? extras.getLong(NoteDbAdapter_act.KEY_ROWID_ACT)
						: null;
		}
		
		populateFields();
	}
	
	private void populateFields() {
		if (mRowId_act != null) {
			note_act = mDbHelper_act.fetchNote_act(mRowId_act);
			// The activity now owns the cursor's lifecycle and deactivates and closes it along
			// with the screen.
			startManagingCursor(note_act);
			iTitleText_act.setText(
					note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_TITLE_ACT)));
			iBodyText_act.setText(
					note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_BODY_ACT)));
			iImagePath_act = note_act.getString(note_act.getColumnIndexOrThrow(NoteDbAdapter_act.KEY_PHOTO_ACT));
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			Bitmap bm_temp = BitmapFactory.decodeFile(iImagePath_act);
			// Stretches the photo to the full screen size in pixels and ignores its aspect ratio.
			// For example, a 3000x3000 photo on a 720x1280 display becomes 720x1280. A path that
			// decodes to no image, such as an empty one or a removed file, shows no photo.
			Bitmap resize = bm_temp == null ? null
					: Bitmap.createScaledBitmap(bm_temp, screenWidth, screenHeight, true);
			image_act.setImageBitmap(resize);
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper_act.close();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Inflate the menu; this adds items to the action bar if it is present.
    	getMenuInflater().inflate(R.menu.confirmbar, menu);
    	return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
    
		case android.R.id.home:

			finish();
			break;
		case R.id.action_item_del:		
			// The managed cursor is closed and cleared before its row is removed, so nothing reads
			// the deleted row afterwards.
			if (note_act != null) {
				note_act.close();
				note_act = null;
			}
			if (mRowId_act != null) {
				mDbHelper_act.deleteNote_act(mRowId_act);
			}
			finish();
			break; 
		case R.id.action_item_edit:
			// This screen finishes right after launching NoteAdd_act, so leaving the editor goes
			// to the screen below this one.
			edit_page(mRowId_act);
			finish();
			break;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
		
	}
	
	void edit_page(long id_act) {
		Intent intent = new Intent(this, NoteAdd_act.class);
		intent.putExtra(NoteDbAdapter_act.KEY_ROWID_ACT, id_act);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, ACTIVITY_EDIT);
	}
}
