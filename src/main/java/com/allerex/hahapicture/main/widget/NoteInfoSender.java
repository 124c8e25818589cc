/*
 * Runnable that looks up a note by id and, if it is found, posts message 13 with its comment count
 * and GIF flag to the helper's handler.
 */
package com.allerex.hahapicture.main.widget;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteInfoSender implements Runnable {
    final NoteActionHelper host;
    final String noteId;

    NoteInfoSender(NoteActionHelper helper, String nid) {
        host = helper;
        noteId = nid;
    }

    @Override
    public void run() {
        Bundle extras = null;
        Message msg = null;
        // Integer.valueOf throws NumberFormatException for a null or non-numeric id, which ends
        // run with nothing sent. A null note also sends nothing.
        PictureItem note = host.util.fetchNote(host.context, Integer.valueOf(noteId));
        if (note != null) {
            boolean isGif = false;
            if (note.bigUrl != null) {
                // endsWith is case-sensitive: "x/a.gif" gives 1 but "x/a.GIF" gives 0, and a null
                // bigUrl counts as not GIF.
                isGif = note.bigUrl.endsWith(".gif");
            }
            msg = host.handler.obtainMessage(13);
            extras = new Bundle();
            extras.putString("current_noteid", noteId);
            extras.putInt("current_tabindex", 0);
            extras.putInt("current_commentcount", note.commentCount);
            extras.putInt("current_ISGIF", isGif ? 1 : 0);
            msg.obj = extras;
            // sendToTarget delivers on the handler's own thread, so run may execute on a worker
            // thread. The keys match MyInfoCenterPopupMenu.sendNoteMessage.
            msg.sendToTarget();
        }
    }
}
