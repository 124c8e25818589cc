/*
 * Connects the menu activity to a Messenger-based service: on connect it stores a Messenger for
 * the binder on the activity and sends a what-0 message whose replyTo is the activity's reply
 * messenger, so the service can answer.
 */
package com.allerex.hahapicture.main.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MainMenuServiceConnection implements ServiceConnection {
	final HaHaMainMenuActivity activity;

    MainMenuServiceConnection(HaHaMainMenuActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    	activity.serviceMessenger = new Messenger(binder);
    	Message msg = new Message();
        msg.what = 0;
        msg.replyTo = activity.replyMessenger;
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
