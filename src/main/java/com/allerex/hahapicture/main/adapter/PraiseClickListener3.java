/*
 * Handles taps on a row's support area. For a note whose praise status is not 1, it plays the
 * count animation when a network is active, shows the praise popup for the note and tab, and logs
 * a "praise" analytics event with value 1.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.analytics.agent.Analytics;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.ShareKeys;

class PraiseClickListener3 implements View.OnClickListener {

    final NoteListAdapter3 adapter;
    final int position;
    final ViewHolder2 holder;

    PraiseClickListener3(NoteListAdapter3 noteListAdapter3, int position, ViewHolder2 holder) {
        adapter = noteListAdapter3;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NoteBean note = (NoteBean) adapter.getItem(position);

        // A status of 1 makes the tap do nothing, matching getView, which disables the support
        // image for that status.
        if (note.getPraiseStatus() != 1) {
            // Only the animation waits for an active network; the popup and the analytics event
            // run offline too.
            if (NetworkUtils.hasActiveNetwork(adapter.context)) {
                adapter.imageUtil.playScaleAnimation(adapter.context, holder.supportAddCountAnim);
            }
            //点赞
            adapter.praiseHandler.showPopup(view, note, adapter.tabIndex,0);
            // The analytics label combines the note id with the stored user id.
            String userId = AppPrefs.getUserId(adapter.context);
            Analytics.onEvent(adapter.context, "praise",
                    ShareKeys.combine(note.getNoteId(), userId), 1);
        }
    }
}
