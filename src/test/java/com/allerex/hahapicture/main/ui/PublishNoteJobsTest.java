/*
 * Tests publishing a note through HaHaPublishNoteActivity and rotating a picture in
 * HaHaEditImageActivity against the test backend. picture() writes a 60x30 blue PNG into the app's
 * files directory. write() types the text and runs the gallery path by hand, feeding the pick
 * result and then the editor result back to the publish screen so that a picture is attached. The
 * tests then send the note and check the server's note list through notes(), or check the editor's
 * output file by decoding only its bounds.
 */
package com.allerex.hahapicture.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.allerex.hahapicture.BackendTestCase;
import com.allerex.hahapicture.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;

/** Publishing a note (HaHaPublishNoteActivity) and rotating its picture (HaHaEditImageActivity). */
public class PublishNoteJobsTest extends BackendTestCase {

	/** A 60x30 PNG picture in the app's files. */
	private File picture() throws Exception {
		return picture("wide.png");
	}

	private File picture(String name) throws Exception {
		// The same name overwrites any earlier file, so each call starts from a fresh 60x30
		// picture.
		File file = new File(app.getFilesDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect on the written file.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private HaHaPublishNoteActivity open(Intent intent) {
		return Robolectric.buildActivity(HaHaPublishNoteActivity.class, intent).setup().get();
	}

	/** Text, and a picture picked from the gallery and passed through the editor unchanged. */
	private void write(HaHaPublishNoteActivity publish, String text) throws Exception {
		((EditText) publish.findViewById(R.id.publish_note_edit)).setText(text);
		publish.findViewById(R.id.publish_note_camera_button).performClick();
		// Context menu item 2 is the gallery choice, checked next against ACTION_PICK on the
		// external images URI.
		publish.onContextItemSelected(new RoboMenuItem(2));
		Intent pick = shadowOf(publish).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		File file = picture();
		// The picked file comes back as a file URI, and the publish screen then starts the editor
		// with that file's path.
		shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent edit = shadowOf(publish).getNextStartedActivity();
		assertEquals(HaHaEditImageActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(file.getPath(), edit.getStringExtra("picture_path_key"));
		// The editor returns RESULT_CANCELED with the unchanged path; the check below shows the
		// publish screen still attaches and shows that picture.
		shadowOf(publish).receiveResult(edit, Activity.RESULT_CANCELED,
				new Intent().putExtra("picture_path_key", file.getPath()));
		assertNotNull(((ImageView) publish.findViewById(R.id.publish_note_camera_image)).getDrawable());
	}

	/** The server's newest notes. */
	private JSONArray notes() throws Exception {
		// The first page of the list, loaded without a session.
		return new JSONArray(get("/my_service/node?type=list&action=load&page=1", null));
	}

	@Test
	public void publishesTextAndPicture() throws Exception {
		String uid = register("ann@example.com", "secret").getJSONObject("user").getString("uid");
		logIn("ann@example.com", "secret");
		HaHaPublishNoteActivity publish = open(new Intent());
		write(publish, "My first cat");
		publish.findViewById(R.id.BTN_TITLE_action).performClick();
		String success = publish.getString(R.string.publish_note_post_success);
		idleUntil(() -> success.equals(dialogMessage()));
		// The last recorded request must be the note post itself, sending JSON fields and a
		// files[] part for the picture.
		String request = server.getRequests().get(server.getRequests().size() - 1);
		assertTrue(request, request.startsWith("POST /my_service/node {") && request.contains("[files[]="));
		JSONObject note = notes().getJSONObject(0);
		assertEquals("My first cat", note.getString("body"));
		// When only text is given, the server stores it as both the body and the title.
		assertEquals("My first cat", note.getString("title"));
		assertEquals(uid, note.getString("uid"));
		assertTrue(note.getString("big_image").length() > 0);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(publish.isFinishing());
	}

	@Test
	public void withoutAUserItAsksToSendAnywayOrLogIn() throws Exception {
		HaHaPublishNoteActivity publish = open(new Intent());
		write(publish, "Anonymous cat");
		publish.findViewById(R.id.BTN_TITLE_action).performClick();
		// Without a user the screen asks first: the negative button opens the login screen, while
		// a second try with the positive button sends the note anyway, under uid "0".
		assertEquals(publish.getString(R.string.publish_note_nouser_tip), dialogMessage());
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(HaHaLoginActivity.class.getName(),
				shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
		publish.findViewById(R.id.BTN_TITLE_action).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		String success = publish.getString(R.string.publish_note_post_success);
		idleUntil(() -> success.equals(dialogMessage()));
		JSONObject note = notes().getJSONObject(0);
		assertEquals("Anonymous cat", note.getString("body"));
		assertEquals("0", note.getString("uid"));
	}

	@Test
	public void tooLongTextOrNoPictureShowsItsErrorAndBackAsksToDiscard() throws Exception {
		HaHaPublishNoteActivity publish = open(new Intent());
		EditText edit = publish.findViewById(R.id.publish_note_edit);
		// 141 copies of one character, built as in the comment test, go over the screen's length
		// limit.
		edit.setText(new String(new char[141]).replace('\0', '猫'));
		publish.findViewById(R.id.BTN_TITLE_action).performClick();
		assertEquals(publish.getString(R.string.publish_note_error_max_content), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		edit.setText("A cat");
		// Valid text without a picture is refused too, and neither error sends a request to the
		// server.
		publish.findViewById(R.id.BTN_TITLE_action).performClick();
		assertEquals(publish.getString(R.string.publish_note_error_nopic), dialogMessage());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(server.getRequests().toString().contains("POST /my_service/node"));

		// Back with text in the box asks before leaving; the positive button finishes the screen
		// and clears the text.
		publish.findViewById(R.id.BTN_TITLE_back).performClick();
		assertEquals(publish.getString(R.string.haha_iscancle_edit), dialogMessage());
		assertFalse(publish.isFinishing());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(publish.isFinishing());
		assertEquals("", edit.getText().toString());
	}

	@Test
	public void receivesSharedTextAndImages() throws Exception {
		// A shared text/plain intent fills the edit box, while a shared image/png intent goes
		// straight to the editor with the stream file's path.
		HaHaPublishNoteActivity text = open(new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "Look at this"));
		assertEquals("Look at this", ((EditText) text.findViewById(R.id.publish_note_edit)).getText().toString());
		File file = picture();
		HaHaPublishNoteActivity image = open(new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)));
		Intent edit = shadowOf(image).getNextStartedActivity();
		assertEquals(HaHaEditImageActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(file.getPath(), edit.getStringExtra("picture_path_key"));
	}

	@Test
	public void editorRotatesThePicture() throws Exception {
		File file = picture();
		HaHaEditImageActivity editor = Robolectric.buildActivity(HaHaEditImageActivity.class,
				new Intent().putExtra("picture_path_key", file.getPath())).setup().get();
		// The editor loads its bitmap asynchronously, so the test waits on the bitmap field before
		// rotating.
		idleUntil(() -> editor.bitmap != null);
		editor.findViewById(R.id.rotate_right_btn).performClick();
		// Rotating right swaps the sides: the 60x30 picture becomes 30 wide and 60 high.
		idleUntil(() -> editor.bitmap.getWidth() == 30);
		editor.findViewById(R.id.confirm_btn).performClick();
		idleUntil(editor::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		String rotated = shadowOf(editor).getResultIntent().getStringExtra("picture_path_key");
		// The rotated copy's path is the original with ".png" replaced by "-rotate.png", for
		// example wide.png becomes wide-rotate.png.
		assertEquals(file.getPath().replace(".png", "-rotate.png"), rotated);
		// inJustDecodeBounds reads only the size from the file header, without loading its pixels.
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(rotated, size);
		assertEquals(30, size.outWidth);
		assertEquals(60, size.outHeight);
	}

	/** A picture named in upper case (.PNG) is rotated into a new file, and the original stays as it was. */
	@Test
	public void editorKeepsAnUpperCaseNamedOriginal() throws Exception {
		File file = picture("wide.PNG");
		HaHaEditImageActivity editor = Robolectric.buildActivity(HaHaEditImageActivity.class,
				new Intent().putExtra("picture_path_key", file.getPath())).setup().get();
		idleUntil(() -> editor.bitmap != null);
		editor.findViewById(R.id.rotate_right_btn).performClick();
		idleUntil(() -> editor.bitmap.getWidth() == 30);
		editor.findViewById(R.id.confirm_btn).performClick();
		idleUntil(editor::isFinishing);
		// The test's own ".png" replace would not match this name, so it checks only that the
		// returned path differs and that the original file is still 60x30.
		assertNotEquals(file.getPath(), shadowOf(editor).getResultIntent().getStringExtra("picture_path_key"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), size);
		assertEquals(60, size.outWidth);
		assertEquals(30, size.outHeight);
	}
}
