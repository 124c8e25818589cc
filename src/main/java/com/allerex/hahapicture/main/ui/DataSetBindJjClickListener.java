/*
 * Dialog button handler that starts a jj account bind. It closes the dialog, shows the activity's
 * loading dialog and refreshes the session values for a logged-in user. It then calls bindAccount
 * with a DataSetBindJjCallback, which dismisses the loading dialog once the result arrives.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.widget.Toast;

class DataSetBindJjClickListener implements DialogInterface.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    DataSetBindJjClickListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The prompt dialog is cancelled first, so only the loading dialog stays on screen during
        // the request.
        dialog.cancel();
        this.activity.loadingDialog.show();
        // Refreshes sessionId and sessionName from the store. Without a login only a toast is shown, and the
        // values already held are sent.
        if (this.activity.userId != null && !this.activity.userId.equals("0")) {
            this.activity.userInfo = this.activity.store.queryUserInfo(this.activity, this.activity.userId);
            this.activity.sessionId = this.activity.userInfo.sessionId;
            this.activity.sessionName = this.activity.userInfo.sessionName;
        } else {
            Toast.makeText(this.activity, "\u8fd8\u672a\u767b\u9646\u54c8\u54c8\u770b\u56fe", Toast.LENGTH_LONG).show();
        }
        // Uses the form of bindAccount that takes no token, and runs even when userId is null or
        // "0".
        this.activity.userApi.bindAccount(this.activity, this.activity.sessionName, this.activity.sessionId, this.activity.userId, "jj", new DataSetBindJjCallback(this));
    }
}
