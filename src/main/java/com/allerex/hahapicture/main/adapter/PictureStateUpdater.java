/*
 * A LoadCallback that switches one list row between its loading, failed and success layouts as a
 * load for a path reports progress, a result, an error or completion. Each callback first looks up
 * the views tagged "img_" + path and "prg_" + path in owner.listView. It changes nothing unless
 * both are currently found there, so reports for a path with no tagged views in the list are
 * ignored. The layouts it changes are the holder's views, captured once in the constructor, not
 * the views found by tag.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

class PictureStateUpdater implements LoadCallback {
    final NoteListAdapter3 owner;
    final ViewHolder2 holder;
    private final RelativeLayout imageLayout;
    private final ImageView imageView;
    private final RelativeLayout loadingLayout;
    private final ProgressBar progressBar;
    private final ImageView loadingIcon;
    private final RelativeLayout failedLayout;
    private final ImageView failedIcon;
    private final TextView failedText;

    /**
     * The holder's view references are copied once, so a view assigned to the holder later is not
     * seen by this callback.
     */
    PictureStateUpdater(NoteListAdapter3 outer, ViewHolder2 h) {
        owner = outer;
        holder = h;
        imageLayout = holder.successLayout;
        imageView = holder.pictureImage;
        loadingLayout = holder.doingLayout;
        progressBar = holder.progressBar;
        loadingIcon = holder.hintImage;
        failedLayout = holder.failedLayout;
        failedIcon = holder.failedIcon;
        failedText = holder.failedText;
    }

    @Override
    public void onProgress(int max, String path) {
        ImageView tmpImgView = (ImageView) owner.listView.findViewWithTag(
                "img_" + path);
        ProgressBar tmpProgress = (ProgressBar) owner.listView.findViewWithTag(
                "prg_" + path);
        if (tmpImgView != null && tmpProgress != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            // The value passed as max becomes the current progress; the bar's maximum is set only
            // in onError.
            progressBar.setProgress(max);
        }
    }

    @Override
    public void onLoaded(Drawable drawable, String path) {
        ImageView tmpImgView = (ImageView) owner.listView.findViewWithTag(
                "img_" + path);
        ProgressBar tmpProgress = (ProgressBar) owner.listView.findViewWithTag(
                "prg_" + path);
        if (tmpImgView != null && tmpProgress != null) {
            // A null drawable counts as a failed load and shows the failed layout with its icon
            // and text.
            if (drawable != null) {
                loadingLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                failedIcon.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(int total, String path) {
        ImageView tmpImgView = (ImageView) owner.listView.findViewWithTag(
                "img_" + path);
        ProgressBar tmpProgress = (ProgressBar) owner.listView.findViewWithTag(
                "prg_" + path);
        if (tmpImgView != null && tmpProgress != null) {
            // The row starts in the loading state and is then switched to failed only when nothing
            // was received.
            loadingLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
            // A total of zero shows the failed layout. Any other total keeps the row loading with
            // the bar reset to zero, so a total of 4096 gives 0 of 4096.
            if (total == 0) {
                loadingLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                progressBar.setProgress(0);
                progressBar.setMax(total);
            }
        }
    }

    @Override
    public void onTotal(int finished, String path) {
        ImageView tmpImgView = (ImageView) owner.listView.findViewWithTag(
                "img_" + path);
        ProgressBar tmpProgress = (ProgressBar) owner.listView.findViewWithTag(
                "prg_" + path);
        if (tmpImgView != null && tmpProgress != null) {
            // Only the success views are made visible here; the loading and failed layouts keep
            // their current visibility.
            imageLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
