/*
 * Sets the activity's backPressCount to zero when run and touches no other state.
 */
package com.allerex.hahapicture.main.ui;

class ResetTabIndexRunnable implements Runnable {

    final HaHaPictureMainActivity activity;

    ResetTabIndexRunnable(HaHaPictureMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;

    }

}
