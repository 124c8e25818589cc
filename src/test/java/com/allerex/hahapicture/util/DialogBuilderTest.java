package com.allerex.hahapicture.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allerex.hahapicture.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	private int clicked;

	@Test
	public void dialogShowsItsPartsAndCallsTheButtonListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SuiAlertDialogEx dialog = new DialogBuilder(activity, R.color.haha_system_red)
				.setTitle("Update")
				.setMessage("A new version is out")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						clicked = which;
					}
				})
				.setNegativeButton("Cancel", null)
				.create();
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Update", ((TextView) dialog.findViewById(R.id.sui_dialog_title)).getText().toString());
		assertEquals("A new version is out", ((TextView) dialog.getWindow().findViewById(R.id.message)).getText().toString());
		Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("OK", ok.getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());

		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked);
		assertFalse(dialog.isShowing());
	}
}
