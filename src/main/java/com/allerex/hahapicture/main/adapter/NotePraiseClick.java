/*
 * Handles a tap on a note's praise control. Unless the note's praise state is 1, it plays a scale
 * animation on the holder's count view when a network is active, shows the adapter's noteMenu
 * popup, and records a "praise" event through a_2.a. A note already in state 1 gets no response.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.b.a.a_2;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.ShareKeys;

class NotePraiseClick implements View.OnClickListener {
    final NoteAdapter adapter;
    final int position;
    final ViewHolder holder;

    NotePraiseClick(NoteAdapter adapter, int position, ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NoteBean noteEntity = (NoteBean) adapter.getItem(position);
        // 1 means the note is already praised
        if (noteEntity.getPraiseState() != 1) {
            if (NetworkUtils.hasActiveNetwork(adapter.context)) {
                adapter.cacheManager.playScaleAnimation(adapter.context, holder.supportAddCountAnim);
            }
            // The popup and the event are not gated on the network; only the animation is.
            adapter.noteMenu.showPopup(v, noteEntity, adapter.mode, adapter.sourceType);
            String userId = AppPrefs.getUserId(adapter.context);
            // The "praise" event key combines the note id with the user id, and the value is
            // 1.
            a_2.a(adapter.context, "praise", ShareKeys.combine(noteEntity.getNoteId(), userId), 1);
        }
    }
}
