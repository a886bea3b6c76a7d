package com.sssj.bucket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belnedor.activities.NoteAdd_act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

	@Test
	public void saveWithNoPhotoStoresNothing() {
		ActivityController<NoteAdd_act> controller = Robolectric.buildActivity(NoteAdd_act.class).setup();
		Activity editor = controller.get();
		((EditText) editor.findViewById(R.id.title)).setText("Climb a mountain");
		shadowOf(editor).clickMenuItem(R.id.action_item_save);
		controller.pause().stop().destroy();

		assertEquals(0, Gallery.rows("data_act", "note_act").getCount());
	}
}
