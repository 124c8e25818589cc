/*
 * Starts an UpdateManager version check when the update.version action arrives, handing it the
 * receiver's context first; any other action is ignored.
 */
package com.allerex.hahapicture.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allerex.hahapicture.update.UpdateManager;

public class UpdateVersionReceiver extends BroadcastReceiver {
    private static final String TAG = UpdateVersionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.allerex.hahapicture.action.update.version")) {
            UpdateManager.getInstance(context).setContext(context);
            // Same call and arguments as the update branch in SendNotificationActionReceiver.
            UpdateManager.getInstance(context).checkUpdate(false, null, false, false);
        }
    }
}
