/*
 * Background job that fetches one note by id and, when it is found, sends its details to the
 * random activity's handler as message 6 in a bundle.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteBundleTask implements Runnable {

    final HaHaPictureRandomActivity activity;
    final String noteId;


    NoteBundleTask(HaHaPictureRandomActivity activity, String noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }


    @Override
    public void run() {
        // noteId must be a decimal integer string, or Integer.valueOf throws on this thread.
        PictureItem notes = activity.pushManager.fetchNote(activity, Integer.valueOf(noteId));
        // A null note sends nothing, so the handler gets no reply at all.
        if (notes != null) {
            boolean isGif = false;
            // A missing big-picture URL counts as not a GIF; the flag travels as 1 or 0.
            if (notes.bigUrl != null) {
                isGif = notes.bigUrl.endsWith(".gif");
            }
            Message msg = activity.messageHandler.obtainMessage(6);
            Bundle bundle = new Bundle();
            bundle.putString("current_noteid", noteId);
            bundle.putInt("current_tabindex", 0);
            bundle.putInt("current_commentcount", notes.commentCount);
            bundle.putInt("current_ISGIF", isGif ? 1 : 0);
            bundle.putString("noteBigPic", notes.bigUrl);
            msg.obj = bundle;
            msg.sendToTarget();
        }

    }


}
