/*
 * Removes the banner entry for a notification the user acted on. For the app's notification-send
 * broadcast it reads the msg type, and for jjhahaupdate or jjhahahref it looks in the activity's
 * scrollTextLayout queue for an entry whose keys match the intent's extras. The scan starts at the
 * newest entry. Removing the only entry clears the layout; otherwise the banner resumes at the
 * removed index. Other types change nothing, and any exception, such as a queued entry lacking a
 * compared key, is logged and swallowed.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPageNotificationActionReceiver extends BroadcastReceiver {

    final HaHaMainPageActivity activity;

    public MainPageNotificationActionReceiver(HaHaMainPageActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.allerex.hahapicture.action.notification.send")) {
            String msg = intent.getStringExtra("msg");
            Log.i(HaHaMainPageActivity.TAG, "NotificationActionReceiver msg---- " + msg);
            try {
                ArrayList<HashMap<String, String>> messages = activity.scrollTextLayout.getMessages();
                int count = messages.size();
                if ("jjhahaupdate".equals(msg)) {
                    String versionCode = intent.getStringExtra("vercode");
                    String versionName = intent.getStringExtra("vername");
                    String updateToast = String.format(
                            activity.getString(R.string.str_push_message_toast_new_version),
                            versionName);
                    
                    if (count > 0) {
                        for (int i = count - 1; i >= 0; i--) {
                            HashMap<String, String> hashMap = messages.get(i);
                            // Only the newest entry of this type is examined. If its code and name
                            // match it is removed, and either way the scan then ends. E.g. with
                            // queued update entries for codes 10 and 11 and an intent for 10, the
                            // entry for 11 is checked, does not match, and nothing is removed.
                            if (hashMap.get("msg").equals(msg)) {
                                if (hashMap.get("vercode").equals(versionCode) && hashMap.get("vername").equals(versionName)) {
                                    // count is the size before removal, so 1 means the matched
                                    // entry was the only one.
                                    if (count == 1) {
                                        messages.clear();
                                        activity.scrollTextLayout.clearMessages();
                                    } else {
                                        messages.remove(i);
                                        activity.scrollTextLayout.showMessage(i);
                                    }
                                    break;
                                }
                                break;
                            }
                        }
                    }
                } else if ("jjhahahref".equals(msg)) {
                    String url = intent.getStringExtra("url");
                    String title = intent.getStringExtra("title");
                    
                    if (count > 0) {
                        for (int i = count - 1; i >= 0; i--) {
                            HashMap<String, String> hashMap = messages.get(i);
                            // Same rule as the update branch, matched on url and title: only the
                            // newest link entry is examined.
                            if (hashMap.get("msg").equals(msg)) {
                                if (hashMap.get("url").equals(url) && hashMap.get("title").equals(title)) {
                                    if (count == 1) {
                                        messages.clear();
                                        activity.scrollTextLayout.clearMessages();
                                    } else {
                                        messages.remove(i);
                                        activity.scrollTextLayout.showMessage(i);
                                    }
                                    break;
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
