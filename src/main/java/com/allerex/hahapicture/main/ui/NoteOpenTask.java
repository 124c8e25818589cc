/*
 * Loads one note by numeric id from the picture store and, if found, posts message 6 to the main
 * page's UI handler with a bundle describing it for the detail screen; a null result posts
 * nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Bundle;
import android.os.Message;

import com.allerex.hahapicture.model.PictureItem;

class NoteOpenTask implements Runnable {
    final HaHaMainPageActivity activity;
    final String noteId;

    NoteOpenTask(HaHaMainPageActivity activity, String noteId) {
        this.activity = activity;
        this.noteId = noteId;
    }

    @Override
    public void run() {
        PictureItem item = activity.pictureStore.fetchNote(activity, Integer.valueOf(noteId));
        if (item != null) {
            int _isGif = 0;
            if (item.bigUrl != null) {
                // The GIF flag is 1 only when bigUrl ends exactly in lowercase .gif, so a.gif
                // gives 1 and a.GIF gives 0.
                _isGif = item.bigUrl.endsWith(".gif") ? 1 : 0;
            }
            Message message = activity.uiHandler.obtainMessage(6);
            Bundle bundle = new Bundle();
            bundle.putString("current_noteid", noteId);
            bundle.putInt("current_tabindex", 0);
            bundle.putInt("current_commentcount", item.commentCount);
            bundle.putInt("current_ISGIF", _isGif);
            bundle.putString("noteBigPic", item.bigUrl);
            message.obj = bundle;
            message.sendToTarget();
        }
    }
}
