/*
 * Dialog button listener that only dismisses its dialog; the stored manager is kept but onClick
 * does not read it.
 */
package com.allerex.hahapicture.update;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	private final UpdateManager mUpdateManager;

	DismissListener(UpdateManager updateManager) {
		mUpdateManager = updateManager;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
