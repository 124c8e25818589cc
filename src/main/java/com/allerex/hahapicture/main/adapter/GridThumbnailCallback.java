/*
 * Load callbacks that drive the three states of one PersonCenterAdapter grid cell: progress, image
 * and failure. The constructor copies the NoteViewHolder3 views into fields. Each callback first
 * looks up the views tagged "img_" and "prg_" plus the path in adapter.listView. Only when both
 * are found does it change the captured views, so a cell whose tags no longer carry this path is
 * left alone.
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
 * Load callbacks for a grid cell. holder.failLayout is the failure view, doingLayout the
 * progress, and successLayout the image.
 */
class GridThumbnailCallback implements LoadCallback {
    private final RelativeLayout imageContainer;

    private final ImageView imageView;

    private final RelativeLayout loadingLayout;
    private final ProgressBar progressBar;
    private final ImageView placeholderView;

    private final RelativeLayout failLayout;
    private final ImageView failIcon;
    private final TextView failText;
    final PersonCenterAdapter adapter;
    final NoteViewHolder3 holder;

    /**
     * The fields below take the holder's failLayout for failure and doingLayout for progress.
     */
    GridThumbnailCallback(final PersonCenterAdapter outer,
                          final NoteViewHolder3 holder) {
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
        // The found views serve only as a gate; the changes below go to the holder's captured
        // views, not to iv and pb.
        ImageView iv = (ImageView) adapter.listView
                .findViewWithTag("img_" + cacheFile);

        ProgressBar pb = (ProgressBar) adapter.listView
                .findViewWithTag("prg_" + cacheFile);
        // A progress report also hides the failure view and the image, so a cell that showed
        // failure returns to the loading view on a retry.
        if (iv != null && pb != null) {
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

            // On success, progress and failure are hidden and the image container is shown with
            // the drawable set.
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

            // The loading view is shown first, and then total decides: zero switches to the
            // failure view, while any other value keeps loading and restarts the bar.
            loadingLayout.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);

            if (total == 0) {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            } else {
                // Progress is reset to 0 before the max is set to total; for example, total 2048
                // leaves an empty bar at 0 of 2048.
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
        // onTotal only makes the image container and the image visible; the loading and failure
        // views keep whatever state they had.
        if (iv != null && pb != null) {

            imageContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }

    }

}
