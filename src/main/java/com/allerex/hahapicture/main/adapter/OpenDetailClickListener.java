/*
 * Opens HaHaPageDetailNoteActivity for the note at the captured position through the hosting
 * activity's startActivityForResult. The intent carries the note id, comment count, big picture
 * path, a 0/1 GIF flag, the adapter mode as tab index, and is2CommentView set to true.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.ui.HaHaPageDetailNoteActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureOfflineActivity;

class OpenDetailClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;
   final int position;

   OpenDetailClickListener(NoteListAdapter4 adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public void onClick(View view) {
      NoteBean note = (NoteBean)this.adapter.getItem(this.position);
      // The GIF flag comes from the path suffix, and endsWith is case-sensitive: "x/y.gif" gives
      // 1, while "x/y.GIF" or "x/y.jpg" gives 0.
      boolean isGif = note.getBigPic().endsWith(".gif");
      Intent intent = new Intent(this.adapter.context, HaHaPageDetailNoteActivity.class);
      intent.putExtra("current_noteid", note.getNoteId());
      intent.putExtra("current_tabindex", this.adapter.mode);
      intent.putExtra("current_commentcount", note.getCommentCount().intValue());
      intent.putExtra("is2CommentView", true);
      intent.putExtra("noteBigPic", note.getBigPic());
      intent.putExtra("current_ISGIF", isGif ? 1 : 0);
      // When listType is 1 the context is cast to HaHaPictureOfflineActivity; any other value
      // casts it to HaHaPictureMainActivity. The context must be the matching activity, or the
      // cast throws ClassCastException.
      if (this.adapter.listType == 1) {
         ((HaHaPictureOfflineActivity)this.adapter.context).startActivityForResult(intent, HaHaPictureOfflineActivity.REQUEST_DETAIL_PAGE);
      } else {
         ((HaHaPictureMainActivity)this.adapter.context).startActivityForResult(intent, HaHaPictureMainActivity.REQUEST_DETAIL_PAGE);
      }
   }
}
