/*
 * Dialog button handler on the report screen whose click only cancels the dialog; the stored
 * activity is not used.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class ReportDismissListener implements DialogInterface.OnClickListener {

	final HaHaReportActivity activity;
	
	ReportDismissListener(HaHaReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
