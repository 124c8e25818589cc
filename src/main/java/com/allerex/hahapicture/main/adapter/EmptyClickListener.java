/*
 * Click listener that keeps a NoteListAdapter4 reference; its onClick body is empty, so clicks
 * routed here have no effect.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
   final NoteListAdapter4 adapter;

   EmptyClickListener(NoteListAdapter4 adapter) {
      this.adapter = adapter;
   }

   public void onClick(View view) {
   }
}
