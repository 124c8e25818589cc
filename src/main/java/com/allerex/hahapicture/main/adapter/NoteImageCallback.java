/*
 * Image load listener for one list row. It keeps references to the row holder's loading, success
 * and fail views and switches their visibility as the loader reports progress, a finished
 * drawable, an error or a total. Every callback first looks up the views tagged "img_"+path and
 * "prg_"+path in the adapter's currentListView, the tags getView puts on the row before it starts
 * a load. It acts only when both lookups succeed.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.util.LoadCallback;

// Views are only updated while the list still shows the picture with the given path
class NoteImageCallback implements LoadCallback
{
    private final ImageView pictureView;
    private final ProgressBar progressBar;
    private final RelativeLayout failLayout;
    private final ImageView failImage;
    private final RelativeLayout loadSuccessLayout;
    private final RelativeLayout loadingLayout;
    private final ImageView loadHintImage;
    private final TextView failText;
    final NoteListAdapter adapter;
    final PostViewHolder holder;

    /**
     * View references are copied from the holder once, here. A callback keeps acting on these
     * views even if the holder's fields are later reassigned.
     */
    NoteImageCallback(NoteListAdapter noteListAdapter, PostViewHolder holder) {
        this.adapter = noteListAdapter;
        this.holder = holder;
        this.loadSuccessLayout = holder.successLayout;
        this.pictureView = holder.pictureImage;
        this.loadingLayout = holder.doingLayout;
        this.progressBar = holder.progressBar;
        this.loadHintImage = holder.hintImage;
        this.failLayout = holder.failLayout;
        this.failImage = holder.failImage;
        this.failText = holder.failText;
    }

    @Override
    public void onProgress(int position, String path)
    {
        // These lookups only check that the tags are present. All updates go to the views held in
        // the fields, not to the views found.
        ImageView imageView = (ImageView) adapter.currentListView.findViewWithTag("img_" + path);
        ProgressBar progressBar = (ProgressBar) adapter.currentListView.findViewWithTag("prg_" + path);
        if (imageView != null && progressBar != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            loadSuccessLayout.setVisibility(View.GONE);
            // The field is updated, not the local progressBar that shadows it. The reported value
            // is passed straight to setProgress.
            this.progressBar.setProgress(position);
        }
    }

    @Override
    public void onLoaded(Drawable picture, String path)
    {
        ImageView imageView = (ImageView) adapter.currentListView.findViewWithTag("img_" + path);
        ProgressBar progressBar = (ProgressBar) adapter.currentListView.findViewWithTag("prg_" + path);
        if (imageView != null && progressBar != null) {
            // A null drawable counts as a failure: the fail layout is shown with its icon and
            // text.
            if (picture != null) {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.GONE);
                loadSuccessLayout.setVisibility(View.VISIBLE);
                pictureView.setImageDrawable(picture);
                pictureView.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.GONE);
                loadSuccessLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.VISIBLE);
                failText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(int position, String path)
    {
        ImageView imageView = (ImageView) adapter.currentListView.findViewWithTag("img_" + path);
        ProgressBar progressBar = (ProgressBar) adapter.currentListView.findViewWithTag("prg_" + path);
        if (imageView != null && progressBar != null) {
            // Loading is made visible first, then replaced by the fail layout if the reported
            // value is 0.
            loadingLayout.setVisibility(View.VISIBLE);
            loadSuccessLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            // For example, onError(0, p) shows the fail layout. onError(512, p) keeps the loading
            // layout and resets the bar to 0 out of 512.
            if (position == 0) {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            } else {
                this.progressBar.setProgress(0);
                this.progressBar.setMax(position);
            }
        }
    }

    @Override
    public void onTotal(int position, String path)
    {
        ImageView imageView = (ImageView) adapter.currentListView.findViewWithTag("img_" + path);
        ProgressBar progressBar = (ProgressBar) adapter.currentListView.findViewWithTag("prg_" + path);
        if (imageView != null && progressBar != null) {
            // Only shows the success layout and picture; the loading and fail layouts keep their
            // current visibility.
            loadSuccessLayout.setVisibility(View.VISIBLE);
            pictureView.setVisibility(View.VISIBLE);
        }
    }

}
