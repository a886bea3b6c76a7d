package com.solsarex.notet;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.belnedor.activities.NoteAdd_act;
import com.belnedor.activities.NoteConfirm_act;
import com.belnedor.activities.NoteDbAdapter_act;
import com.belnedor.book.NoteAdd_book;
import com.belnedor.book.NoteConfirm_book;
import com.belnedor.book.NoteDbAdapter_book;
import com.belnedor.cart.NoteAdd_cart;
import com.belnedor.cart.NoteConfirm_cart;
import com.belnedor.cart.NoteDbAdapter_cart;
import com.belnedor.food.NoteAdd_food;
import com.belnedor.food.NoteConfirm_food;
import com.belnedor.food.NoteDbAdapter_food;
import com.sssj.bucket.R;

/**
 * The launcher. Lists the titles of the current category's entries, starting on the plain one.
 * The action bar switches the category or opens its editor on a new entry, and a tapped entry
 * opens in the category's viewer.
 */
public class MainActivity extends ListActivity {

	// The categories in one order: menu item, editor, viewer and title column.
	private static final int[] CATEGORY_ITEMS = { R.id.category_bucket, R.id.category_activities,
			R.id.category_book, R.id.category_cart, R.id.category_food };
	private static final Class<?>[] EDITORS = { NoteAdd.class, NoteAdd_act.class,
			NoteAdd_book.class, NoteAdd_cart.class, NoteAdd_food.class };
	private static final Class<?>[] VIEWERS = { NoteConfirm.class, NoteConfirm_act.class,
			NoteConfirm_book.class, NoteConfirm_cart.class, NoteConfirm_food.class };
	private static final String[] TITLES = { NoteDbAdapter.KEY_TITLE,
			NoteDbAdapter_act.KEY_TITLE_ACT, NoteDbAdapter_book.KEY_TITLE_BOOK,
			NoteDbAdapter_cart.KEY_TITLE_CART, NoteDbAdapter_food.KEY_TITLE_FOOD };

	private int mCategory = 0;
	private SimpleCursorAdapter mNotes;
	private NoteDbAdapter mDbHelper;
	private NoteDbAdapter_act mDbHelper_act;
	private NoteDbAdapter_book mDbHelper_book;
	private NoteDbAdapter_cart mDbHelper_cart;
	private NoteDbAdapter_food mDbHelper_food;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDbHelper = new NoteDbAdapter(this).open();
		mDbHelper_act = new NoteDbAdapter_act(this).open();
		mDbHelper_book = new NoteDbAdapter_book(this).open();
		mDbHelper_cart = new NoteDbAdapter_cart(this).open();
		mDbHelper_food = new NoteDbAdapter_food(this).open();
		mNotes = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
				new String[0], new int[0], 0);
		setListAdapter(mNotes);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every return, so what an editor or viewer saved or deleted shows.
		fillData();
	}

	private Cursor fetchAllNotes() {
		switch (mCategory) {
		case 1:
			return mDbHelper_act.fetchAllNotes_act();
		case 2:
			return mDbHelper_book.fetchAllNotes_book();
		case 3:
			return mDbHelper_cart.fetchAllNotes_cart();
		case 4:
			return mDbHelper_food.fetchAllNotes_food();
		default:
			return mDbHelper.fetchAllNotes();
		}
	}

	/** Shows the current category's titles; the previous cursor is closed. */
	private void fillData() {
		mNotes.changeCursorAndColumns(fetchAllNotes(), new String[] { TITLES[mCategory] },
				new int[] { android.R.id.text1 });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mNotes.changeCursor(null);
		mDbHelper.close();
		mDbHelper_act.close();
		mDbHelper_book.close();
		mDbHelper_cart.close();
		mDbHelper_food.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_item_new) {
			// No extras, so the editor starts a new entry.
			startActivity(new Intent(this, EDITORS[mCategory]));
			return true;
		}
		for (int i = 0; i < CATEGORY_ITEMS.length; i++) {
			if (item.getItemId() == CATEGORY_ITEMS[i]) {
				mCategory = i;
				setTitle(item.getTitle());
				fillData();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		startActivity(new Intent(this, VIEWERS[mCategory]).putExtra(NoteDbAdapter.KEY_ROWID, id));
	}
}
