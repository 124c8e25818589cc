/*
 * Handles clicks on a row's share layout. It fetches the note at the bound position in the current
 * tab and passes it, with the adapter's context and the code 102, to WXEntryActivity.share.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

class WeChatShareListener implements View.OnClickListener {
    final NoteListAdapter adapter;
    final int position;

    WeChatShareListener(NoteListAdapter noteListAdapter, int position) {
        this.adapter = noteListAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        NoteBean bean = (NoteBean) adapter.getItem(position);
        WXEntryActivity.share(adapter.context, bean, 102);
    }
}
