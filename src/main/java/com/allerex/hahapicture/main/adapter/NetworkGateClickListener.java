/*
 * Click handler for PersonCenterAdapter2 whose click only calls NetworkUtils.checkConnected with
 * the adapter's context; no other state changes.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class NetworkGateClickListener implements View.OnClickListener{

    final PersonCenterAdapter2 adapter;

    NetworkGateClickListener(final PersonCenterAdapter2 outer) {
        adapter=outer;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.checkConnected(adapter.context);
    }
}
