/*
 * When the service binds, it wraps the service's binder in a Messenger stored on the activity and
 * sends a what 0 message whose replyTo is the activity's clientMessenger, so the service knows
 * where to reply. A RemoteException from that send is only printed. On disconnect nothing happens,
 * and serviceMessenger keeps the old Messenger.
 */
package com.allerex.hahapicture.main.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MessengerServiceConnection implements ServiceConnection {
    final HaHaPictureOfflineActivity activity;

    MessengerServiceConnection(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        Message msg = new Message();
        msg.what = 0;
        msg.replyTo = activity.clientMessenger;
        try {
            activity.serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
