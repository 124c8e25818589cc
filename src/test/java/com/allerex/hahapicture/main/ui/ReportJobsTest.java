/*
 * Checks the report and review screens against the test backend. report() opens HaHaReportActivity
 * for a note id, chooses the first report type, types the text and submits; the tests then read
 * what the server recorded through server.getReports(). The review test drives
 * HaHaReviewNoteActivity: a vote works locally, and skip asks the server for a note.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Reporting a note (HaHaReportActivity) and the review screen (HaHaReviewNoteActivity). */
public class ReportJobsTest extends BackendTestCase {

	private HaHaReportActivity report(String nid, String text) {
		HaHaReportActivity report = Robolectric.buildActivity(HaHaReportActivity.class,
				new Intent().putExtra("current_noteid", nid)).setup().get();
		// The OK button stays disabled until a report type is chosen.
		assertFalse(report.findViewById(R.id.BTN_report_ok).isEnabled());
		report.findViewById(R.id.report_type1).performClick();
		((EditText) report.findViewById(R.id.report_edit_text)).setText(text);
		report.findViewById(R.id.BTN_report_ok).performClick();
		return report;
	}

	@Test
	public void reportReachesTheServer() throws Exception {
		JSONObject author = register("author@example.com", "secret");
		String nid = publishNote(author, "Morning", "A cat");
		String uid = register("reader@example.com", "secret").getJSONObject("user").getString("uid");
		logIn("reader@example.com", "secret");
		HaHaReportActivity report = report(nid, "Spam link");
		String success = report.getString(R.string.str_person_data_setting_report_success);
		idleUntil(() -> success.equals(dialogMessage()));
		Map<String, String> received = server.getReports().get(0);
		assertEquals(nid, received.get("nid"));
		// The first report type is sent as its label in the check2 field, next to the note id, the
		// text and the reporter's uid.
		assertEquals("广告", received.get("check2"));
		assertEquals("Spam link", received.get("content"));
		assertEquals(uid, received.get("uid"));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(report.isFinishing());
	}

	@Test
	public void reportOfAMissingNoteFailsAndStays() throws Exception {
		// Note "999" is not held by the server, so the report fails: nothing is recorded, and the
		// screen stays open after the dialog is closed.
		HaHaReportActivity report = report("999", "Gone");
		String fail = report.getString(R.string.str_person_data_setting_report_fail);
		idleUntil(() -> fail.equals(dialogMessage()));
		assertTrue(server.getReports().isEmpty());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(report.isFinishing());
	}

	@Test
	public void reviewStampsTheVoteAndSkipAsksTheServer() throws Exception {
		HaHaReviewNoteActivity review = Robolectric.buildActivity(HaHaReviewNoteActivity.class).setup().get();
		// A support vote shows the stamp and a dialog without sending any request.
		review.findViewById(R.id.main_review_support_image).performClick();
		assertEquals(View.VISIBLE, review.findViewById(R.id.main_review_stamp_image).getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.getRequests().isEmpty());
		ShadowDialog.getLatestDialog().dismiss();
		// With no notes on the server, skip still posts to the node service and then shows the
		// no-data toast.
		review.findViewById(R.id.BTN_TITLE_action).performClick();
		String noData = review.getString(R.string.str_review_note_no_data);
		idleUntil(() -> noData.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.getRequests().get(0).startsWith("POST /my_service/node"));
		// with notes on the server, skip shows the first one it gives: its text and its picture
		JSONObject author = register("author@example.com", "secret");
		publishNote(author, "One", "A cat on the windowsill");
		publishNote(author, "Two", "Two dogs in the park");
		review.findViewById(R.id.BTN_TITLE_action).performClick();
		// Of the two notes, the screen must show "Two dogs in the park", the first the server
		// returns, along with a decoded picture.
		idleUntil(() -> "Two dogs in the park".equals(text(review, R.id.main_review_content)));
		assertEquals(View.VISIBLE, review.findViewById(R.id.main_review_content).getVisibility());
		assertNotNull(((BitmapDrawable) ((ImageView) review.findViewById(R.id.main_review_picture)).getDrawable()).getBitmap());
	}
}
