/*
 * Receives the progress and result of a list picture load for one row and switches that row
 * between its loading, success and fail layouts. Each event first checks that the image view's tag
 * still names this file, so events for a row since reused by another item are dropped. When a
 * loaded still is a gif, it fetches or creates the cached GifLoadCallback and starts the big gif
 * load, showing the gif view at once if a file path comes back.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allerex.hahapicture.main.widget.RoundProgressBar;
import com.allerex.hahapicture.util.LoadCallback;

import java.lang.ref.SoftReference;

import pl.droidsonroids.gif.GifImageView;

class PictureLoadCallback2 implements LoadCallback {
    final String url;
    final PictureAdapter adapter;
    final ViewHolder3 holder;
    /**
     * The holder's views are copied at construction; the holder's fields are set only once per
     * inflated row, so these are the same views it refers to.
     */
    private final ImageView imageView;
    /**
     * Taken from the holder's doingLayout.
     */
    private final RelativeLayout loadingLayout;
    private final RelativeLayout successLayout;
    private final ProgressBar progressBar;
    private final ImageView hintImage;
    private final RelativeLayout failLayout;
    private final ImageView failImage;
    private final TextView failText;
    private final ImageView gifMark;
    private final GifImageView gifView;
    private final RoundProgressBar gifProgress;
    
    PictureLoadCallback2(PictureAdapter adapter, final ViewHolder3 holder, final String url) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
        this.successLayout = holder.successLayout;
        this.imageView = holder.imageView;
        this.loadingLayout = holder.doingLayout;
        this.progressBar = holder.progressBar;
        this.hintImage = holder.hintImage;
        this.failLayout = holder.failLayout;
        this.failImage = holder.failImage;
        this.failText = holder.failText;
        this.gifMark = holder.gifMark;
        this.gifView = holder.gifView;
        this.gifProgress = holder.gifProgress;
    }

    @Override
    public void onProgress(final int progress, final String fileUrl) {
        // "img_" plus the file name after the last '/', the form getView gave the image view's
        // tag.
        final String tag = "img_" + this.adapter.getFileName(fileUrl);
        
        Object imageUrl = this.imageView == null ? null : this.imageView.getTag();
        if (tag.equals(imageUrl)) {
        	loadingLayout.setVisibility(View.VISIBLE);
        	successLayout.setVisibility(View.GONE);
        	failLayout.setVisibility(View.GONE);
            // The bar only moves forward, so a smaller value arriving late is ignored.
            int lastProgress = this.progressBar.getProgress();
            if (progress > lastProgress) {
                this.progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onTotal(final int total, final String fileUrl) {
        final String tag = "img_" + this.adapter.getFileName(fileUrl);
        
        Object imageUrl = this.imageView == null ? null : this.imageView.getTag();
        // Switches the row to the success layout with the still in front and the gif parts hidden.
        if (tag.equals(imageUrl)) {
        	loadingLayout.setVisibility(View.GONE);
        	failLayout.setVisibility(View.GONE);
        	successLayout.setVisibility(View.VISIBLE);
        	imageView.setVisibility(View.VISIBLE);
        	gifView.setVisibility(View.GONE);
        	gifProgress.setVisibility(View.GONE);
        	gifMark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaded(final Drawable drawable, final String fileUrl) {
        final String tag = "img_" + this.adapter.getFileName(fileUrl);
        
        Object imageUrl = this.imageView == null ? null : this.imageView.getTag();
        if (tag.equals(imageUrl)) {
            // A null drawable means the load gave no picture, and the fail layout is shown
            // instead.
            if (drawable != null) {
            	loadingLayout.setVisibility(View.GONE);
            	failLayout.setVisibility(View.GONE);
            	successLayout.setVisibility(View.VISIBLE);
                this.imageView.setImageDrawable(drawable);
                this.imageView.setVisibility(View.VISIBLE);
                this.gifView.setVisibility(View.GONE);
                this.gifProgress.setVisibility(View.GONE);
                this.gifMark.setVisibility(View.GONE);
                
                // The suffix is taken from the url the loader reported, while the cache key below
                // is the url this callback was made with.
                if (fileUrl.endsWith(".gif")) {
                    SoftReference<GifLoadCallback> ref;
                    // This local url is the big url from urlByName and shadows the field.
                    final String url = (String) this.adapter.urlByName.get(fileUrl);
                    GifLoadCallback gifCallback = null;
                    if (this.adapter.gifCache.containsKey(this.url)) {
                        ref = (SoftReference<GifLoadCallback>) this.adapter.gifCache.get(this.url);
                        gifCallback = ref.get();
                    }
                    if (gifCallback == null) {
                        gifCallback = new GifLoadCallback(this.adapter, this.holder);
                        ref = new SoftReference<GifLoadCallback>(gifCallback);
                        this.adapter.gifCache.put(this.url, ref);
                    }
                    gifCallback.bind(this.holder);
                    // A non-null path is shown at once; otherwise the still stays in front and the
                    // GifLoadCallback switches the row later.
                    String path = this.adapter.imageLoader.loadUrlWithListener(this.adapter.context, url, gifCallback);
                    if (path != null) {
                        if ((!this.gifView.getIsShowed()) || (!path.equals(this.gifView.getCurFileName()))) {
                        	this.gifView.showGif(path);
                        }
                        
                        this.imageView.setVisibility(View.GONE);
                        this.gifView.setVisibility(View.VISIBLE);
                        this.gifProgress.setVisibility(View.VISIBLE);
                        this.gifMark.setVisibility(View.VISIBLE);
                    } else {
                        this.imageView.setVisibility(View.VISIBLE);
                        this.gifView.setVisibility(View.GONE);
                        this.gifProgress.setVisibility(View.GONE);
                        this.gifMark.setVisibility(View.GONE);
                    }
                }
            } else {
            	this.loadingLayout.setVisibility(View.GONE);
            	this.successLayout.setVisibility(View.GONE);
            	this.failLayout.setVisibility(View.VISIBLE);
            	this.failImage.setVisibility(View.VISIBLE);
            	this.failText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(final int code, final String fileUrl) {
        final String tag = "img_" + this.adapter.getFileName(fileUrl);
        Object imageUrl = this.imageView == null ? null : this.imageView.getTag();
        if (tag.equals(imageUrl)) {
        	// Keeps the row in the loading layout, resetting its bar to 0 and setting its maximum
        	// to the passed code.
        	loadingLayout.setVisibility(View.VISIBLE);
        	failLayout.setVisibility(View.GONE);
        	successLayout.setVisibility(View.GONE);
        	this.progressBar.setProgress(0);
            this.progressBar.setMax(code);
        	
        }
    }
}
