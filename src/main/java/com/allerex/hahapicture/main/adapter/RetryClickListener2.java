/*
 * Retries a failed list picture when the fail image is tapped. With a connection it deletes the
 * cached file for the url, starts the load again with the row's existing callback and, if a
 * drawable comes back at once, shows it and for a gif starts the big gif load through a cached
 * GifLoadCallback. Without a connection the tap does nothing.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.LoadCallback;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.lang.ref.SoftReference;

class RetryClickListener2 implements View.OnClickListener {
    final String url;
    final LoadCallback callback;
    final PictureAdapter adapter;
    final ViewHolder3 holder;
    
    RetryClickListener2(PictureAdapter aadapter, final String url, final LoadCallback callback, final ViewHolder3 holder) {
        this.adapter = aadapter;
        this.url = url;
        this.callback = callback;
        this.holder = holder;
        
    }

    @Override
    public void onClick(View v) {
    	if (NetworkUtils.checkConnected(adapter.context)) {
    		// With no '/', lastIndexOf gives -1 and the whole url is used, as ImageLoader names
    		// the cache file.
    		int idx = this.url.lastIndexOf("/");
    		final String fileName = this.url.substring(idx + 1);
    		// The cache file name is CacheKeyUtil's key for the url followed by the file name.
    		final String cacheKey = CacheKeyUtil.buildCacheKey(this.url) + fileName;
    		final File cacheFile = PictureStore.getCacheFile(this.adapter.context, cacheKey);
    		// Only a non-empty cached file is deleted before reloading; an empty one is left in
    		// place.
    		if (cacheFile.exists() && (cacheFile.length() > 0L)) {
    			cacheFile.delete();
    		}
    		// callback is the PictureLoadCallback2 made in getView, so later events update the
    		// same row.
    		final Drawable smallPicDrawable = this.adapter.imageLoader.loadDrawableWithListener(this.adapter.context, url, callback);
    		if (smallPicDrawable != null) {
    			holder.doingLayout.setVisibility(View.GONE);
            	holder.failLayout.setVisibility(View.GONE);
            	holder.successLayout.setVisibility(View.VISIBLE);
    			holder.imageView.setImageDrawable(smallPicDrawable);
    			holder.imageView.setVisibility(View.VISIBLE);
    			holder.gifView.setVisibility(View.GONE);
    			holder.gifProgress.setVisibility(View.GONE);
    			holder.gifMark.setVisibility(View.GONE);
    			if (this.url.endsWith(".gif")) {
        			String url = (String) this.adapter.urlByName.get(this.url);
        			GifLoadCallback gifCallback = null;
    	            // Keyed by the small url, as in getView.
    	            if (this.adapter.gifCache.containsKey(this.url)) {
    	                SoftReference<GifLoadCallback> ref = (SoftReference<GifLoadCallback>) this.adapter.gifCache.get(this.url);
    	                gifCallback = ref.get();
    	            }
    	            if (gifCallback == null) {
    	                gifCallback = new GifLoadCallback(this.adapter, this.holder);
    	                SoftReference<GifLoadCallback> ref = new SoftReference<GifLoadCallback>(gifCallback);
    	                this.adapter.gifCache.put(this.url, ref);
    	            }
    	            gifCallback.bind(this.holder);
    	            // url here is the big url from urlByName, not the field.
    	            String path = this.adapter.imageLoader.loadUrlWithListener(this.adapter.context, url, gifCallback);
    	            // A non-null path is shown at once in the gif view; otherwise the still stays
    	            // in front and the GifLoadCallback updates the row later.
    	            if (path != null) {
    	                if ((!this.holder.gifView.getIsShowed()) || (!path.equals(this.holder.gifView.getCurFileName()))) {
    	                	this.holder.gifView.showGif(path);
    	                }
    	                this.holder.imageView.setVisibility(View.GONE);
    	                this.holder.gifView.setVisibility(View.VISIBLE);
    	            	this.holder.gifProgress.setVisibility(View.VISIBLE);
    	            	this.holder.gifMark.setVisibility(View.VISIBLE);
    	                
    	            } else {
    	            	this.holder.imageView.setVisibility(View.VISIBLE);
    	                this.holder.gifView.setVisibility(View.GONE);
    	                this.holder.gifProgress.setVisibility(View.GONE);
    	                this.holder.gifMark.setVisibility(View.GONE);
    	            }
    			}
    		} else {
    			// With no drawable at once the row shows its fail layout until the callback's
    			// events change it.
    			holder.doingLayout.setVisibility(View.GONE);
            	holder.successLayout.setVisibility(View.GONE);
            	holder.failLayout.setVisibility(View.VISIBLE);
    		}
    	}
    }
}
