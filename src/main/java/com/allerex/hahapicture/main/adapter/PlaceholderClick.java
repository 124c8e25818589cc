/*
 * Holds the adapter and, on click, calls NetworkUtils.checkConnected with the adapter's context.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class PlaceholderClick implements View.OnClickListener {
    final NoteAdapter adapter;

    PlaceholderClick(NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.checkConnected(adapter.context)) {
        }
    }

}
