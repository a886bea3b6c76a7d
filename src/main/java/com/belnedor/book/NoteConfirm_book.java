/*
 * Shows one stored entry read-only: its title, body and photo, loaded once in onCreate using the
 * row id from saved state or from the launching intent. The edit item opens NoteAdd_book for the
 * same row and closes this screen. The delete item removes the row and closes the screen.
 */
package com.belnedor.book;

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

public class NoteConfirm_book extends Activity {
	/**
	 * Request code passed when starting the editor.
	 */
	private static final int ACTIVITY_EDIT = 5; 
	private Long mRowId_book;
	private NoteDbAdapter_book mDbHelper_book;
	private Cursor note_book;
	private TextView iTitleText_book;
	private TextView iBodyText_book;
	private ImageView image_book;
	private String iImagePath_book;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
   {
        super.onCreate(savedInstanceState);
        
        mDbHelper_book = new NoteDbAdapter_book(this);
        mDbHelper_book.open();
        
        setContentView(R.layout.activity_confirm);
        setTitle(" Bucket");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(null);
        
        
        iTitleText_book = (TextView) findViewById(R.id.item_title);
        iBodyText_book = (TextView) findViewById(R.id.item_body);
        image_book = (ImageView) findViewById(R.id.picture);
        
        
        // Saved state is checked first, then the intent extras.
        mRowId_book = (savedInstanceState == null) ? null :
            (Long) savedInstanceState.getSerializable(NoteDbAdapter_book.KEY_ROWID_BOOK);
        if (mRowId_book == null) {
            Bundle extras = getIntent().getExtras();            
            mRowId_book = extras != null ? extras.getLong(NoteDbAdapter_book.KEY_ROWID_BOOK)
                                    : null;
        }
        populateFields();
    }
	
	/**
	 * Runs only from onCreate, so the view shows the row as it was when the screen opened.
	 */
	private void populateFields() {
        if (mRowId_book != null) {
         
        	note_book = mDbHelper_book.fetchNote_book(mRowId_book);
        	startManagingCursor(note_book);
            iTitleText_book.setText(note_book.getString(
                    note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_TITLE_BOOK)));
            iBodyText_book.setText(note_book.getString(
                    note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_BODY_BOOK)));
            iImagePath_book = note_book.getString(note_book.getColumnIndexOrThrow(NoteDbAdapter_book.KEY_PHOTO_BOOK));
            
            // The display size in pixels is the target size for the photo.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int nViewWidth = dm.widthPixels;
            int nViewHeight = dm.heightPixels;
            // The image is stretched to the full display size without keeping its aspect ratio.
            // For example, a 1000x500 photo on a 1080x1920 display becomes 1080x1920. A path that
            // decodes to no image, such as an empty one or a removed file, shows no photo.
            Bitmap bitmap = BitmapFactory.decodeFile(iImagePath_book);
            Bitmap resize_bitmap = bitmap == null ? null : Bitmap.createScaledBitmap(bitmap,nViewWidth,nViewHeight, true);
            image_book.setImageBitmap(resize_bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Managed cursors are closed by super.onDestroy, so the database can close after it.
        mDbHelper_book.close();
    }
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.confirmbar, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.action_item_edit:
			// Starts the editor for this row, then finishes, so this screen is not shown again
			// after the editor closes.
			edit_page(mRowId_book);
			finish();
			return true;
			
		case R.id.action_item_del:
			// 해당 Cursor의 현재 레코드를 삭제하고 화면을 종료한다.
			if(note_book != null)
	        {
	            note_book.close();
	            note_book = null;
	        }
			// Unlike the editor, this screen runs no save on pause, so the row stays deleted.
			if(mRowId_book != null)  mDbHelper_book.deleteNote_book(mRowId_book);
	        finish();
			return true;
		
		case android.R.id.home:
            finish();
            return true;
		
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Passes the row id under the same key the editor reads from its extras, and the flag
	 * suppresses the transition animation.
	 */
	void edit_page(long id_book){
		Intent intent = new Intent(this, NoteAdd_book.class);
		 intent.putExtra(NoteDbAdapter_book.KEY_ROWID_BOOK,id_book);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
		 startActivityForResult(intent, ACTIVITY_EDIT);
	}
	
}
