/*
 * Image-load callback that finds the view tagged "head_" plus the loaded address inside the
 * adapter's list view and sets the drawable there; if no such view exists or the drawable is null,
 * the result is dropped.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.allerex.hahapicture.util.DrawableCallback;

class AvatarImageListener implements DrawableCallback {

    final PersonCenterAdapter2 outer;

    AvatarImageListener( PersonCenterAdapter2 outer ) {
        this.outer = outer;
    }

    @Override
    public void onLoaded(Drawable drawable, String imageUrl) {
        ImageView imageViewByTag = ( ImageView ) outer.listView.findViewWithTag( "head_" + imageUrl );
        if ( imageViewByTag != null && drawable != null ) {
            imageViewByTag.setImageDrawable( drawable );
        }
    }

}
