/*
 * Handles ReviewNoteFetchTask's message 1 for HaHaReviewNoteActivity. An arg1 of 0 refreshes the
 * view from the fields the task filled, and any other value shows a no-data toast.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class ReviewNoteHandler extends Handler {

    final HaHaReviewNoteActivity activity;

    ReviewNoteHandler(HaHaReviewNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0) {
                    activity.refreshView();
                } else {
                    Toast.makeText(activity, R.string.str_review_note_no_data, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
