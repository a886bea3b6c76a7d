package com.belnedor.cart;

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

/**
 * Screen for creating or editing one bucket entry (title, body, date, attached photo). Every pause
 * writes the fields to the database, so leaving the screen by any route keeps the text.
 */
public class NoteAdd_cart extends Activity {
	private EditText mTitleText_cart;
	private EditText mBodyText_cart;
	private TextView mDateText_cart;
	private String mImagePath_cart;
	private ImageView image_cart;
	private Long mRowId_cart;
	private NoteDbAdapter_cart mDbHelper_cart;
	private Cursor note_cart;
	/**
	 * Set by delete, so the pause that follows finish does not store the entry again.
	 */
	private boolean mDeleted_cart;
	Button btn_Find;
	/**
	 * Used both to launch the gallery picker and to recognise its reply in onActivityResult.
	 */
	final int REQ_CODE_SELECT_IMAGE = 100;
	public static int numTitle = 1;
	/**
	 * Static, so the value is shared by every instance. onCreate resets it to today's date, and
	 * saveState writes it on each insert and update.
	 */
	public static String curDate = "";
	public static String curText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDbHelper_cart = new NoteDbAdapter_cart(this);
		mDbHelper_cart.open();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(null);
		setContentView(R.layout.activity_edit);
		setTitle(" New Bucket");

		mTitleText_cart = (EditText) findViewById(R.id.title);
		mBodyText_cart = (EditText) findViewById(R.id.body);
		mDateText_cart = (TextView) findViewById(R.id.date);
		image_cart = (ImageView) findViewById(R.id.SelectedImage);

		image_cart.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				imageUpdate();
				return false;
			}
		});

		long msTime = System.currentTimeMillis();
		Date curDateTime = new Date(msTime);

		// Year, month and day with no zero padding, so the third day of the third month prints as
		// "3/3" after the year, not "03/03".
		SimpleDateFormat formatter = new SimpleDateFormat("y'/'M'/'d");
		curDate = formatter.format(curDateTime);

		mDateText_cart.setText("" + curDate);

		// A row id kept in saved state wins over the launch extras, so a recreated screen keeps
		// editing the row that was inserted before it was destroyed.
		mRowId_cart = (savedInstanceState == null) ? null
				: (Long) savedInstanceState.getSerializable(NoteDbAdapter_cart.KEY_ROWID_CART);

		if (mRowId_cart == null) {
			Bundle extras = getIntent().getExtras();
			// getLong yields 0, not null, when extras exist but hold no "_id" key.
			mRowId_cart = (extras != null) ? extras.getLong(NoteDbAdapter_cart.KEY_ROWID_CART) : null;
		}
		btn_Find = (Button) findViewById(R.id.btn_Find);
		btn_Find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("vnd.android.cursor.dir/image");
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 사진을제공하는
																				// 곳의
																				// URI()

				startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);// 사진을
																		// 선택해
																		// 오라는
																		// 액티비티로
																		// 진행
			}
		});

		populateFields();
	}/* end of on Create */

	void imageUpdate() {
		// Replaces the photo with a new gallery pick, as the photo button does.
		btn_Find.performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the gallery pick is handled. A cancelled pick keeps the current image and path.
		if (requestCode == REQ_CODE_SELECT_IMAGE) {
			if (resultCode == Activity.RESULT_OK) {

				// The bitmap is shown before the path is resolved. If getPath fails, the entry is
				// saved with no photo, and the reload on resume clears the picture.
				try {
					// Uri에서 비트맵 불러오기
					Bitmap image_bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), data.getData());

					image_cart.setImageBitmap(image_bitmap); // 이미지

					// 절대경로로 파일 경로 받기

					mImagePath_cart = getPath(data.getData());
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
	 * Resolves a content Uri to a file path through the MediaStore DATA column. Any failure,
	 * including an empty result, returns null.
	 */
	private String getPath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };

		String result = null;

		try {
			Cursor cursor;

			cursor = managedQuery(uri, proj, null, null, null);

			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// On an empty cursor this leaves no current row, so getString throws and the catch
			// turns it into a null result.
			cursor.moveToFirst();

			result = cursor.getString(column_index);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.editbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		// The cursor on this row is closed before the row is deleted.
		case R.id.action_item_del:
			if (note_cart != null) {
				note_cart.close();
				note_cart = null;
			}
			if (mRowId_cart != null) {
				mDbHelper_cart.deleteNote_cart(mRowId_cart);
			}
			mDeleted_cart = true;
			finish();
			return true;
		case R.id.action_item_save:
			saveState();
			finish();
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Loads the row into the fields and shows its photo. Nothing happens for a new entry with no
	 * row id yet.
	 */
	private void populateFields() {
		if (mRowId_cart != null) {
			note_cart = mDbHelper_cart.fetchNote_cart(mRowId_cart);
			startManagingCursor(note_cart);
			mTitleText_cart.setText(note_cart.getString(note_cart
					.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_TITLE_CART)));
			mBodyText_cart.setText(note_cart.getString(note_cart
					.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_BODY_CART)));
			curText = note_cart.getString(note_cart
					.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_BODY_CART));
			mImagePath_cart = note_cart
					.getString(note_cart
							.getColumnIndexOrThrow(NoteDbAdapter_cart.KEY_PHOTO_CART));
			Bitmap bm = BitmapFactory.decodeFile(mImagePath_cart);
			image_cart.setImageBitmap(bm);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves before storing the id, so a new entry has a row id by now and is restored as an
		// update rather than inserted again.
		saveState();
		outState.putSerializable(NoteDbAdapter_cart.KEY_ROWID_CART, mRowId_cart);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause. The first pause of a new entry inserts its row, and later pauses
		// update that row.
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the row that onPause or the photo pick has just saved, so the fields always match
		// the database.
		populateFields();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper_cart.close();
	}

	/**
	 * Inserts when there is no row id yet, and updates otherwise.
	 */
	private void saveState() {
		if (mDeleted_cart) {
			return;
		}
		String title_cart = mTitleText_cart.getText().toString();
		String body_cart = mBodyText_cart.getText().toString();
		// An entry with no photo, or whose photo path could not be read, is stored with an empty
		// path.
		String photo_cart = mImagePath_cart == null ? "" : mImagePath_cart;

		if (mRowId_cart == null) {
			long id = mDbHelper_cart.createNote_cart(title_cart, body_cart,
					curDate, photo_cart);
			// insert returns -1 on failure. The id then stays null, and the next save tries to insert
			// again.
			if (id > 0) {
				mRowId_cart = id;
			}
		} else {
			// Updates also replace the stored date with today's curDate.
			mDbHelper_cart.updateNote_cart(mRowId_cart, title_cart, body_cart,
					curDate, photo_cart);
		}
	}

}
