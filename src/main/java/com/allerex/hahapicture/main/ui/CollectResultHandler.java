/*
 * Main-thread handler for the outcome of a collect or uncollect request made from a popup window.
 * It updates the collect button and shows a toast, and saves the new state locally on success. In
 * both cases it then calls notifyResult on the popup.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class CollectResultHandler extends Handler {
	CollectResultHandler(NoteActionPopupWindow host) {
		this.host = host;
	}

	final NoteActionPopupWindow host;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An arg1 of 1 means success. collectValue already holds the requested state, so
			// non-zero disables the button after collecting and zero re-enables it after
			// uncollecting.
			if (msg.arg1 == 1) {
				if (host.collectValue != 0) {
					host.collectView.findViewById(R.id.main_action_collect_image)
							.setEnabled(false);
					Toast.makeText(host.context,
							R.string.str_collect_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					host.collectView
							.findViewById(R.id.main_action_collect_image).setEnabled(
									true);
					Toast.makeText(host.context,
							R.string.str_cancel_collect_success,
							Toast.LENGTH_SHORT).show();
				}
				// Only a successful change is written to the data manager.
				host.dataManager.saveCollect(host.context,
						host.noteId, host.userId, host.collectValue);
			} else {
				if (host.collectValue != 0) {
					Toast.makeText(host.context, R.string.str_collect_fail,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(host.context,
							R.string.str_cancel_collect_fail,
							Toast.LENGTH_SHORT).show();
				}
			}
			// Called for both success and failure.
			host.notifyResult();
			break;
		}
	}
}
