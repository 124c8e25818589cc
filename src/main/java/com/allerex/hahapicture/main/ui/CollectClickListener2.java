/*
 * Click listener that keeps its adapter; bindView sets a new one on each row's collect image view.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class CollectClickListener2 implements View.OnClickListener {

	final NoteCursorAdapter adapter;
	
	CollectClickListener2(NoteCursorAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	}

}
