/*
 * Binds a list of TopicInfo entries to rows of the haha_classify_item layout. Each row shows a
 * title, a description, five level icons and a rounded image whose address is first decrypted with
 * DesCipher. The image comes from an ImageLoader that the adapter owns. A ClassifyImageCallback
 * calls notifyDataSetChanged when the loader reports a total, so getView runs again and sets any
 * drawable the loader returns on that pass. Each row gets a ClassifyClickListener tied to its
 * position, which reads the same items list when the row is tapped.
 */
package com.allerex.hahapicture.main.adapter;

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
import com.allerex.hahapicture.main.data.TopicInfo;
import com.allerex.hahapicture.main.widget.RoundedImageView;
import com.allerex.hahapicture.util.DesCipher;
import com.allerex.hahapicture.util.ImageLoader;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseAdapter {
	private final static String TAG = ClassifyAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	Context context;
	/**
	 * A raw list that is also read directly by ClassifyClickListener. getView and the listener
	 * cast every element to TopicInfo, so any other element type fails when its row is bound or
	 * tapped.
	 */
	ArrayList items;
	private Handler handler;
	private ImageLoader imageLoader;

	public ClassifyAdapter(Context context, Handler handler, ArrayList items) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.items = items;
		this.imageLoader = new ImageLoader();

	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return this.items != null && position < this.items.size() ? this.items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is built fresh on every call and is never stored as the view's tag, so every
		// bind looks up all the child views again.
		ClassifyViewHolder cHolder = new ClassifyViewHolder(this);

		View view = convertView;
		if (view == null) {

			view = inflater.inflate(R.layout.haha_classify_item, null);

		}
		cHolder.title = (TextView) view.findViewById(R.id.classify_title);
		cHolder.description = (TextView) view
				.findViewById(R.id.classify_description);
		cHolder.image = (RoundedImageView) view
				.findViewById(R.id.classify_image);
		cHolder.level0 = (ImageView) view.findViewById(R.id.classify_level0);
		cHolder.level1 = (ImageView) view.findViewById(R.id.classify_level1);
		cHolder.level2 = (ImageView) view.findViewById(R.id.classify_level2);
		cHolder.level3 = (ImageView) view.findViewById(R.id.classify_level3);
		cHolder.level4 = (ImageView) view.findViewById(R.id.classify_level4);
		cHolder.title.setText(((TopicInfo) this.items.get(position)).title);
		cHolder.description
				.setText(((TopicInfo) this.items.get(position)).description);

		Log.i("dev", "----title is--- "
				+ ((TopicInfo) this.items.get(position)).title
				+ " and position is:" + position);
		// Each level lights that many icons from the left. Level 3 turns level0 to level2 white
		// and leaves level3 and level4 gray. Level 0 or below keeps all five gray. Any level above
		// 5 still lights only five, because i matches only 0 to 4.
		int level = ((TopicInfo) this.items.get(position)).level;
		// A reused row first shows every icon gray, the layout's default.
		for (ImageView icon : new ImageView[] { cHolder.level0, cHolder.level1, cHolder.level2,
				cHolder.level3, cHolder.level4 }) {
			icon.setImageResource(R.drawable.classify_level_log_gray);
		}
		if (level > 0) {

			for (int i = 0; i < level; i++) {
				if (i == 0) {
					cHolder.level0
							.setImageResource(R.drawable.classify_level_log_white);
				} else if (i == 1) {
					cHolder.level1
							.setImageResource(R.drawable.classify_level_log_white);
				} else if (i == 2) {
					cHolder.level2
							.setImageResource(R.drawable.classify_level_log_white);
				} else if (i == 3) {
					cHolder.level3
							.setImageResource(R.drawable.classify_level_log_white);
				} else if (i == 4) {
					cHolder.level4
							.setImageResource(R.drawable.classify_level_log_white);
				}
			}
		}

		// The stored image field is decrypted before it is used as the loader's address.
		String url = DesCipher
				.decrypt(((TopicInfo) this.items.get(position)).image);

		ClassifyImageCallback imageCallBack = new ClassifyImageCallback(this);
		// The loader may hand back a drawable at once. When it returns null, the image view is
		// left as it is, and the callback's refresh gives the row another chance.
		Drawable drawable = this.imageLoader.loadDrawableWithListener(
				this.context, url, imageCallBack);

		if (drawable != null) {
			cHolder.image.setImageDrawable(drawable);
		}
		// The listener is replaced on every bind, so a recycled row always opens the item now at
		// this position.
		view.setOnClickListener(new ClassifyClickListener(this, position));
		return view;

	}

}
