/*
 * Handles taps on a row's still image. With free cache space, a plain picture opens the big
 * picture screen, while a gif starts, restarts or waits on its download inside the row, sharing
 * GifLoadCallback instances with the adapter through gifCache. Taps during a gif download show a
 * loading toast and post a DelayedOpenRunnable that may reset stalled progress.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.UserProfile;
import com.allerex.hahapicture.main.ui.HaHaShowBigPictureActivity;

import java.lang.ref.SoftReference;

class ImageClickListener implements View.OnClickListener {
	final String url;
	final PictureAdapter adapter;
	final UserProfile item;
	final int width;
	final int height;
	final boolean isGif;
	final ViewHolder3 holder;
	
	ImageClickListener(PictureAdapter adapter,final String url, final boolean isGif, final UserProfile item, int width, int height, final ViewHolder3 holder) {
		this.adapter = adapter;
		this.url = url;
		this.isGif = isGif;
		this.item = item;
		this.width = width;
		this.height = height;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (url != null){
			adapter.cacheStorage.isFileCached(adapter.context, url);
		}
		// Without free space nothing opens and only a toast is shown.
		if (adapter.cacheStorage.hasFreeSpace()) {
			if(!isGif){
			    Intent intent = new Intent(adapter.context, HaHaShowBigPictureActivity.class);
				intent.putExtra("imgPath", url);
				intent.putExtra("littlePic", item.getListUrl());
				intent.putExtra("width", width);
				intent.putExtra("height", height);
				intent.putExtra("noteId", item.getName());
				intent.putExtra("isgif", isGif);
                adapter.context.startActivity(intent);
			}else {
				
				int progress = holder.gifProgress.getProgress();
				
				// A load starts when the bar is at 0, never started or reset by
				// DelayedOpenRunnable, or when it is full and hidden after a finished download.
				// Example: progress 40 of max 100 falls to the else branch.
				if(progress ==0 || (progress == holder.gifProgress.getMax() && holder.gifProgress.getVisibility() !=View.VISIBLE))
				{
					 
					String gifUrl = url;
                	 
                    SoftReference<GifLoadCallback> ref;
                	
                	GifLoadCallback gifCallback = null;
                    // The cache is keyed here by the url this listener was given, the big url.
                    if (adapter.gifCache.containsKey(gifUrl)) {
                        ref = (SoftReference<GifLoadCallback>) adapter.gifCache.get(gifUrl);
                        gifCallback = ref.get();
                    }
                    if (gifCallback == null) {
                        gifCallback = new GifLoadCallback(adapter, holder);
                        ref = new SoftReference<GifLoadCallback>(gifCallback);
                        adapter.gifCache.put(gifUrl, ref);
                    }
                    gifCallback.bind(holder);
                    // A non-null path is shown at once in the gif view; otherwise the still stays
                    // in front and the callback updates the row later.
                    String path = adapter.imageLoader.loadUrlWithListener(adapter.context, gifUrl, gifCallback);
                    if (path != null) {
                        if ((!holder.gifView.getIsShowed()) || (!path.equals(holder.gifView.getCurFileName()))) {
                        	holder.gifView.showGif(path);
                        }
                        holder.imageView.setVisibility(View.GONE);
                        holder.gifView.setVisibility(View.VISIBLE);
                        holder.gifProgress.setVisibility(View.VISIBLE);
                        holder.gifMark.setVisibility(View.VISIBLE);
                        
                    } else {
                    	holder.imageView.setVisibility(View.VISIBLE);
                        holder.gifView.setVisibility(View.GONE);
                        holder.gifProgress.setVisibility(View.GONE);
                        holder.gifMark.setVisibility(View.GONE);
                    }
				} else {
					// Cancelling the previous toast keeps repeated taps from queuing toasts.
					if (adapter.toast != null) {
						adapter.toast.cancel();
					}
					adapter.toast = Toast.makeText(adapter.context, R.string.str_loading_gif, Toast.LENGTH_SHORT);
					adapter.toast.show();
					
					// The progress at tap time goes to DelayedOpenRunnable, which compares it
					// again 3000 ms later.
					int position = holder.gifProgress.getProgress();
					adapter.handler.postDelayed(new DelayedOpenRunnable(this, position), 3000);
				}
				
			}
		} else {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT).show();
		}
	}
	
}
