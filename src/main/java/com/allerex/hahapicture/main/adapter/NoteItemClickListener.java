/*
 * A click passes the clicked view, the NoteBean at the captured position and the adapter's mode to
 * animHelper.show3.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class NoteItemClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;
   final int position;

   NoteItemClickListener(NoteListAdapter4 adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public void onClick(View view) {
      this.adapter.animHelper.show3(view, (NoteBean)this.adapter.getItem(this.position), this.adapter.mode);
   }
}
