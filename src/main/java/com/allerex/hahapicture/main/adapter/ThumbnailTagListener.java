/*
 * Load callbacks that move one PersonCenterAdapter2 row between loading, image and failure views,
 * following the same sequence as ThumbnailLoadListener. The constructor captures the
 * MixedItemHolder views. Each callback looks up views tagged "img_" and "prg_" plus the path in
 * adapter.listView. It updates the captured views only when both are found, so a row without those
 * tags is left unchanged.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

/**
 * Load callbacks for a row thumbnail. The holder's successLayout shows the image, doingLayout
 * the progress, and failLayout the failure view.
 */
class ThumbnailTagListener implements LoadCallback {
    private final RelativeLayout imageContainer;

    private final ImageView imageView;

    private final RelativeLayout loadingLayout;
    private final ProgressBar progressBar;
    private final ImageView placeholderView;

    private final RelativeLayout failLayout;
    private final ImageView failIcon;
    private final TextView failText;

    final PersonCenterAdapter2 adapter;
    final MixedItemHolder holder;

    ThumbnailTagListener(final PersonCenterAdapter2 outer,
                         final MixedItemHolder holder) {
        this.adapter=outer;
        this.holder=holder;
        this.imageContainer = holder.successLayout;
        this.imageView = holder.pictureImage;

        this.loadingLayout = holder.doingLayout;
        this.progressBar = holder.progressBar;
        this.placeholderView = holder.hintImage;

        this.failLayout = holder.failLayout;
        this.failIcon = holder.failImage;
        this.failText = holder.failText;
    }

    @Override
    public void onProgress(final int progress, final String path) {
        final String cacheFile = path;
        // iv and pb are only checked for null; the changes go to the fields taken from the holder.
        ImageView iv = (ImageView) adapter.listView
                .findViewWithTag("img_" + cacheFile);

        ProgressBar pb = (ProgressBar) adapter.listView
                .findViewWithTag("prg_" + cacheFile);
        if (iv != null && pb != null) {
            // Progress hides failure and image, so a retry after failure brings the loading view
            // back; the value goes straight to the bar.
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
           progressBar.setProgress(progress);
        }

    }

    @Override
    public void onLoaded(Drawable bm, String path) {
        final String cacheFile = path;
        ImageView iv = (ImageView) adapter.listView
                .findViewWithTag("img_" + cacheFile);

        ProgressBar pb = (ProgressBar) adapter.listView
                .findViewWithTag("prg_" + cacheFile);
        if (iv != null && pb != null) {

            // On success the loading and failure views go, and the drawable is set on the shown
            // image.
            if(bm!=null) {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(bm);
                imageView.setVisibility(View.VISIBLE);
            }else {
                // 下载失败，显示重新点击视图
                loadingLayout.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);

                // The failure icon and text are made visible too, not only their layout.
                failLayout.setVisibility(View.VISIBLE);
                failIcon.setVisibility(View.VISIBLE);
                failText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onError(int total, String path) {
        final String cacheFile = path;
        ImageView iv = (ImageView) adapter.listView
                .findViewWithTag("img_" + cacheFile);

        ProgressBar pb = (ProgressBar) adapter.listView
                .findViewWithTag("prg_" + cacheFile);
        if (iv != null && pb != null) {

            // Loading is shown and the rest hidden before total is examined.
            loadingLayout.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);

            // A total of 0 switches to the failure view; otherwise the bar restarts, for example
            // total 4096 gives 0 of 4096 with loading still shown.
            if (total == 0) {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            } else {
                // Progress is reset before setMax, so the bar starts empty against the new range.
                progressBar.setProgress(0);
                progressBar.setMax(total);
            }

        }
    }

    @Override
    public void onTotal(int total, String path) {
        final String cacheFile = path;
        ImageView iv = (ImageView) adapter.listView
                .findViewWithTag("img_" + cacheFile);

        ProgressBar pb = (ProgressBar) adapter.listView
                .findViewWithTag("prg_" + cacheFile);
        if (iv != null && pb != null) {

            // onTotal makes the image container and the image visible without hiding loading or
            // failure.
            imageContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }

    }

}
