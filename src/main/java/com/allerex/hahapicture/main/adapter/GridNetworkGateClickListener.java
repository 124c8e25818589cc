/*
 * Click handler for a grid cell whose click only runs NetworkUtils.checkConnected on the adapter's
 * context and does nothing further.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class GridNetworkGateClickListener implements View.OnClickListener{
    
	final PersonCenterAdapter adapter;

    GridNetworkGateClickListener(final PersonCenterAdapter outer) {
        this.adapter=outer;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.checkConnected(adapter.context);
    }
    
}
