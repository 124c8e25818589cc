package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that holds the adapter. onItemClick ignores the parent, view, position and
 * id and takes no action.
 */
class NoOpItemClickListener implements AdapterView.OnItemClickListener {
	final PersonCenterAdapter2 outer;

	NoOpItemClickListener(PersonCenterAdapter2 outer) {
		this.outer = outer;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
