/*
 * Closes the big-picture screen when PhotoView reports a tap on the view, finishing the activity
 * with a fade-out.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.R;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class BigPictureExitListener implements OnViewTapListener {

    final HaHaShowBigPictureActivity activity;

    BigPictureExitListener(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float v, float v1) {
        activity.finish();
        // Runs after finish() so the exit uses the fade-out; 0 means no enter animation for the
        // screen shown underneath.
        activity.overridePendingTransition(0, R.anim.fade_out);
    }

}
