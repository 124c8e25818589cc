/*
 * Handles a click on a note whose praise status is not 1. It plays a scale animation on the row's
 * supportAddCountAnim when a network is active, opens actionHelper's popup for the note with the
 * adapter's mode and listType, and records one event for the current user id.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.ShareKeys;

class PraiseClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;
   final int position;
   final NoteViewHolder holder;

   PraiseClickListener(NoteListAdapter4 adapter, int position, NoteViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
   }

   public void onClick(View view) {
      NoteBean note = (NoteBean)this.adapter.getItem(this.position);
      int praiseState = note.getPraiseStatus();
      // A status of exactly 1 skips everything, including the popup and the recorded event.
      if (praiseState != 1) {
         // Only the animation depends on the network check; the popup and the event run whatever
         // the connectivity.
         if (NetworkUtils.hasActiveNetwork(this.adapter.context)) {
            PictureStore.playScaleAnimation(this.adapter.context, this.holder.supportAddCountAnim);
         }

         this.adapter.actionHelper.showPopup(view, note, this.adapter.mode, this.adapter.listType);
         String userId = AppPrefs.getUserId(this.adapter.context);
         // Records one "praise" event, keyed from note.getNoteId() combined with the user id.
         com.b.a.a_2.a(this.adapter.context, "praise", ShareKeys.combine(note.getNoteId(), userId), 1);
      }
   }
}
