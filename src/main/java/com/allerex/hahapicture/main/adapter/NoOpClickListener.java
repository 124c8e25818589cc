package com.allerex.hahapicture.main.adapter;

import android.view.View;

/**
 * Click listener tied to the adapter whose onClick takes no action.
 */
class NoOpClickListener implements View.OnClickListener {
	final PersonCenterAdapter owner;

	NoOpClickListener(PersonCenterAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
	}
}
