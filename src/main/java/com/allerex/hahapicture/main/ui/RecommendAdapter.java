/*
 * Binds a list of NoteBean items to recommendation rows, each showing a title and an image. Image
 * URLs are decrypted with DesCipher before loading. Each row gets a RecommendClickListener
 * carrying that item's comment count, GIF flag and position, which later hands the choice to the
 * activity's handler.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;

import java.util.ArrayList;

class RecommendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list, cast to NoteBean at each use; a null list reads as empty.
	 */
	private ArrayList items;
	private ImageLoader imageLoader;
	/**
	 * Overwritten on every getView call, so it holds the note id of the row bound most recently,
	 * not of any chosen row.
	 */
	String noteId;
	private Handler handler;

	final HaHaGoodPageDetailActivity activity;

	public RecommendAdapter(HaHaGoodPageDetailActivity activity, Context context,
			ArrayList moreItems, Handler handler) {
		this.activity = activity;
		this.context = context;
		this.items = moreItems;
		this.imageLoader = new ImageLoader();
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Example: with three items, position 3 returns null instead of throwing.
		return ((items != null) && (position < items.size())) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call and is not stored on the view, so the view lookups
		// run on every bind.
		RecommendViewHolder holder = new RecommendViewHolder(this);

		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.haha_recommend_item, null);
		}

		holder.textView = (TextView) view.findViewById(R.id.rec_text);
		holder.textView.setText(((NoteBean) items.get(position)).getTitle());
		holder.imageView = (ImageView) view.findViewById(R.id.rec_image);
		String bigpic = DesCipher.decrypt(((NoteBean) items.get(position)).getImageUrl());
		Log.i("sss", "---------" + ((NoteBean) items.get(position)).getImageUrl());
		Drawable drawable = imageLoader.loadDrawableWithListener(
				this.context, bigpic, new RecommendImageCallback(this));

		// When no drawable is returned, the placeholder is shown so a recycled view does not keep
		// its earlier image.
		if (drawable != null) {
			holder.imageView.setImageDrawable(drawable);
		} else {
			holder.imageView.setImageResource(R.drawable.item_default);
		}
		noteId = ((NoteBean) items.get(position)).getNoteId();
		Integer commentCount = ((NoteBean) items.get(position)).getCommentCount();
		boolean isGif = false;
		// isGif is true only when the decrypted big-picture URL ends in ".gif"; a null result
		// counts as not a GIF.
		String bPicUrl = ((NoteBean) items.get(position)).getBigPicUrl();
		bPicUrl = DesCipher.decrypt(bPicUrl);
		if (bPicUrl == null) {
			isGif = false;
		} else {
			isGif = bPicUrl.endsWith(".gif");
		}
		
		// A new listener is set on each bind, replacing the one a recycled view carried, so clicks
		// follow the item now shown.
		view.setOnClickListener(new RecommendClickListener(this, commentCount, isGif, position));

		return view;
	}
}
