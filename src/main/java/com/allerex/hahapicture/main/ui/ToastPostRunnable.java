/*
 * Shows the handler's pending toastMessage on the temporary toast view, read when this runs rather
 * than when posted. When the scroll layout has messages it uses showTextAndHide with the permanent
 * toast view too; otherwise it shows the text long.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class ToastPostRunnable implements Runnable {
	final MainPageMessageHandler handler;

    ToastPostRunnable(MainPageMessageHandler handler) {
		this.handler = handler;
	}

	@Override
    public void run() { 
		if (handler.activity.scrollTextLayout.getMessageCount() > 0) {
			AnimationHelper.showTextAndHide(handler.activity,
					handler.activity.tempToastText, handler.toastMessage,
					handler.activity.permanentToastText);
		} else {
			AnimationHelper.showTextLong(handler.activity,
					handler.activity.tempToastText, handler.toastMessage);
		}
    }
}
