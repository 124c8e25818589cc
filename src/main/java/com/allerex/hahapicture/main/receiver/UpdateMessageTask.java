/*
 * Runs on a worker thread for version-update (type 1) and web-link (type 2) pushes. It saves a
 * MemberProfile message record through PictureStore, posts the matching notification through the
 * owning PushMessageReceiver, and finally broadcasts the toast action with the push extras.
 */
package com.allerex.hahapicture.main.receiver;

import android.content.Context;
import android.content.Intent;

import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.util.PictureStore;

class UpdateMessageTask implements Runnable {
    final PushMessageReceiver owner;
    final int messageType;
    final Intent intent;
    final Context context;

    UpdateMessageTask(PushMessageReceiver pushMessageReceiver, int type, Intent intent2, Context context2) {
        owner = pushMessageReceiver;
        messageType = type;
        intent = intent2;
        context = context2;
    }

    @Override
    public void run() {
        owner.dataStore = PictureStore.getInstance();
        if(messageType == 1) {
            String vercode = intent.getStringExtra("vercode");
            String vername = intent.getStringExtra("vername");
            // createTime follows the same rule as the note task: 10 digits such as 1400000000 are
            // seconds and gain three zeros, while 0 or 13-digit values stay as they are.
            String creattime = String.valueOf(intent.getLongExtra("createTime", 0));
            if(creattime.length() == 10) {
                //seconds to milliseconds
                creattime += "000";
            }
            MemberProfile m = new MemberProfile();
            m.type = 4;
            m.extra = vercode;
            m.text = vername;
            m.createdTime = Long.valueOf(creattime);
            owner.dataStore.saveMessage(context, m);
            //显示通知
            try {
                owner.showUpdateNotification(context, Integer.valueOf(vercode), intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(messageType == 2){
            String url = intent.getStringExtra("url");
            String creattime = String.valueOf(intent.getLongExtra("createTime", 0));
            if(creattime.length() == 10) {
                //seconds to milliseconds
                creattime += "000";
            }
            MemberProfile m = new MemberProfile();
            m.type = 5;
            m.extra = "";
            m.text = url;
            m.createdTime = Long.valueOf(creattime);
            owner.dataStore.saveMessage(context, m);
            //显示通知
            owner.showWebLinkNotification(context, url, intent);
        }
        //显示toast
        Intent i = new Intent("com.allerex.hahapicture.action.show.per.toast");
        i.putExtras(intent);
        context.sendBroadcast(i);
    }
}
