/*
 * Fetches one note by its numeric id from offlineStorage and, if found, posts a Bundle describing
 * it to uiHandler with what 6; a missing note posts nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteDetailBundleTask implements Runnable {
    final HaHaPictureOfflineActivity activity;
    final String noteId;

    NoteDetailBundleTask(HaHaPictureOfflineActivity activity, String str) {
        this.activity = activity;
        noteId = str;
    }

    @Override
    public void run() {
        // A non-numeric id makes Integer.valueOf throw, and run does not catch it.
        PictureItem note = activity.offlineStorage.fetchNote(activity, Integer.valueOf(noteId).intValue());
        if (note != null) {
            // Only a lower-case ".gif" suffix counts; a null bigUrl is treated as not a GIF.
            boolean isGIF = note.bigUrl != null ? note.bigUrl.endsWith(".gif") : false;

            Message msg = activity.uiHandler.obtainMessage(6);
            Bundle data = new Bundle();
            data.putString("current_noteid", noteId);
            // The tab index is always 0, whichever tab is showing.
            data.putInt("current_tabindex", 0);
            data.putInt("current_commentcount", note.commentCount);
            // The GIF flag is sent as the int 1 or 0.
            data.putInt("current_ISGIF", isGIF ? 1 : 0);

            data.putString("noteBigPic", note.bigUrl);

            msg.obj = data;
            msg.sendToTarget();
        }
    }
}
