/*
 * Switches one row between a loading layout with a progress bar, a success layout with the image,
 * and an error layout, as a LoadCallback reports on a url. Each callback first looks up the views
 * tagged "img_"+url and "prg_"+url in the adapter's listView, and does nothing if either is
 * missing. Those lookups only act as a gate; the changes go to the views captured from the
 * ViewHolder at construction. onProgress shows loading, onLoaded chooses success or error, onError
 * resets or fails, and onTotal reveals the image.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

class ImageLoadViewCallback implements LoadCallback {
    final NoteAdapter adapter;
    final ViewHolder holder;

    /**
     * These are copied from the holder once, so if the holder's fields are later pointed at other
     * views, these keep the old ones.
     */
    private final RelativeLayout imageLayout;
    private final ImageView imageView;
    private final RelativeLayout loadingLayout;
    private final ProgressBar progressBar;
    private final ImageView placeholderView;
    private final RelativeLayout errorLayout;
    private final ImageView errorIcon;
    private final TextView errorText;

    ImageLoadViewCallback(NoteAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

        this.imageLayout = holder.successLayout;
        this.imageView = holder.pictureImage;
        this.loadingLayout = holder.doingLayout;
        this.progressBar = holder.progressBar;
        this.placeholderView = holder.hintImage;
        this.errorLayout = holder.failLayout;
        this.errorIcon = holder.failImage;
        this.errorText = holder.failText;
    }

    @Override
    public void onProgress(int progress, String url) {
        ImageView image = (ImageView) adapter.listView.findViewWithTag("img_" + url);
        // This local progressBar shadows the field, which is why later lines write
        // this.progressBar to reach the holder's bar.
        ProgressBar progressBar = (ProgressBar) adapter.listView.findViewWithTag("prg_" + url);

        // findViewWithTag returns null when no view under listView carries that tag; in that case
        // the row is left unchanged.
        if (image == null || progressBar == null) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        imageLayout.setVisibility(View.GONE);
        this.progressBar.setProgress(progress);
    }

    @Override
    public void onLoaded(Drawable bitmap, String url) {
        ImageView image = (ImageView) adapter.listView.findViewWithTag("img_" + url);
        ProgressBar progressBar = (ProgressBar) adapter.listView.findViewWithTag("prg_" + url);

        if (image == null || progressBar == null) {
            return;
        }

        // A null drawable counts as failure: the error layout is shown with its icon and text, and
        // the image layout is hidden.
        if (bitmap != null) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(bitmap);
            imageView.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorIcon.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int total, String url) {
        ImageView image = (ImageView) adapter.listView.findViewWithTag("img_" + url);
        ProgressBar progressBar = (ProgressBar) adapter.listView.findViewWithTag("prg_" + url);

        if (image == null || progressBar == null) {
            return;
        }

        // Loading is shown first. For total 0 it is replaced at once by the error layout;
        // otherwise the bar restarts at 0 of total, e.g. 0 of 2048, with loading still visible.
        loadingLayout.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        if (total == 0) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setProgress(0);
            this.progressBar.setMax(total);
        }
    }

    @Override
    public void onTotal(int total, String url) {
        ImageView image = (ImageView) adapter.listView.findViewWithTag("img_" + url);
        ProgressBar progressBar = (ProgressBar) adapter.listView.findViewWithTag("prg_" + url);

        if (image == null || progressBar == null) {
            return;
        }

        // Only the image layout and image are shown; the loading and error layouts keep whatever
        // visibility they had.
        imageLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }
}
