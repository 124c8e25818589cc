/*
 * A click stores the note id in adapter.keyword and then sends message 6 from the adapter's
 * handler, carrying the id, mode, comment count, a 0/1 GIF indicator and the big picture path of
 * the item at the captured position.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class NoteOpenClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;
   final String noteId;
   final Integer commentCount;
   final boolean isGif;
   final int position;

   NoteOpenClickListener(NoteListAdapter4 adapter, String noteId, Integer commentCount, boolean isGif, int position) {
      this.adapter = adapter;
      this.noteId = noteId;
      this.commentCount = commentCount;
      this.isGif = isGif;
      this.position = position;
   }

   public void onClick(View view) {
      this.adapter.keyword = this.noteId;
      // obtainMessage ties the message to the adapter's handler, so sendToTarget delivers it
      // there.
      Message message = this.adapter.handler.obtainMessage(6);
      Bundle bundle = new Bundle();
      bundle.putString("current_noteid", this.adapter.keyword);
      bundle.putInt("current_tabindex", this.adapter.mode);
      // The Integer count is unboxed for putInt, so it must not be null.
      bundle.putInt("current_commentcount", this.commentCount);
      bundle.putInt("current_ISGIF", this.isGif ? 1 : 0);
      bundle.putString("noteBigPic", ((NoteBean)this.adapter.getItem(this.position)).getBigPic());
      message.obj = bundle;
      message.sendToTarget();
   }
}
