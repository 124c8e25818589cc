/*
 * Grid adapter for share targets: values gives each row's label and the row count, and the entry
 * of names at the same index names the icon. Rows are recycled through a ShareViewHolder kept in
 * each view's tag, so findViewById runs once per inflated row.
 */
package com.allerex.hahapicture.wxapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.hahapicture.R;

public class ShareAdapter extends BaseAdapter {

	String[] names;
	String[] values;
	private Context context;

	public ShareAdapter(final Context context, final String[] names,
			final String[] values) {
		this.context = context;
		this.names = names;
		this.values = values;
	}

	@Override
	public int getCount() {
		// A null values array gives an empty grid; names must be at least as long as values, since
		// getView indexes both.
		return values == null ? 0 : values.length;
	}

	@Override
	public Object getItem(final int position) {
		return values[position];
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ShareViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.share_alert_listitem, null);
			holder = new ShareViewHolder(ShareAdapter.this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		// If a name has no matching drawable, getIdentifier gives 0 and the icon is left with no
		// background.
		holder.nameView.setText(values[position]);
		// names holds drawable resource names for the icons
		holder.iconView.setBackgroundResource(context.getResources().getIdentifier(names[position],
				"drawable", context.getPackageName()));
		return convertView;
	}

}
