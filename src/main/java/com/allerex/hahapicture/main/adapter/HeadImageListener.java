/*
 * Callback for finished image loads: it looks up the view tagged "head_" plus the address in the
 * adapter's list view and shows the drawable; a missing view or null drawable changes nothing.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.allerex.hahapicture.util.DrawableCallback;

class HeadImageListener implements DrawableCallback {

    final PersonCenterAdapter2 outer;

    HeadImageListener( PersonCenterAdapter2 outer ) {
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
