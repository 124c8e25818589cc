/*
 * Filter for the suggestion adapter that ignores the constraint. It returns the adapter's whole
 * item list, creating an empty list first if there is none, and then notifies the adapter.
 */
package com.allerex.hahapicture.main.adapter;

import android.widget.Filter;

import java.util.ArrayList;

class ListFilter extends Filter {
	final SuggestionAdapter adapter;

	ListFilter(SuggestionAdapter adapter) {
		this.adapter = adapter;
	}

	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults result = new FilterResults(); // Holds the results of a
													// filtering operation in
													// values
		if (adapter.items == null) {
			adapter.items = new ArrayList();
		}
		result.values = adapter.items;
		result.count = adapter.items.size();
		return result;
	}

	protected void publishResults(CharSequence constraint, FilterResults result) {
		// An empty result invalidates the data set instead of reporting a change.
		if (result.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
