/*
 * Click listener for a NoteListAdapter2 row's transmit icon; a tap runs a NetworkUtils
 * connectivity check against the adapter's context.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class LoginGuardListener implements View.OnClickListener{

    final NoteListAdapter2 adapter;

    LoginGuardListener(NoteListAdapter2 noteListAdapter2) {
        adapter = noteListAdapter2;
    }

    @Override
    public void onClick(View v) {
        // 检测网络连接
        if (!NetworkUtils.checkConnected(adapter.context)) {
        }
    }

}
