/*
 * Filterable list adapter that shows each string in items as a plain TextView. getFilter creates
 * one ListFilter bound to this adapter on first call and returns that same instance afterwards.
 * items is a public field, so outside code, a filter included, can change what the adapter shows.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public  class SuggestionAdapter extends BaseAdapter implements Filterable {
    private int padding;
    private Context context;
    private int textSize = 16;
    private ListFilter filter;
    public List items;

    public SuggestionAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();

        // Padding is converted from 8dp once at construction and used on all four sides of every
        // row.
        this.padding = DensityUtil.dpToPx(this.context, 8.0F);
    }

    public int getCount() {
        // A null items list reports zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new ListFilter(this);
        }
        return this.filter;
    }

    public Object getItem(int position) {
        // getItem casts to String, so items must hold only strings, and an index past the end
        // throws from the list.
        return this.items == null ? null : (String) this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight back to TextView, so it must be one this method
        // created; new views get the color, a 16sp text size and the padding only once, when they
        // are created.
        TextView textView = (TextView) convertView;
        if (convertView == null) {
            textView = new TextView(this.context);
            textView.setTextColor(this.context.getResources().getColor(R.color.personinfo_color));
            textView.setTextSize(this.textSize);
            textView.setPadding(this.padding, this.padding, this.padding,
                    this.padding);
        }
        textView.setText((CharSequence) this.items.get(position));
        return textView;
    }

}
