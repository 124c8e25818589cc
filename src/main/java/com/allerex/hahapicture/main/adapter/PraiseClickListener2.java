/*
 * Handles clicks on a row's support layout. Notes whose praise status is already 1 are ignored.
 * For any other note, the row's +count text is animated when a network is active, and the praise
 * popup is always shown for the note and current tab. The note id and the user id are then
 * combined and passed on under the label "praise".
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.main.data.NoteBean;

class PraiseClickListener2 implements View.OnClickListener {
    final NoteListAdapter adapter;
    final int position;
    final PostViewHolder holder;

    PraiseClickListener2(NoteListAdapter noteListAdapter, int position, PostViewHolder holder) {
        this.adapter = noteListAdapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View view) {
        NoteBean bean = (NoteBean) adapter.getItem(position);
        // Without this check, repeated clicks on an already praised note would show the popup
        // again.
        if (bean.getPraiseStatus() != 1) {
            boolean isConnected = com.allerex.hahapicture.network.NetworkUtils.hasActiveNetwork(adapter.context);
            // Only the animation depends on the network; the popup below is shown either way.
            if (isConnected) {
                adapter.imageCache.playScaleAnimation(adapter.context, holder.supportAddCountAnim);
            }
            adapter.praiseAnimator.showPopup(view, bean, adapter.tabIndex, 0);
            // The user id comes from AppPrefs and is combined with the note id by
            // ShareKeys.combine.
            String userId = com.allerex.hahapicture.util.AppPrefs.getUserId(adapter.context);
            com.b.a.a_2.a(adapter.context, "praise", com.allerex.hahapicture.util.ShareKeys.combine(bean.getNoteId(), userId), 1);
        }
    }
}
