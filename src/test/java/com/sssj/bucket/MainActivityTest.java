/*
 * Adds one plain entry and two book entries through their editors, then starts the launcher with
 * the main launcher intent and checks its list. It switches the list to the book category, checks
 * the intents that the new item and a tapped entry start, and checks that a deletion made in the
 * viewer disappears once the launcher resumes.
 */
package com.sssj.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.belnedor.book.NoteAdd_book;
import com.belnedor.book.NoteConfirm_book;
import com.solsarex.notet.MainActivity;
import com.solsarex.notet.NoteAdd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher, started as the platform starts it. README: run this test to start the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void registerGallery() {
		Gallery.register();
	}

	/**
	 * Builds each row's view from the adapter with no recycled view and joins the texts, each
	 * followed by ';', as in "Dune;Emma;".
	 */
	private static String titles(ListView list) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.append(((TextView) list.getAdapter().getView(i, null, list)).getText()).append(';');
		}
		return titles.toString();
	}

	@Test
	public void listsACategorySwitchesAndOpensItsScreens() throws Exception {
		Gallery.addEntry(NoteAdd.class, "See the aurora", "", "sky.png");
		Gallery.addEntry(NoteAdd_book.class, "Dune", "", "dune.png");
		Gallery.addEntry(NoteAdd_book.class, "Emma", "", "emma.png");

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		MainActivity main = controller.get();
		ListView list = main.getListView();
		// The launcher starts on category 0, so only the plain entry is listed.
		assertEquals("See the aurora;", titles(list));

		// category_book is the third of CATEGORY_ITEMS, so fillData swaps in the book cursor and
		// its title column.
		shadowOf(main).clickMenuItem(R.id.category_book);
		assertEquals("Dune;Emma;", titles(list));

		shadowOf(main).clickMenuItem(R.id.action_item_new);
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(NoteAdd_book.class.getName(), add.getComponent().getClassName());
		// No extras means the editor starts a new entry.
		assertEquals(null, add.getExtras());

		// Rows come back sorted by _id, so the last one is Emma, the second added and the row at
		// list position 1.
		Cursor books = Gallery.rows("data_book", "note_book");
		books.moveToLast();
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(NoteConfirm_book.class.getName(), view.getComponent().getClassName());
		// The test reads the row's first column as its id. MainActivity passes the tapped row's id
		// as the "_id" extra.
		assertEquals(books.getLong(0), view.getLongExtra("_id", -1));

		// Emma is deleted in its viewer; back on the list it is gone.
		controller.pause().stop();
		shadowOf(Robolectric.buildActivity(NoteConfirm_book.class, view).setup().get())
				.clickMenuItem(R.id.action_item_del);
		// Resuming runs fillData again, which reads the table anew.
		controller.restart().resume();
		assertEquals("Dune;", titles(list));
	}
}
