/*
 * Dialog button handler on the settings screen whose click does nothing; the stored activity is
 * not used.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class SettingsNoopListener implements DialogInterface.OnClickListener {

	final HaHaAppSettingActivity activity;
	
	SettingsNoopListener(HaHaAppSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
