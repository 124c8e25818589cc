/*
 * Looks up one note by id through the activity's noteDataManager and, if it is found, posts
 * message code 6 to the main handler. The message carries a Bundle with the id, a tab index, the
 * comment count, a GIF flag and the big-picture URL; nothing is posted when the lookup returns
 * null.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteDetailInfoRunnable implements Runnable {

    final HaHaPictureMainActivity activity;

    final String noteId;

    NoteDetailInfoRunnable(HaHaPictureMainActivity activity, String noteId) {
        this.activity = activity;
        this.noteId = noteId;

    }

    @Override
    public void run() {
        // noteId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        PictureItem oneNote = activity.noteDataManager.fetchNote(activity, Integer.valueOf(noteId));
        if (oneNote != null) {
            boolean isGif = false;
            if (oneNote.bigUrl != null) {
                // GIF detection goes by a case-sensitive ".gif" suffix on the URL, so a ".GIF"
                // ending gives 0.
                isGif = oneNote.bigUrl.endsWith(".gif");
            }
            Message message = activity.mainHandler
                    .obtainMessage(6);
            Bundle bundle = new Bundle();
            bundle.putString("current_noteid", noteId);
            if (oneNote.type.equals("article")) {
                bundle.putInt("current_tabindex", 1);
            } else {
                bundle.putInt("current_tabindex", 0);
            }
            bundle.putInt("current_commentcount", oneNote.commentCount);
            bundle.putInt("current_ISGIF", isGif ? 1 : 0);
            bundle.putString("noteBigPic", oneNote.bigUrl);
            message.obj = bundle;
            message.sendToTarget();
        }
    }

}
