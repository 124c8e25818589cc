/*
 * Closes the register tip dialog by cancelling it for any button, so all buttons act the same and
 * the dialog's cancel listener, if set, runs.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

class RegisterTipDialogListener implements android.content.DialogInterface.OnClickListener{
		
	final HaHaBaseRegisterActivity  activity;
	
	RegisterTipDialogListener(HaHaBaseRegisterActivity registActivity){
	    activity=registActivity;
	}
	
	/* DialogInterface.OnClickListener*/ 
	  @Override
	  public void onClick(DialogInterface dialog, int which) {
	    /*
	     * 關閉Dialog 
	     */
	    dialog.cancel();
	  }

}
