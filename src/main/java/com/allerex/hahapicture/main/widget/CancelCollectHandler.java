/*
 * Shows the result of a cancel-collect request as a toast on the popup menu's context. Message 2
 * with arg1 equal to 1 means success, and any other arg1 means failure.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class CancelCollectHandler extends Handler {

	final MyInfoCenterPopupMenu activity;

	CancelCollectHandler(final MyInfoCenterPopupMenu activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			int i = msg.arg1;
			if (i == 1) {
				Toast.makeText(activity.context, R.string.str_cancel_collect_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.context, R.string.str_cancel_collect_fail, Toast.LENGTH_SHORT).show();
			}
		}
			break;
		}

		// Reached for every message, including code 2.
		super.handleMessage(msg);
	}
}
