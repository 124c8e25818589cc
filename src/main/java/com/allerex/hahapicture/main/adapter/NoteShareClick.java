/*
 * On click, hands the adapter's context and the note at position to WXEntryActivity.share with the
 * code 102.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

class NoteShareClick implements View.OnClickListener {
    final NoteAdapter adapter;
    final int position;

    NoteShareClick(NoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the item at position to be a NoteBean.
        NoteBean noteEntity = (NoteBean) adapter.getItem(position);
        WXEntryActivity.share(adapter.context, noteEntity, 102);
    }
}
