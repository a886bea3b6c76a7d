/*
 * Shows one stored entry read-only. The row id comes from saved state or from the launching
 * intent, and populateFields loads the title, body and photo path through the adapter, then
 * decodes the photo and scales it to the screen. The menu goes back, deletes the row, or opens the
 * editor on the same row and finishes. The adapter is opened in onCreate and closed in onDestroy,
 * after the managed cursor.
 */
package com.belnedor.cart;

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

public class NoteConfirm_cart extends Activity {
	private NoteDbAdapter_cart mDbHelper_cart;
	private Cursor note_cart;
	private TextView iTitleText_cart;
	private TextView iBodyText_cart;
	private String iImagePath_cart;
	private ImageView image_cart;
	private Long mRowId_cart;
	private static final int ACTIVITY_EDIT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDbHelper_cart = new NoteDbAdapter_cart(this);
		mDbHelper_cart.open();
		setContentView(R.layout.activity_confirm);
		setTitle(" Bucket");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(null);

		iTitleText_cart = (TextView) findViewById(R.id.item_title);
		iBodyText_cart = (TextView) findViewById(R.id.item_body);
		image_cart = (ImageView) findViewById(R.id.picture);
		// Saved state is checked first. The intent supplies the id only when saved state has none,
		// and getLong returns 0 if the extras lack the key.
		mRowId_cart = (savedInstanceState == null) ? null
				: (Long) savedInstanceState.getSerializable(NoteDbAdapter_cart.KEY_ROWID_CART);

		if (mRowId_cart == null) {
			Bundle extras = getIntent().getExtras();
			mRowId_cart = (extras != null) ? extras.getLong(NoteDbAdapter_cart.KEY_ROWID_CART) : null;
		}
		populateFields();
	}

	private void populateFields() {
		if (mRowId_cart != null) {
			note_cart = mDbHelper_cart.fetchNote_cart(mRowId_cart);
			// A managed cursor is tied to this activity's lifecycle, which is why onDestroy can
			// close the database right after super.onDestroy.
			startManagingCursor(note_cart);
			iTitleText_cart.setText(note_cart.getString(note_cart
					.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_TITLE_CART)));
			iBodyText_cart.setText(note_cart.getString(note_cart
					.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_BODY_CART)));
			iImagePath_cart = note_cart
					.getString(note_cart
							.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_PHOTO_CART));
			// The screen size in pixels becomes the photo's target size, so its aspect ratio is
			// not kept. For example, a 1000×1000 photo on a 1080×1920 screen is drawn at
			// 1080×1920.
			DisplayMetrics d = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(d);

			int deviceWidth = d.widthPixels;
			int deviceHeight = d.heightPixels;

			// Stretch the stored image to the full screen size. A path that decodes to no image,
			// such as an empty one or a removed file, shows no photo.
			Bitmap calbmp = BitmapFactory.decodeFile(iImagePath_cart);
			Bitmap resize = calbmp == null ? null : Bitmap.createScaledBitmap(calbmp, deviceWidth,
					deviceHeight, true);
			image_cart.setImageBitmap(resize);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper_cart.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.confirmbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_item_del:
			// The cursor on the row is closed before the row is deleted, and the field is cleared
			// so that nothing reads it afterwards.
			if (note_cart != null) {
				note_cart.close();
				note_cart = null;
			}
			if (mRowId_cart != null) {
				mDbHelper_cart.deleteNote_cart(mRowId_cart);
			}
			finish();
			return true;
		case R.id.action_item_edit:

			// Finishing right after launching the editor means that going back from the editor
			// does not return to this screen.
			edit_page(mRowId_cart);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * NoteAdd_cart reads this extra in onCreate whenever it has no saved state, so the editor
	 * opens on the same row.
	 */
	void edit_page(long rowId) {
		Intent i = new Intent(this, NoteAdd_cart.class);
		i.putExtra(NoteDbAdapter_cart.KEY_ROWID_CART, rowId);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(i, ACTIVITY_EDIT);
	}

}
