/*
 * Dialog button listener that ends the whole process with System.exit(0).
 */
package com.allerex.hahapicture.update;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	public void onClick(final DialogInterface dialog, final int which) {
		System.exit(0);
	}
}
