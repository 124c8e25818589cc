/*
 * Drives a row's gif area while the big gif downloads: progress goes to the round bar, a ready
 * file is shown in the gif view, and an error with reason 0 starts the load again. Every handler
 * first checks that the row's image view still carries the tag for this url, because rows are
 * recycled and a late event may belong to a row now showing another item. bind repoints the
 * callback at the current row and resets its gif view, and every caller shown binds before handing
 * the callback to the loader.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.ProgressCallback;

import java.lang.ref.SoftReference;

class GifLoadCallback implements HolderBinder, ProgressCallback {
    final PictureAdapter adapter;
    final ViewHolder3 holder;
    /**
     * Row the handlers update; it starts as the constructor's holder and bind replaces it, while
     * holder keeps the first one.
     */
    private ViewHolder3 boundHolder;
    
    GifLoadCallback(final PictureAdapter adapter, final ViewHolder3 holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.boundHolder = holder;
    }

    @Override
    public Boolean verify(final int percent, final int total, final String url) {
        final String tag = "img_" + this.adapter.getFileName(url);
        Object imageUrl = boundHolder.imageView == null ? null : boundHolder.imageView.getTag();
        if (tag.equals(imageUrl)) {
            // The bar only moves forward and stays below total; reaching total is shown by the
            // branch below instead.
            if ((percent > this.boundHolder.gifProgress.getProgress()) && (percent < total)) {
            	boundHolder.gifProgress.setProgress(percent);
            }
            boundHolder.gifProgress.setMax(total);
            // Once percent reaches total, the still image, mark and bar are hidden and the gif
            // view takes their place; before that the still stays in front with the bar over it.
            if (percent >= total) {
            	boundHolder.gifProgress.setVisibility(View.GONE);
            	boundHolder.gifMark.setVisibility(View.GONE);
            	boundHolder.imageView.setVisibility(View.GONE);
            	boundHolder.gifView.setVisibility(View.VISIBLE);
            } else {
            	boundHolder.gifProgress.setVisibility(View.VISIBLE);
            	boundHolder.gifMark.setVisibility(View.VISIBLE);
            	boundHolder.imageView.setVisibility(View.VISIBLE);
            	boundHolder.gifView.setVisibility(View.GONE);
            }
        }
        // Always answers false, whatever the tag check found.
        return false;
    }

    @Override
    public void onProgress(final int percent, final String url) {
        final String tag = "img_" + this.adapter.getFileName(url);
        Object imageUrl = boundHolder.imageView == null ? null : boundHolder.imageView.getTag();
        if (tag.equals(imageUrl)) {
        	// 去掉动态背景
        	boundHolder.gifView.setVisibility(View.GONE);        	
        	boundHolder.imageView.setVisibility(View.VISIBLE);
        	boundHolder.gifProgress.setVisibility(View.VISIBLE);
        	boundHolder.gifMark.setVisibility(View.VISIBLE);
        	// Restarts the bar at 1, with the passed value as the new maximum.
        	boundHolder.gifProgress.setProgress(1);
        	boundHolder.gifProgress.setMax(percent);
            
        }
    }

    @Override
    public void bind(final ViewHolder3 holder) {
        // Repointing lets one cached instance serve whichever recycled row now shows its url.
        this.boundHolder = holder;
        try {
        	// 设置默认背景
        	boundHolder.gifView.setImageResource(R.drawable.item_default);
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Clearing the shown flag and file name makes onFileReady call showGif again for this row.
        boundHolder.gifView.setShowed(false);
        boundHolder.gifView.setmFileName(null);
    }

    @Override
    public void onFileReady(final String path, final String url) {
        final String tag = "img_" + this.adapter.getFileName(url);
        Object imageUrl = boundHolder.imageView == null ? null : boundHolder.imageView.getTag();
        if (tag.equals(imageUrl) && (path != null)) {
            // showGif runs only when nothing is shown yet or a different file is, so a repeated
            // ready event does not restart the same animation.
            if ((!boundHolder.gifView.getIsShowed()) || (!path.equals(boundHolder.gifView.getCurFileName()))) {
            	boundHolder.gifView.showGif(path);
            }
            
            boundHolder.imageView.setVisibility(View.GONE);
        	boundHolder.gifMark.setVisibility(View.GONE);
        	boundHolder.gifProgress.setVisibility(View.GONE);
        	boundHolder.gifView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(final int reason, final String url) {
        final String tag = "img_" + this.adapter.getFileName(url);
        Object imageUrl = boundHolder.imageView == null ? null : boundHolder.imageView.getTag();
        if (tag.equals(imageUrl)) {
        	boundHolder.imageView.setVisibility(View.GONE);
        	boundHolder.gifMark.setVisibility(View.GONE);
        	boundHolder.gifProgress.setVisibility(View.GONE);
        	boundHolder.gifView.setVisibility(View.VISIBLE);
            // Reason 0 retries: a cached callback for the url is reused if its soft reference is
            // still alive, otherwise a new one is made and cached, then the load starts again.
            if (reason == 0) {
                GifLoadCallback gifCallback = null;
                if (this.adapter.gifCache.containsKey(url)) {
                    final SoftReference<GifLoadCallback> gifref = (SoftReference<GifLoadCallback>) this.adapter.gifCache.get(url);
                    gifCallback = gifref.get();
                }
                if (gifCallback == null) {
                    // The new callback takes the constructor's holder but is bound to boundHolder
                    // below.
                    gifCallback = new GifLoadCallback(this.adapter, this.holder);
                    final SoftReference<GifLoadCallback> ref = new SoftReference<GifLoadCallback>(gifCallback);
                    this.adapter.gifCache.put(url, ref);
                }
                gifCallback.bind(boundHolder);
                this.adapter.imageLoader.loadUrlWithListener(this.adapter.context, url, gifCallback);
            }
        }
    }
}
