/*
 * Runnable that asks the activity's picture store to refresh each note in the given list, one call
 * per note, using the note id parsed as an integer.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;

import com.allerex.hahapicture.main.data.NoteBean;

import java.util.ArrayList;

class LoginNotesSyncTask implements Runnable {
    final MainPageLoginSuccessReceiver receiver;
    final ArrayList notes;
    final Context context;

    LoginNotesSyncTask(MainPageLoginSuccessReceiver receiver, ArrayList notes, Context context) {
        this.receiver = receiver;
        this.notes = notes;
        this.context = context;
    }

    @Override
    public void run() {
        for (NoteBean note : (ArrayList<NoteBean>) notes) {
            // A non-numeric noteId throws NumberFormatException and stops the loop.
            receiver.activity.pictureStore.refreshPicture(context, Integer.valueOf(note.noteId), note);
        }
    }
}
