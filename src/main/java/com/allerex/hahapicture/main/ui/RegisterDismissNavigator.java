/*
 * When the dialog is dismissed, opens the detail registration screen with the register activity's
 * user id, session id, session name and nickname.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterDismissNavigator implements DialogInterface.OnDismissListener {
    final HaHaBaseRegisterActivity activity;

    RegisterDismissNavigator(HaHaBaseRegisterActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The fields are read at dismiss time, so they must be set before the dialog closes.
        // Request code 1 is the value the register activity's onActivityResult receives for this
        // launch.
        Intent intent = new Intent(activity, HaHaDetailRegisterActivity.class);
        intent.putExtra("register_userid", activity.uid);
        intent.putExtra("register_sessionid", activity.sessid);
        intent.putExtra("register_sessionname", activity.sessionName);
        intent.putExtra("nickName", activity.nickname);
        activity.startActivityForResult(intent, 1);
    }

}
