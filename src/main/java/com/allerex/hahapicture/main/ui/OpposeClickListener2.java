/*
 * Click listener that keeps its adapter; bindView sets a new one on each row's oppose layout.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class OpposeClickListener2 implements View.OnClickListener {

	final NoteCursorAdapter adapter;
	
	OpposeClickListener2(NoteCursorAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
	}

}
