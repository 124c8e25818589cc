/*
 * Dialog button handler that cancels the dialog and then finishes the report screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class ReportFinishListener implements DialogInterface.OnClickListener {

	final HaHaReportActivity activity;
	
	ReportFinishListener(HaHaReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
