/*
 * Runs off the main thread to handle a pushed note (type 1) or comment message (type 2). It asks
 * PictureStore to load the note's detail, or saves a MemberProfile message record. It then fetches
 * the note and, unless the user check below stops it, posts the note notification through the
 * owning PushMessageReceiver and broadcasts the toast action with the push extras. The receiver's
 * title and body fields, set before the task starts, supply the notification text.
 */
package com.allerex.hahapicture.main.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.allerex.hahapicture.model.PictureItem;
import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.util.PictureStore;
import com.allerex.hahapicture.util.AppPrefs;

class NoteMessageTask implements Runnable{
    final PushMessageReceiver owner;
    final String noteId;
    final Context context;
    final int messageType;//1段子，2评论
    final Intent intent;

    NoteMessageTask(PushMessageReceiver pushMessageReceiver, int type, Intent intent2, Context context2, String cid) {
        owner = pushMessageReceiver;
        messageType = type;
        intent = intent2;
        context = context2;
        noteId = cid;
    }

    @Override
    public void run() {
        owner.dataStore = PictureStore.getInstance();
        if(messageType == 1) {
            // A missing createTime gives "0", which stays 0; a 10-digit value such as 1400000000
            // is taken as seconds and becomes 1400000000000 milliseconds, while 13-digit values
            // pass through unchanged.
            String creattime = String.valueOf(intent.getLongExtra("createTime", 0));
            if(creattime.length() == 10) {
                //seconds to milliseconds
                creattime += "000";
            }
            owner.dataStore.loadItemDetail(context, 1, Integer.valueOf(noteId), true, Long.valueOf(creattime));
        }else if(messageType == 2) {
            String nid = intent.getStringExtra("nid");
            String cid = intent.getStringExtra("cid");
            String body = intent.getStringExtra("body");
            String creattime = String.valueOf(intent.getLongExtra("createTime", 0));
            if(creattime.length() == 10) {
                //seconds to milliseconds
                creattime += "000";
            }
            MemberProfile m = new MemberProfile();
            // An empty or missing cid stores type 2 and a present one type 3; nid fills both
            // noteId and sourceId.
            if(TextUtils.isEmpty(cid)) {
                m.type = 2;
            }else {
                m.type = 3;
            }
            m.noteId = nid;
            m.commentId = cid;
            m.sourceId = nid;
            m.text = body;
            m.createdTime = Long.valueOf(creattime);
            owner.dataStore.saveMessage(context, m);
        }
        PictureItem item = owner.dataStore.fetchNote(context, Integer.valueOf(noteId));
        if(null != item) {
            boolean isgif = false;
            if(item.bigUrl != null) isgif = item.bigUrl.endsWith(".gif");
            String userId = AppPrefs.getUserId(context);
            // Only comment messages are held back, and only when the stored user id is exactly
            // "0"; a null id still reaches the notification branch.
            if(messageType == 2 && (userId != null && userId.equals("0"))) {
                Log.i(PushMessageReceiver.TAG, "no userid");
            }else {
                Log.i(PushMessageReceiver.TAG, "userid is " + userId);
                //显示通知
                owner.showNoteNotification(context, noteId, item.commentCount, isgif, intent);
                //显示toast
                Intent i = new Intent("com.allerex.hahapicture.action.show.per.toast");
                i.putExtras(intent);
                context.sendBroadcast(i);
            }
        }
    }
}
