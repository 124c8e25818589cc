/*
 * Click listener that keeps its adapter; bindView sets a new one on each row's support layout.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class SupportClickListener2 implements View.OnClickListener {

	final NoteCursorAdapter adapter;
	
	SupportClickListener2(NoteCursorAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	}

}
