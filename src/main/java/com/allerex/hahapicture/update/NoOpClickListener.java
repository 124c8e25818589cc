/*
 * Dialog button listener whose onClick is empty; the stored manager is kept but not read.
 */
package com.allerex.hahapicture.update;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
	private final UpdateManager mUpdateManager;

	NoOpClickListener(UpdateManager updateManager) {
		mUpdateManager = updateManager;
	}

	public void onClick(final DialogInterface dialog, final int which) {
	}
}
