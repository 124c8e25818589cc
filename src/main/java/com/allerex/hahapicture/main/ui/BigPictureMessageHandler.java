/*
 * Shows the results of background picture work on HaHaShowBigPictureActivity. Message 1 shows a
 * toast for a load failure. Message 2 closes the progress dialog and shows msg.obj, which must be
 * a String, in an alert with a single OK button.
 */
package com.allerex.hahapicture.main.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class BigPictureMessageHandler extends Handler {

    final HaHaShowBigPictureActivity activity;

    BigPictureMessageHandler(HaHaShowBigPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, R.string.str_load_picture_failed, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                String text = (String) msg.obj;
                // The progress dialog is dismissed in every case, even when the alert below is
                // skipped.
                activity.progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.str_system_tip);
                builder.setMessage(text);
                builder.setPositiveButton(R.string.haha_ok, null);
                // Skipping the alert while the activity is finishing avoids showing a dialog over
                // a window that is going away.
                if (!activity.isFinishing()) {
                    builder.create().show();
                }
                break;
            default:
                break;
        }
    }
}
