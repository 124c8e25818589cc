/*
 * Tapping a row's share area looks up the note at the captured position and passes it, with the
 * adapter's context and code 102, to the WeChat share entry.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.wxapi.WXEntryActivity;

class WeChatShareClickListener implements View.OnClickListener {

    final NoteListAdapter3 adapter;
    final int position;

    WeChatShareClickListener(NoteListAdapter3 noteListAdapter3, int position) {
        adapter = noteListAdapter3;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NoteBean note = (NoteBean) adapter.getItem(position);
        WXEntryActivity.share(adapter.context, note, 102);//调用微信分享界面
    }
}
