/*
 * The title-bar back button cancels login: it notifies the dialog's listener, then dismisses the
 * dialog if it is still showing.
 */
package com.allerex.oauth_android;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final OAuthDialog dialog;
	BackClickListener(OAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onCancel();
		if(dialog.isShowing()) {
			
			dialog.dismiss();
		}
	}
}
