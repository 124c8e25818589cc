/*
 * On click, it only runs NetworkUtils.checkConnected against the adapter's context; the method
 * then ends whether the check passes or fails.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class LoginCheckClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;

   LoginCheckClickListener(NoteListAdapter4 adapter) {
      this.adapter = adapter;
   }

   public void onClick(View view) {
      if (!NetworkUtils.checkConnected(this.adapter.context)) {
         return;
      }
   }
}
