/*
 * Click listener bound to the detail activity whose click callback runs no code.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener(HaHaGoodPageDetailActivity activity){

		this.activity = activity;
	}
	
	

	final HaHaGoodPageDetailActivity activity;

	@Override
	public void onClick(View v) {
	}

}
