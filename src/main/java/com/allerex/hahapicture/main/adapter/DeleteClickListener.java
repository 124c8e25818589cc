/*
 * Click handler that opens a NoteActionHelper dialog titled with the delete action string, giving
 * it the adapter's context, handler and page type, the clicked view, and this note's id and
 * position.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.widget.NoteActionHelper;

class DeleteClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    final String noteId;

    final int position;

    final Long timestamp;

    final String content;

    final int extraInt1, extraInt2;

    DeleteClickListener( PersonCenterAdapter2 outer, String id, int position, Long time, String content, int messageType, int messageId ) {
        this.outer = outer;
        this.noteId = id;
        this.position = position;
        this.timestamp = time;
        this.content = content;
        this.extraInt1 = messageType;
        this.extraInt2 = messageId;
    }

    @Override
    public void onClick( View view ) {
        NoteActionHelper helper = new NoteActionHelper( outer.context.getString( R.string.str_mycenter_action_delete ),
                outer.context, view, outer.handler, outer.pageType, this.noteId, position );
        // The time is unboxed, so it must be non-null; content goes in as the comment id and the
        // two ints as message type and message id.
        helper.setCreateTime( this.timestamp.longValue() );
        helper.setCommentId( this.content );
        helper.setMsgType( this.extraInt1 );
        helper.setMessageId( this.extraInt2 );
        helper.showDialog();
    }
}
