/*
 * Closes the big-picture screen with a fade-out when PhotoView reports a tap on the photo itself.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.R;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class BigPictureTapListener implements OnPhotoTapListener {

    final HaHaShowBigPictureActivity activity;

    BigPictureTapListener(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float v, float v1) {
        activity.finish();
        // Called after finish() so the exit uses the fade-out; 0 leaves the screen underneath
        // without an enter animation.
        activity.overridePendingTransition(0, R.anim.fade_out);
    }

}
