/*
 * Click listener for the collect icon of a NoteListAdapter2 row. It uses the collect flag captured
 * when the row was bound: 0 switches the icon to the focused drawable, and any other value
 * switches it to the unfocused one. It then passes that same flag to NoteBean.updateCollectFlag
 * and to PictureStore.saveRecord with the note and user ids, and stores the note id as the
 * adapter's current note.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;

class CollectClickListener implements View.OnClickListener{

    final NoteListAdapter2 adapter;
    /**
     * Snapshot of the bean's collect flag at bind time; it stays the same across repeated taps
     * until getView builds a new listener for the row.
     */
    final int collectStatus;
    final ImageView imageView;
    final NoteBean noteBean;
    final String noteId;

    CollectClickListener(NoteListAdapter2 noteListAdapter2, int collectFlag,
            ImageView image, NoteBean nBean, String id) {
        adapter = noteListAdapter2;
        collectStatus = collectFlag;
        imageView = image;
        noteBean = nBean;
        noteId = id;
    }

    @Override
    public void onClick(View v) {
        // 收藏图片修改
        if (collectStatus == 0) {
            imageView.setImageDrawable(adapter.context
                    .getResources()
                    .getDrawable(
                            R.drawable.haha_collect_focus_pic));
        } else {
            imageView
                    .setImageDrawable(adapter.context.getResources()
                            .getDrawable(
                                    R.drawable.haha_collect_no_focus_pic));
        }
        // 修改notebean中的collectFlag标记
        noteBean.updateCollectFlag(collectStatus);
        adapter.currentNoteId = noteId;
        // 保存收藏记录
        adapter.imageHelper.saveRecord(adapter.context, noteId, adapter.userId, collectStatus);
    } 
    
}
