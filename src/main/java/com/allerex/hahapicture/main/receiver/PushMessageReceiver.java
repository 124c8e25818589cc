/*
 * Receives the app's push broadcast and, when AppPrefs.isAutoUpdate allows it, routes it by the
 * "msg" extra: "jjhahatip" and "jjmessage" go to NoteMessageTask as types 1 and 2, while
 * "jjhahaupdate" and "jjhahahref" go to UpdateMessageTask as types 1 and 2. Each branch first
 * copies the push's title and body into instance fields, which the show methods later read as
 * notification text. The tasks run on new threads, started only when NetworkUtils reports a
 * connection, and call back into the show methods, which all post under one notification id.
 */
package com.allerex.hahapicture.main.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.main.ui.HaHaLoginActivity;
import com.allerex.hahapicture.main.ui.HaHaPictureMainActivity;
import com.allerex.hahapicture.update.UpdateManager;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.AppPrefs;

public class PushMessageReceiver extends BroadcastReceiver {
    static final String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * Set to the PictureStore singleton here in onReceive, and again by each task before use.
     */
    PictureStore dataStore = null;
    /**
     * Title and body of the latest push; empty values make each show method fall back to the
     * default string resources.
     */
    private String title;
    private String body;

    private synchronized void handleUpdateMessage(Context context,
            Intent intent, int messageType) {
        // With no connection the message is dropped: nothing is stored and no notification is
        // shown.
        if (NetworkUtils.checkConnected(context)) {
            new Thread(new UpdateMessageTask(this, messageType, intent, context)).start();
        }
    }
    
    /**
     * cid becomes the task's noteId, which the task parses as an integer to fetch the note.
     */
    private synchronized void handleNoteMessage(Context context, Intent intent, String cid, int messageType) {
        if(NetworkUtils.checkConnected(context)) {
            new Thread(new NoteMessageTask(this, messageType, intent, context, cid)).start();
        }
    }
    
