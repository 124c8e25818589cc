/*
 * Click listener for a NoteListAdapter2 row's support button. When NetworkUtils reports a
 * connection, it fills the adapter's shared rateParams map with the note id and rate, copies the
 * note id and the bind-time support and oppose counts into the adapter, and plays the scale
 * animation on the support +1 text. It then saves a link record with value 1 through
 * PictureStore.saveNoteLink, sends the map to the adapter's handler as message 5, and disables
 * both rating buttons.
 */
package com.allerex.hahapicture.main.adapter;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.HashMap;

class SupportClickListener implements View.OnClickListener{
    
    final NoteListAdapter2 adapter;
    final String noteId;
    final Integer supportCount;
    final Integer opposeCount;
    final NoteViewHolder2 holder;
    final LinearLayout supportLayout;
    final LinearLayout opposeLayout;

    SupportClickListener(NoteListAdapter2 noteListAdapter2, String id,
            Integer support, Integer oppose, NoteViewHolder2 viewHolder,
            LinearLayout supportLayOut, LinearLayout opposeLayOut) {
        adapter = noteListAdapter2;
        noteId = id;
        supportCount = support;
        opposeCount = oppose;
        holder = viewHolder;
        supportLayout = supportLayOut;
        opposeLayout = opposeLayOut;
    }

    @Override
    public void onClick(View v) {
        // 检测是否存在网络
        if (!NetworkUtils.checkConnected(adapter.context)) {
        }
        // 记录当前点赞的相关信息并发送给handler
        else {
            // Clearing instead of creating keeps one map in the adapter; entries from a previous
            // rate tap are removed before the new ones go in.
            if (adapter.rateParams == null) {
                adapter.rateParams = new HashMap();
            } else {
                adapter.rateParams.clear();
            }
            adapter.currentNoteId = noteId;
            adapter.supportCount = supportCount;
            // These bind-time counts are what the adapter's getSupportCount and getOpposeCount
            // return after the tap.
            adapter.opposeCount = opposeCount;

            // The keys nid and rate are what the handler receives as message 5's obj.
            adapter.rateParams.put("nid", noteId);
            adapter.rateParams.put("rate", "1");

            // 点赞动画
            PictureStore.playScaleAnimation(adapter.context,
                    holder.supportAddAnim);
            {
                adapter.imageHelper.saveNoteLink(adapter.context, noteId,
                        adapter.userId,
                        1);
                Message msg = adapter.handler
                        .obtainMessage(5);
                msg.obj = adapter.rateParams;
                msg.sendToTarget();
                // Both buttons are disabled so the row cannot be rated again until getView rebinds
                // it from the bean's rateStatus.
                supportLayout.setEnabled(false);
                opposeLayout.setEnabled(false);
            }
        }
    }
}
