package com.solsarex.notet;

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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Creates or edits one row of note. With no row id, the first save inserts a row and keeps its
 * id. Later saves update that row.
 */
public class NoteAdd extends Activity {

	Button btn_Find;
	final int REQ_CODE_SELECT_IMAGE = 100;
	private EditText mTitleText;
	private EditText mBodyText;
	private Long mRowId;
	private ImageView image;
	private NoteDbAdapter mDbHelper;
	private String mImagePath;
	private Cursor note;
	// Set by delete, so the pause that follows finish does not store the note again.
	private boolean mDeleted;
	/**
	 * Today's date, set in onCreate. saveState stores it, so an edited note takes the date this
	 * screen was opened.
	 */
	private String curDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDbHelper = new NoteDbAdapter(this);
		mDbHelper.open();

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(null);

		setContentView(R.layout.activity_edit);
		this.setTitle(" New Bucket");

		mTitleText = (EditText) findViewById(R.id.title);
		mBodyText = (EditText) findViewById(R.id.body);
		image = (ImageView) findViewById(R.id.SelectedImage);

		image.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				imageUpdate();
				return false;
			}
		});

		// Month and day are not zero-padded, so the seventh day of the third month prints as
		// .../3/7.
		curDate = new SimpleDateFormat("y'/'M'/'d").format(new Date());
		((TextView) findViewById(R.id.date)).setText(curDate);

		// A row id in the saved state wins over the launch extras, so a recreated screen keeps
		// updating the row it already inserted.
		mRowId = (savedInstanceState == null) ? null :
			(Long) savedInstanceState.getSerializable(NoteDbAdapter.KEY_ROWID);
		if (mRowId == null) {
			Bundle extras = getIntent().getExtras();
			mRowId = extras != null ? extras.getLong(NoteDbAdapter.KEY_ROWID) : null;
		}

		btn_Find = (Button) findViewById(R.id.btn_Find);
		btn_Find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The pick result comes back to onActivityResult under REQ_CODE_SELECT_IMAGE.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("vnd.android.cursor.dir/image");
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQ_CODE_SELECT_IMAGE);
			}
		});

		populateFields();
	}

	/**
	 * Replaces the photo with a new gallery pick, as the photo button does.
	 */
	void imageUpdate() {
		btn_Find.performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick for this request changes the photo. The new path is saved at
		// once, so onResume's reload shows it instead of the stored one.
		if (requestCode == REQ_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
			try {
				image.setImageBitmap(
						MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
				mImagePath = getPath(data.getData());
				saveState();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the file path in the DATA column, because the photo is later loaded with
	 * BitmapFactory.decodeFile, or null if the query or read throws.
	 */
	private String getPath(Uri uri) {
		String path = null;
		try {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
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
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_item_del:
			// The managed cursor is closed and cleared before its row is removed.
			if (note != null) {
				note.close();
				note = null;
			}
			if (mRowId != null) {
				mDbHelper.deleteNote(mRowId);
			}
			mDeleted = true;
			finish();
			return true;
		case R.id.action_item_save:
			saveState();
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void populateFields() {
		if (mRowId != null) {
			note = mDbHelper.fetchNote(mRowId);
			startManagingCursor(note);
			mTitleText.setText(note.getString(note.getColumnIndexOrThrow(NoteDbAdapter.KEY_TITLE)));
			mBodyText.setText(note.getString(note.getColumnIndexOrThrow(NoteDbAdapter.KEY_BODY)));
			mImagePath = note.getString(note.getColumnIndexOrThrow(NoteDbAdapter.KEY_PHOTO));
			image.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// saveState runs first, so a first save's new id is the one kept in outState.
		saveState();
		outState.putSerializable(NoteDbAdapter.KEY_ROWID, mRowId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves every time the screen leaves the foreground.
		saveState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads what the last save stored.
		populateFields();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Managed cursors are closed by super.onDestroy, so the database can close after it.
		mDbHelper.close();
	}

	private void saveState() {
		if (mDeleted) {
			return;
		}
		String title = mTitleText.getText().toString();
		String body = mBodyText.getText().toString();
		// A note with no photo, or whose photo path could not be read, is stored with an empty path.
		String photo = mImagePath == null ? "" : mImagePath;

		if (mRowId == null) {
			long id = mDbHelper.createNote(title, body, curDate, photo);
			// insert returns -1 on failure. The id is kept only when positive, so a failed insert
			// is tried again as an insert on the next save.
			if (id > 0) {
				mRowId = id;
			}
		} else {
			mDbHelper.updateNote(mRowId, title, body, curDate, photo);
		}
	}
}
