/*
 * Click handler for a PersonCenterAdapter2 row that retries loading its thumbnail through
 * adapter.drawableLoader once a connection is confirmed. It sets the MixedItemHolder layouts from
 * the loader's immediate result. cb is the LoadCallback the loader is given, so progress of a load
 * that does not finish at once reaches the row through it.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.LoadCallback;

class ReloadThumbnailClickListener implements View.OnClickListener {
    private final LoadCallback cb;
    private final String img;
    final PersonCenterAdapter2 adapter;
    final MixedItemHolder holder;

    ReloadThumbnailClickListener(final PersonCenterAdapter2 outer, final String img,
                                 final LoadCallback cb, final MixedItemHolder holder) {
        this.adapter=outer;
        this.img = img;
        this.cb = cb;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        // No connection means no reload and no layout change.
        if (NetworkUtils.checkConnected(adapter.context)) {
            // A drawable returned at once is shown right away. Null hides progress and image and
            // shows failLayout. cb goes to the loader for its callbacks.
            Drawable bm = adapter.drawableLoader.load(
                    adapter.context, this.img, cb);
            // Success also hides progress and failure, so only the image container shows.
            if (bm != null) {
                holder.doingLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.VISIBLE);
                holder.pictureImage.setImageDrawable(bm);
                holder.pictureImage.setVisibility(View.VISIBLE);
            } else {
                holder.doingLayout.setVisibility(View.GONE);
                holder.successLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
