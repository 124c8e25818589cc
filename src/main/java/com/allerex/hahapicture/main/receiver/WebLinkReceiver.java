/*
 * Opens the "uri" extra of the web.link broadcast in a browser, trying any browsable viewer first,
 * then the named system browser class, then a chooser.
 */
package com.allerex.hahapicture.main.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebLinkReceiver extends BroadcastReceiver {
    private static final String TAG = WebLinkReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.allerex.hahapicture.action.web.link")) {
            String url = intent.getStringExtra("uri");
            Uri uri = Uri.parse(url);
            //浏览器
            Intent goWeb = new Intent(Intent.ACTION_VIEW, uri);
            goWeb.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK is needed to start an activity from a receiver's context.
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
