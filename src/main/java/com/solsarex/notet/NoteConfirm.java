package com.solsarex.notet;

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
 * Read-only view of one note, found by the "_id" row id. The action bar offers edit and delete,
 * and both close this screen.
 */
public class NoteConfirm extends Activity {
	
	 private static final int ACTIVITY_EDIT=1 ;

	 private NoteDbAdapter mDbHelper ;
	 private TextView iTitleText;
	 private TextView iBodyText;
	 private Long mRowId;
	 private Cursor note ;
     private ImageView image;
     private String iImagePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		mDbHelper = new NoteDbAdapter (this) ;
		mDbHelper.open() ;
		
		setContentView(R.layout.activity_confirm);
		
		this.setTitle(" Bucket");
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(null);
		iTitleText= (TextView) findViewById(R.id.item_title);
		iBodyText= (TextView) findViewById(R.id.item_body);
		image = (ImageView) findViewById (R.id.picture);
		
		// A row id in the saved state takes precedence. The launching intent's extra is read only
		// when the saved state has none.
		mRowId = (savedInstanceState == null) ? null :
			(Long) savedInstanceState.getSerializable(NoteDbAdapter.KEY_ROWID);
		if (mRowId == null) {
			Bundle extras = getIntent().getExtras();
			// Bundle.getLong returns 0 when the key is absent, so extras without "_id" yield row 0
			// rather than null.
			mRowId = extras != null ? extras.getLong(NoteDbAdapter.KEY_ROWID)
						: null;
		}
		
		populateFields();
	}
	
	private void populateFields() {
		if (mRowId != null) {
			note = mDbHelper.fetchNote(mRowId);
			// The activity now owns the cursor's lifecycle and deactivates and closes it along
			// with the screen.
			startManagingCursor(note);
			iTitleText.setText(
					note.getString(note.getColumnIndexOrThrow(NoteDbAdapter.KEY_TITLE)));
			iBodyText.setText(
					note.getString(note.getColumnIndexOrThrow(NoteDbAdapter.KEY_BODY)));
			iImagePath = note.getString(note.getColumnIndexOrThrow(NoteDbAdapter.KEY_PHOTO));
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int screenWidth = displayMetrics.widthPixels;
			int screenHeight = displayMetrics.heightPixels;
			Bitmap bm_temp = BitmapFactory.decodeFile(iImagePath);
			// Stretches the photo to the full screen size in pixels and ignores its aspect ratio.
			// For example, a 4000x3000 photo on a 1080x1920 display becomes 1080x1920. A path that
			// decodes to no image, such as an empty one or a removed file, shows no photo.
			Bitmap resize = bm_temp == null ? null
					: Bitmap.createScaledBitmap(bm_temp, screenWidth, screenHeight, true);
			image.setImageBitmap(resize);
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper.close();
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
			if (note != null) {
				note.close();
				note = null;
			}
			if (mRowId != null) {
				mDbHelper.deleteNote(mRowId);
			}
			finish();
			break; 
		case R.id.action_item_edit:
			// This screen finishes right after launching the editor, so leaving the editor goes to
			// the screen below this one.
			edit_page(mRowId);
			finish();
			break;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
		
	}
	
	void edit_page(long rowId) {
		Intent intent = new Intent(this, NoteAdd.class);
		intent.putExtra(NoteDbAdapter.KEY_ROWID, rowId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, ACTIVITY_EDIT);
	}
}
