/*
 * Click listener that, when tapped, asks NetworkUtils whether the adapter's context currently has
 * a network connection.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class NetworkCheckClickListener implements View.OnClickListener {
    final NoteListAdapter3 owner;

    NetworkCheckClickListener(NoteListAdapter3 outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.checkConnected(owner.context)) {

        }
    }
}
