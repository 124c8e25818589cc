/*
 * Dialog button listener that keeps a reference to the main menu activity; its click callback runs
 * no code.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
	
	CancelDialogListener(HaHaMainMenuActivity activity){
		this.activity = activity;
	}
	
	final HaHaMainMenuActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	
	}

}
