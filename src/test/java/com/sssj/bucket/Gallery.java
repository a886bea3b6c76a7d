package com.sssj.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test side of the gallery: a provider for the "media" authority that answers a picked photo's
 * content Uri with its DATA path and its bytes, as the platform's media store does.
 */
public class Gallery extends ContentProvider {

	static void register() {
		Robolectric.setupContentProvider(Gallery.class, "media");
	}

	/** Writes a small PNG named name and returns the content Uri that the gallery hands back. */
	static Uri photo(String name) throws IOException {
		File file = file(name);
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
		return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name);
	}

	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	/** Answers the pick that the editor has just started with the photo at uri. */
	static void answerPick(Activity editor, Uri uri) {
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Types an entry into a new editor of the given class, picks its photo and saves it. */
	static void addEntry(Class<? extends Activity> editorClass, String title, String body,
			String photo) throws IOException {
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(editorClass).setup();
		Activity editor = controller.get();
		((EditText) editor.findViewById(R.id.title)).setText(title);
		((EditText) editor.findViewById(R.id.body)).setText(body);
		editor.findViewById(R.id.btn_Find).performClick();
		answerPick(editor, photo(photo));
		shadowOf(editor).clickMenuItem(R.id.action_item_save);
		controller.pause().stop().destroy();
	}

	/** Reads a category's table as the app left it. */
	static Cursor rows(String database, String table) {
		Context context = RuntimeEnvironment.getApplication();
		return SQLiteDatabase.openDatabase(context.getDatabasePath(database).getPath(), null,
				SQLiteDatabase.OPEN_READONLY).query(table, null, null, null, null, null, "_id");
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { file(uri.getLastPathSegment()).getPath() });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri.getLastPathSegment()),
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