    public synchronized void showUpdateNotification(Context context, int vercode, Intent intent) {
        // Worked case: a pushed vercode of 12 against a value of 11 from
        // UpdateManager.getVersionCode shows the notification; 11 or lower shows nothing.
        if(vercode > UpdateManager.getVersionCode(context)) {
            Log.i(TAG, "showVerUpdateNotification enter. ---- ");
            String showTitle = title;
            String showMsg = body;
            if(TextUtils.isEmpty(showTitle)) {
                showTitle = context.getResources().getString(R.string.str_notification_new_msg_title);
            }
            if(TextUtils.isEmpty(showMsg)) {
                showMsg = context.getResources().getString(R.string.str_notification_new_msg_content);
            }
            Notification n = new Notification(R.drawable.app_logo_32, showTitle, System.currentTimeMillis());
            n.flags = Notification.FLAG_AUTO_CANCEL;
            n.contentView = new RemoteViews(context.getPackageName(), R.layout.notify_pushmsg_content);
            n.contentView.setTextViewText(R.id.noti_pushmsg_title, showTitle);
            n.contentView.setTextViewText(R.id.noti_pushmsg_content, showMsg);
            String userId = AppPrefs.getUserId(context);
            // Tapping broadcasts the notification.send action with all push extras copied in, so
            // SendNotificationActionReceiver sees "msg" set to "jjhahaupdate" and starts the
            // update check.
            Intent i = new Intent("com.allerex.hahapicture.action.notification.send");
            i.putExtras(intent);
            // FLAG_UPDATE_CURRENT with request code 0 replaces the extras of an earlier matching
            // pending intent, so the newest push's extras are the ones delivered.
            PendingIntent verPi = PendingIntent.getBroadcast(context, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            n.contentIntent = verPi;
            
            NotificationManager noti = null;
            if (null == noti) {
                noti = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The fixed id 20000 is shared by all three show methods, so each new notification
            // replaces whichever one is already showing.
            noti.notify(20000, n);
        }
    }
    
    public synchronized void showNoteNotification(Context context, String cid
            , int commentCount, boolean isGif, Intent intent) {
        Log.i(TAG, "showNoteNotification enter. ---- ");
        String showTitle = title;
        String showMsg = body;
        if(TextUtils.isEmpty(showTitle)) {
            showTitle = context.getResources().getString(R.string.str_notification_new_msg_title);
        }
        if(TextUtils.isEmpty(showMsg)) {
            showMsg = context.getResources().getString(R.string.str_notification_new_msg_content);
        }
        Notification n = new Notification(R.drawable.app_logo_32, showTitle, System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.contentView = new RemoteViews(context.getPackageName(), R.layout.notify_pushmsg_content);
        n.contentView.setTextViewText(R.id.noti_pushmsg_title, showTitle);
        n.contentView.setTextViewText(R.id.noti_pushmsg_content, showMsg);
        Intent i = null;
        String userId = AppPrefs.getUserId(context);
        // With no stored user id the tap opens the login activity; otherwise it opens the main
        // activity with the title and the "jjhahatip" marker. Both carry the note id and the
        // fromnotification flag.
        if(TextUtils.isEmpty(userId)) {
            i = new Intent(context, HaHaLoginActivity.class);
            // CLEAR_TOP brings an existing instance of the target activity forward, finishing
            // activities above it, rather than stacking another one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("fromnotification", true);
            i.putExtra("noteid", cid);
        }else {
            i = new Intent(context, HaHaPictureMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("fromnotification", true);
            i.putExtra("noteid", cid);
            i.putExtra("title", showTitle);
            i.putExtra("msg", "jjhahatip");
        }
        PendingIntent verPi = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = verPi;
        
        NotificationManager noti = null;
        if (null == noti) {
            noti = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        noti.notify(20000, n);
    }
    
    public synchronized void showWebLinkNotification(Context context, String uri, Intent intent) {
        Log.i(TAG, "showWebLinkNotification enter. ---- ");
        String showTitle = title;
        String showMsg = body;
        if(TextUtils.isEmpty(showTitle)) {
            showTitle = context.getResources().getString(R.string.str_notification_new_msg_title);
        }
        if(TextUtils.isEmpty(showMsg)) {
            showMsg = context.getResources().getString(R.string.str_notification_new_msg_content);
        }
        Notification n = new Notification(R.drawable.app_logo_32, showTitle, System.currentTimeMillis());
        n.flags = Notification.FLAG_AUTO_CANCEL;
        n.contentView = new RemoteViews(context.getPackageName(), R.layout.notify_pushmsg_content);
        n.contentView.setTextViewText(R.id.noti_pushmsg_title, showTitle);
        n.contentView.setTextViewText(R.id.noti_pushmsg_content, showMsg);
        // The tap reuses the notification.send action; the copied extras hold "msg" set to
        // "jjhahahref" and the "url" extra that SendNotificationActionReceiver opens in a browser.
        Intent i = new Intent("com.allerex.hahapicture.action.notification.send");
        i.putExtras(intent);
        PendingIntent verPi = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = verPi;
        
        NotificationManager noti = null;
        if (null == noti) {
            noti = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        noti.notify(20000, n);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the pushmessage action is handled; other actions pass through with no effect.
        if (intent.getAction().equals("com.allerex.hahapicture.action.pushmessage")) {
            String msgtype = intent.getStringExtra("msg");
            Log.i(TAG, "PushMessageReceiver msg---- " + msgtype);
            // When auto update is off in AppPrefs, every push type is discarded, not only version
            // updates.
            if(AppPrefs.isAutoUpdate(context)) {
                //2、推送通知的类型
                if("jjhahatip".equals(msgtype)) {
                    String noteid = intent.getStringExtra("noteid");
                    Log.i(TAG, "PushMessageReceiver noteid---- " + noteid);
                    // These fields must be set before the task starts, because the show methods
                    // called from the worker thread read them for the notification text.
                    title = intent.getStringExtra("title");
                    body = intent.getStringExtra("body");
                    Log.i(TAG, "PushMessageReceiver mTitle---- " + title);
                    Log.i(TAG, "PushMessageReceiver mBody---- " + body);
                    dataStore = PictureStore.getInstance();
                    handleNoteMessage(context, intent, noteid, 1);
                }else if("jjmessage".equals(msgtype)) {
                    String nid = intent.getStringExtra("nid");
                    Log.i(TAG, "PushMessageReceiver nid---- " + nid);
                    title = intent.getStringExtra("title");
                    body = intent.getStringExtra("body");
                    Log.i(TAG, "PushMessageReceiver mTitle---- " + title);
                    Log.i(TAG, "PushMessageReceiver mBody---- " + body);
                    dataStore = PictureStore.getInstance();
                    // For comment messages the note id comes from the "nid" extra rather than from
                    // "noteid".
                    handleNoteMessage(context, intent, nid, 2);
                }else if("jjhahaupdate".equals(msgtype)) {
                    title = intent.getStringExtra("title");
                    body = intent.getStringExtra("body");
                    Log.i(TAG, "PushMessageReceiver mTitle---- " + title);
                    Log.i(TAG, "PushMessageReceiver mBody---- " + body);
                    dataStore = PictureStore.getInstance();
                    handleUpdateMessage(context, intent, 1);
                }else if ("jjhahahref".equals(msgtype)) {
                    title = intent.getStringExtra("title");
                    body = intent.getStringExtra("body");
                    Log.i(TAG, "PushMessageReceiver mTitle---- " + title);
                    Log.i(TAG, "PushMessageReceiver mBody---- " + body);
                    dataStore = PictureStore.getInstance();
                    // Web-link pushes reuse the update path as type 2, which stores the url and
                    // posts the web-link notification.
                    handleUpdateMessage(context, intent, 2);
                }
            }
        }
    } 
}
