/*
 * Click handler for a PersonCenterAdapter grid cell that retries loading the cell's image through
 * adapter.imageLoader and switches the NoteViewHolder3 layouts by the immediate result. cb is the
 * callback the loader reports to for a load that does not finish at once.
 */
package com.allerex.hahapicture.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.LoadCallback;

class GridLoadImageClickListener implements View.OnClickListener{
	
	private final LoadCallback cb;
	private final String img;
	final PersonCenterAdapter adapter;
	final NoteViewHolder3 holder;
	
	GridLoadImageClickListener(final PersonCenterAdapter outer,final String img,final LoadCallback cb,final NoteViewHolder3 holder){
		this.adapter=outer;
		this.img=img;
		this.cb=cb;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		// Without a connection the click does nothing, and the layouts keep their current state.
		if (NetworkUtils.checkConnected(adapter.context)) {
			// A drawable returned at once is shown right away. Null shows holder.failLayout, the
			// failure view. cb goes to the loader.
			Drawable bm = adapter.imageLoader.load(
					adapter.context, this.img, cb);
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
