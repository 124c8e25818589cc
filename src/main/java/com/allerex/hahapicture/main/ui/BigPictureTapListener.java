package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.R;

import uk.co.senab.photoview.i;

class BigPictureTapListener implements i {

    final HaHaShowBigPictureActivity activity;

    BigPictureTapListener(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float v, float v1) {
        activity.hostActivity.finish();
        activity.overridePendingTransition(0, R.anim.fade_out);
    }

}
