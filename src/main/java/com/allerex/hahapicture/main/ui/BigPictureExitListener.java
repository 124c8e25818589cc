package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.R;

import uk.co.senab.photoview.j;

class BigPictureExitListener implements j {

    final HaHaShowBigPictureActivity activity;

    BigPictureExitListener(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, float v, float v1) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.fade_out);
    }

}
