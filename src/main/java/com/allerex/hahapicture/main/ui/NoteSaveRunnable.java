/*
 * Writes each note in the given list through the activity's noteDataManager on its own thread.
 * Each note is keyed by its noteId parsed as an integer.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Context;

import com.allerex.hahapicture.main.data.NoteBean;

import java.util.ArrayList;
import java.util.Iterator;

class NoteSaveRunnable implements Runnable {
    final LoginSuccessReceiver receiver;
    final ArrayList notes;
    final Context context;

    NoteSaveRunnable(LoginSuccessReceiver receiver, ArrayList ar, Context context) {
        this.receiver = receiver;
        this.notes = ar;
        this.context = context;
    }

    @Override
    public void run() {
        // A null list, which the receiver passes for an unknown tab, does nothing.
        if (this.notes != null) {
            Iterator iterator = this.notes.iterator();

            while (iterator.hasNext()) {
                NoteBean note = (NoteBean) iterator.next();
                // noteId must be a decimal integer string, for example "42" gives 42. Otherwise
                // Integer.valueOf throws NumberFormatException and the thread ends.
                this.receiver.activity.noteDataManager.refreshNote(this.context, Integer.valueOf(note.noteId).intValue(), note);
            }
        }

    }
}
