/*
 * Click handler that getView sets on a row's loading layout; onClick checks the connection through
 * NetworkUtils.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class NoNetworkClickListener implements View.OnClickListener {
	final PictureAdapter adapter;
	
	NoNetworkClickListener(PictureAdapter aadapter) {
		this.adapter = aadapter;
	}
	
	@Override
    public void onClick(View v) {
    	if (!NetworkUtils.checkConnected(adapter.context)) {
		}
    }

}
