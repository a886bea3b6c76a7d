/*
 * Runs the same five scenarios for every category, each driven by one parameter row naming that
 * category's editor, viewer, database file, table and column suffix. Each test works the screens
 * through Robolectric controllers, clicks and menu items, as a person would, then reads the table
 * straight from its database file with Gallery.rows to check what the screens stored. The Gallery
 * provider is registered before each test, so a picked photo resolves to a real file and its path.
 */
package com.sssj.bucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnedor.activities.NoteAdd_act;
import com.belnedor.activities.NoteConfirm_act;
import com.belnedor.book.NoteAdd_book;
import com.belnedor.book.NoteConfirm_book;
import com.belnedor.cart.NoteAdd_cart;
import com.belnedor.cart.NoteConfirm_cart;
import com.belnedor.food.NoteAdd_food;
import com.belnedor.food.NoteConfirm_food;
import com.solsarex.notet.NoteAdd;
import com.solsarex.notet.NoteConfirm;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Each category's editor and viewer, used as a person would, against its own table. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CategoryScreensTest {

	/**
	 * The run is labelled with the fourth value, the table, so a failure reads as the test name
	 * followed by, for example, [note_book].
	 */
	@Parameters(name = "{3}")
	public static Collection<Object[]> categories() {
		// Each row must list its values in the constructor's order: editor, viewer, database,
		// table, suffix. The plain category's suffix is empty, so its columns are plain "title",
		// "body" and so on.
		return Arrays.asList(new Object[][] {
				{ NoteAdd.class, NoteConfirm.class, "data", "note", "" },
				{ NoteAdd_act.class, NoteConfirm_act.class, "data_act", "note_act", "_act" },
				{ NoteAdd_book.class, NoteConfirm_book.class, "data_book", "note_book", "_book" },
				{ NoteAdd_cart.class, NoteConfirm_cart.class, "data_cart", "note_cart", "_cart" },
				{ NoteAdd_food.class, NoteConfirm_food.class, "data_food", "note_food", "_food" } });
	}

	private final Class<? extends Activity> editorClass;
	private final Class<? extends Activity> viewerClass;
	private final String database;
	private final String table;
	private final String suffix;

	public CategoryScreensTest(Class<? extends Activity> editorClass,
			Class<? extends Activity> viewerClass, String database, String table, String suffix) {
		this.editorClass = editorClass;
		this.viewerClass = viewerClass;
		this.database = database;
		this.table = table;
		this.suffix = suffix;
	}

	@Before
	public void registerGallery() {
		Gallery.register();
	}

	private Cursor rows() {
		return Gallery.rows(database, table);
	}

	/**
	 * The column name is the base name plus the category's suffix, so "title" with "_book" reads
	 * "title_book", and with the plain suffix stays "title".
	 */
	private String column(Cursor row, String name) {
		return row.getString(row.getColumnIndexOrThrow(name + suffix));
	}

	/**
	 * Fails the test unless the table holds exactly one row, then returns that row's _id.
	 */
	private long onlyRowId() {
		Cursor rows = rows();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		return rows.getLong(rows.getColumnIndexOrThrow("_id"));
	}

	/**
	 * setup runs create, start and resume, so the screen has already loaded the row. The extra is
	 * named "_id", the value of NoteDbAdapter.KEY_ROWID.
	 */
	private Activity open(Class<? extends Activity> screen, long rowId) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("_id", rowId)).setup().get();
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aSavedEntryLandsInItsTable() throws Exception {
		Gallery.addEntry(editorClass, "Skydive", "Over the lake", "sky.png");

		Cursor rows = rows();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("Skydive", column(rows, "title"));
		assertEquals("Over the lake", column(rows, "body"));
		// The stored photo is the file path that Gallery.query gives as the DATA column, not the
		// content Uri that the pick returned.
		assertEquals(Gallery.file("sky.png").getPath(), column(rows, "photo"));
		// The same pattern as the editor's date, so today's date prints the same way here.
		assertEquals(new SimpleDateFormat("y'/'M'/'d").format(new Date()), column(rows, "date"));
	}

	@Test
	public void theViewerShowsTheEntryAndItsEditItemOpensTheFilledEditor() throws Exception {
		Gallery.addEntry(editorClass, "Read Ulysses", "All of it", "book.png");
		long id = onlyRowId();

		Activity viewer = open(viewerClass, id);
		assertEquals("Read Ulysses", text(viewer, R.id.item_title));
		assertEquals("All of it", text(viewer, R.id.item_body));
		assertNotNull(((ImageView) viewer.findViewById(R.id.picture)).getDrawable());

		// The edit item is expected to close the viewer and start the editor for the same row.
		shadowOf(viewer).clickMenuItem(R.id.action_item_edit);
		assertTrue(viewer.isFinishing());
		Intent edit = shadowOf(viewer).getNextStartedActivity();
		assertEquals(editorClass.getName(), edit.getComponent().getClassName());
		assertEquals(id, edit.getLongExtra("_id", -1));

		// Starting the editor from the captured intent gives it the same extras the viewer sent.
		Activity editor = Robolectric.buildActivity(editorClass, edit).setup().get();
		assertEquals("Read Ulysses", text(editor, R.id.title));
		assertEquals("All of it", text(editor, R.id.body));
		assertNotNull(((ImageView) editor.findViewById(R.id.SelectedImage)).getDrawable());
	}

	@Test
	public void deleteInTheViewerOrTheEditorRemovesTheRow() throws Exception {
		// The entry is deleted first through the viewer, then added again and deleted through the
		// editor.
		Gallery.addEntry(editorClass, "Cook paella", "", "pan.png");
		Activity viewer = open(viewerClass, onlyRowId());
		shadowOf(viewer).clickMenuItem(R.id.action_item_del);
		assertTrue(viewer.isFinishing());
		assertEquals(0, rows().getCount());

		Gallery.addEntry(editorClass, "Cook paella", "", "pan.png");
		Activity editor = open(editorClass, onlyRowId());
		shadowOf(editor).clickMenuItem(R.id.action_item_del);
		assertTrue(editor.isFinishing());
		assertEquals(0, rows().getCount());

		// A new entry deleted before any save is not stored when the editor leaves the screen.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(editorClass).setup();
		((EditText) controller.get().findViewById(R.id.title)).setText("Cook paella");
		// In NoteAdd, delete sets mDeleted, so the onPause save that follows finish does not
		// insert the typed title.
		shadowOf(controller.get()).clickMenuItem(R.id.action_item_del);
		controller.pause().stop().destroy();
		assertEquals(0, rows().getCount());
	}

	// Native graphics decode as a device does, so a path with no image gives no bitmap.
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anEntryWithNoPhotoIsStoredAndOpensInTheViewer() {
		// No photo is picked here, so NoteAdd stores an empty path, which the table's not null
		// column accepts.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(editorClass).setup();
		((EditText) controller.get().findViewById(R.id.title)).setText("Climb a mountain");
		shadowOf(controller.get()).clickMenuItem(R.id.action_item_save);
		controller.pause().stop().destroy();

		// The viewer must still open and show the title when the photo path decodes to no bitmap.
		assertEquals("Climb a mountain", text(open(viewerClass, onlyRowId()), R.id.item_title));
	}

	@Test
	public void aNewPhotoPickedByALongPressWhileEditingIsStored() throws Exception {
		Gallery.addEntry(editorClass, "Surf", "", "old.png");
		long id = onlyRowId();
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(editorClass, new Intent().putExtra("_id", id)).setup();
		Activity editor = controller.get();

		// The long press calls performClick on the photo button, which starts the pick. It returns
		// false because the listener returns false.
		assertFalse(editor.findViewById(R.id.SelectedImage).performLongClick());
		// The gallery covers the editor while the person picks.
		controller.pause().stop();
		// answerPick fails unless a pick was started, then delivers the new photo. NoteAdd's
		// onActivityResult saves the new path at once.
		Gallery.answerPick(editor, Gallery.photo("new.png"));
		// NoteAdd's onResume reloads the row. Only because the pick was already saved does it show
		// the new photo and not the old one written by the earlier pause.
		controller.restart().resume();
		shadowOf(editor).clickMenuItem(R.id.action_item_save);

		Cursor rows = rows();
		rows.moveToFirst();
		assertEquals(Gallery.file("new.png").getPath(), column(rows, "photo"));
	}
}
