/*
 * Handles taps on the update and web-link notifications. The copied "msg" extra chooses between
 * starting an UpdateManager check and opening the "url" extra in a browser.
 */
package com.allerex.hahapicture.main.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allerex.hahapicture.update.UpdateManager;

public class SendNotificationActionReceiver extends BroadcastReceiver {
    private static final String TAG = SendNotificationActionReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.allerex.hahapicture.action.notification.send")) {
            String type = intent.getStringExtra("msg");
            if("jjhahaupdate".equals(type)) {
                //显示版本更新
                UpdateManager.getInstance(context).setContext(context);
                // setContext is called on the same instance right before checkUpdate, so the check
                // gets this receiver's context.
                UpdateManager.getInstance(context).checkUpdate(false, null, false, false);
            }else if("jjhahahref".equals(type)){
                //显示指定的网页
                String web = intent.getStringExtra("url");
                Uri uri = Uri.parse(web);
                //浏览器
                Intent goWeb = new Intent(Intent.ACTION_VIEW, uri);
                goWeb.addCategory(Intent.CATEGORY_BROWSABLE);
                // NEW_TASK is required because the activity is started from a receiver's context,
                // not from an activity.
                goWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(goWeb);
                } catch (ActivityNotFoundException a) {
                    try {
                        Intent gotoweb = new Intent(Intent.ACTION_VIEW, uri);
                        gotoweb.addCategory(Intent.CATEGORY_BROWSABLE);
                        gotoweb.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        gotoweb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(gotoweb);
                    } catch (Exception e) {
                        context.startActivity(Intent.createChooser(goWeb,
                                "请选择浏览器：").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
            
        }
    }
}
