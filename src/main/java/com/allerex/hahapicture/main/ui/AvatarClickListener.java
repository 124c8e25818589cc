/*
 * Click listener that keeps the adapter it came from; bindView gives each row's avatar a new one.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

	final NoteCursorAdapter adapter;
	
	AvatarClickListener(NoteCursorAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	}

}
