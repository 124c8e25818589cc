/*
 * Main-thread handler for BigPicturePopupMenu. It shares the note on message 1, shows a save
 * result dialog on message 3 and shows a failure toast on message 2. Every case reads the menu's
 * fields directly.
 */
package com.allerex.hahapicture.main.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

class MenuHandler extends Handler {
	MenuHandler(BigPicturePopupMenu owner) {
		this.owner = owner;
	}

	final BigPicturePopupMenu owner;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The share target receives a new NoteBean built from the menu's URLs and note id, with
		// request code 101. The popup is closed afterwards.
		case 1:
			NoteBean note = new NoteBean();
			note.setGifUrl(owner.gifUrl);
			note.setImageUrl(owner.imageUrl);
			note.setNoteId(owner.noteId);
			WXEntryActivity.share(owner.context, note, 101);
			owner.prepareWindow();
			break;
		case 3:
			// owner.context is cast to Activity, so the menu must be anchored in an activity. When
			// it is finishing, the result dialog is not shown.
			if (!((Activity) owner.context).isFinishing()) {
				String text = (String) msg.obj;
				owner.dialog.dismiss();
				AlertDialog.Builder build = new AlertDialog.Builder(
						owner.context);
				build.setTitle(R.string.str_system_tip)
						.setMessage(text)
						.setPositiveButton(R.string.haha_ok, null);
				build.create().show();
			}
			break;
		case 2:
			// The text carried in msg.obj is ignored here; a fixed failure string is shown.
			Toast.makeText(owner.context, R.string.str_load_picture_failed,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
