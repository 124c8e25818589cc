/*
 * Drawable callback that puts a loaded head image into the list view tagged "head_" plus the path.
 * It does nothing when the drawable is null or no view carries that tag.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.allerex.hahapicture.util.DrawableCallback;

class HeadImageCallback implements DrawableCallback {
    final PersonCenterAdapter2 adapter;

    HeadImageCallback(final PersonCenterAdapter2 outer) {
        this.adapter=outer;

    }

    @Override
    public void onLoaded(Drawable bm, String path) {
        ImageView iv = (ImageView) adapter.listView.findViewWithTag("head_" + path);
        if (iv != null && bm != null) {
            iv.setImageDrawable(bm);
        }
    }
}
