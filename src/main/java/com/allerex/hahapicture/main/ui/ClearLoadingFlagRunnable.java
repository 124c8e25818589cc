/*
 * Runnable bound to one main page activity; running it sets that activity's backPressCount field
 * to zero.
 */
package com.allerex.hahapicture.main.ui;

class ClearLoadingFlagRunnable implements Runnable {
	final HaHaMainPageActivity activity;

    ClearLoadingFlagRunnable(HaHaMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
    public void run() { // reset the back press counter
    	activity.backPressCount = 0;
    }
}
