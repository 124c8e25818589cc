/*
 * Click listener for NoteListAdapter rows that runs a NetworkUtils connectivity check against that
 * adapter's context when tapped.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class OtherLoginGuardListener implements View.OnClickListener{

    final NoteListAdapter adapter;

    OtherLoginGuardListener(NoteListAdapter noteListAdapter) {
        adapter = noteListAdapter;
    }

    @Override
    public void onClick(View v) {
        // 检测网络连接
        if (!NetworkUtils.checkConnected(adapter.context)) {
        }
    }

}
