/*
 * On click, builds the same delete-labelled NoteActionHelper dialog from the adapter's context,
 * handler and page type plus the stored id and position.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.NoteActionHelper;

 class DeleteMenuClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    final String noteId;

    final int position;

    final String title;

    final int flag;

    DeleteMenuClickListener( PersonCenterAdapter2 outer, String id, int position, String title, int flag ) {
        this.outer = outer;
        this.noteId = id;
        this.position = position;
        this.title = title;
        this.flag = flag;
    }

    @Override
    public void onClick( View view ) {
        NoteActionHelper helper = new NoteActionHelper( outer.context.getString( R.string.str_mycenter_action_delete ),
                outer.context, view, outer.handler, outer.pageType, this.noteId, position );
        // Here title is passed as the comment id and flag as the message id; no creation time or
        // message type is set.
        helper.setCommentId( title );
        helper.setMessageId( flag );
        helper.showDialog();
    }
}
