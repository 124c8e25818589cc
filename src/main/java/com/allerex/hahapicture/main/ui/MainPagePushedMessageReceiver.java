/*
 * Adds pushed messages to the main page's banner queue. For the app's show-toast broadcast, and
 * only while push toasts are enabled in AppPrefs, it builds a string map from the intent for four
 * msg types and appends it to the activity's scrollTextLayout list. The keys written here are the
 * ones HaHaMainPageActivity.onClickEvent and MainPageNotificationActionReceiver read back, so
 * renaming a key here needs the same change there. Other msg types add nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AnimationHelper;
import com.allerex.hahapicture.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class MainPagePushedMessageReceiver extends BroadcastReceiver
{

    final HaHaMainPageActivity activity;

    public MainPagePushedMessageReceiver(HaHaMainPageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.allerex.hahapicture.action.show.per.toast"))
        {
            String msg = intent.getStringExtra("msg");
            Log.i(HaHaMainPageActivity.TAG, "PushedMessageReceiver msg---- " + msg);
            if (AppPrefs.isPushToastEnabled(context))
            {
                ArrayList<HashMap<String, String>> messages = activity.scrollTextLayout.getMessages();
                if ("jjhahatip".equals(msg))
                {
                    String noteid = intent.getStringExtra("noteid");
                    Log.i(HaHaMainPageActivity.TAG, "PushMessageReceiver noteid---- " + noteid);
                    // Counts received tips; onClickEvent resets it when a tap empties the queue.
                    activity.pushedCount++;
                    String timestamp = intent.getStringExtra("title");
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("msg", msg);
                    hashMap.put("noteid", noteid);
                    // title is shown as the banner text and compared by resetNewPushNoteToast when
                    // the same note arrives through a notification.
                    hashMap.put("title", timestamp);
                    messages.add(hashMap);

                    activity.showPushToast(messages, timestamp);
                }
                else if ("jjhahaupdate".equals(msg))
                {
                    String versionCode = intent.getStringExtra("vercode");
                    String versionName = intent.getStringExtra("vername");
                    // The formatted version text is both the stored title and the text shown.
                    String updateToast = String.format(activity
                            .getString(R.string.str_push_message_toast_new_version), versionName);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("msg", msg);
                    hashMap.put("vercode", versionCode);
                    hashMap.put("vername", versionName);
                    hashMap.put("title", updateToast);
                    messages.add(hashMap);
                    activity.showPushToast(messages, updateToast);
                }
                else if ("jjhahahref".equals(msg))
                {
                    String url = intent.getStringExtra("url");
                    String title = intent.getStringExtra("title");
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("msg", msg);
                    hashMap.put("url", url);
                    hashMap.put("title", title);
                    messages.add(hashMap);
                    activity.showPushToast(messages, title);
                }
                else if ("jjmessage".equals(msg))
                {
                    String nid = intent.getStringExtra("nid");
                    String cid = intent.getStringExtra("cid");
                    String cname = intent.getStringExtra("body");
                    // The extra is read as a long, 0 when absent, and stored with "000" appended,
                    // i.e. multiplied by 1000 as text: 1234 becomes "1234000".
                    String timestamp = String.valueOf(intent.getLongExtra("createTime", 0));
                    Log.i(HaHaMainPageActivity.TAG, "PushMessageReceiver nid---- " + nid);
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("msg", msg);
                    hashMap.put("cid", cid);
                    hashMap.put("body", cname);
                    hashMap.put("nid", nid);
                    hashMap.put("createTime", timestamp + "000");
                    // The body doubles as the title, so the banner shows the message body.
                    hashMap.put("title", cname);
                    messages.add(hashMap);

                    // Unlike showPushToast, the first comment entry also calls scheduleHide on the
                    // layout; later entries only replace the list.
                    if (messages.size() == 1)
                    {
                        AnimationHelper.showPermanentToast(activity, activity.permanentToastText, cname);
                        activity.permanentToastText.setFocusable(true);
                        activity.scrollTextLayout.setMessages(messages);
                        activity.scrollTextLayout.scheduleHide();
                    }
                    else
                    {
                        activity.scrollTextLayout.replaceMessages(messages);
                    }
                }
            }
        }
    }
}
