/*
 * Reports the end of an offline download on the main page. For the app's offline-download
 * broadcast it reads msg and acts only on "end": it formats the downloaded count into the offline
 * result string and shows it as a temporary toast on the activity's tempToastText.
 */
package com.allerex.hahapicture.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AnimationHelper;

public class MainPageOfflineDownloadReceiver extends BroadcastReceiver
{
    final HaHaMainPageActivity activity;

    private Handler handler;

    public MainPageOfflineDownloadReceiver(HaHaMainPageActivity activity, Handler handler)
    {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals("com.allerex.hahapicture.action.offlinedownload"))
        {
            String msg = intent.getStringExtra("msg");
            if (msg.equals("init"))
            {
            }
            else if (msg.equals("process"))
            {

            }
            else if (msg.equals("end"))
            {
                // size defaults to 0 when absent, e.g. an end broadcast with size 25 formats 25
                // into the result text.
                int size = intent.getIntExtra("size", 0);
                String tempText = String.format(activity.getResources().getString(
                        R.string.str_main_menu_offline_result), size);
                AnimationHelper.showTempToast(activity, activity.tempToastText, tempText);
                activity.tempToastText.setFocusable(true);
            }
        }
    }
}
