/*
 * Click handler for PersonCenterAdapter2 that only runs NetworkUtils.checkConnected on the
 * adapter's context and acts on nothing else.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class NetworkCheckClickListener2 implements View.OnClickListener{
	final PersonCenterAdapter2 adapter;

    NetworkCheckClickListener2(final PersonCenterAdapter2 outer) {
        this.adapter=outer;
    }
    
    @Override
    public void onClick(View v) {
        NetworkUtils.checkConnected(adapter.context);
    }
}
