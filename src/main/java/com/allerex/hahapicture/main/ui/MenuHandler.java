/*
 * Updates the main menu activity from the messages it receives. Message 0 fills the author
 * nickname and portrait from a user row. Message 1 starts or declines an offline download, given a
 * total in obj. Message 2 reports download progress from arg1 and arg2, and message 3 resets the
 * controls after a cancel, with the count in arg1. Other codes are ignored. The handler reads and
 * writes the activity's view fields and offline state directly, so these must be set up before any
 * message arrives.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.PictureStore;

class MenuHandler extends Handler{

    final HaHaMainMenuActivity activity;
    
    MenuHandler(HaHaMainMenuActivity activity) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // messages are handled on that thread.
        super();
        this.activity = activity;
    }
    
    /*
     * handle messages
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.obj == null) {
                    break;
                }
                MediaItem user = (MediaItem) msg.obj;
                // A "0" in userId, sessionName or sessionId means there is no logged-in user, so the author
                // header is left unchanged.
                if (activity.userId.equals("0") || user == null || user.sessionName == null || user.sessionId == null) {
                    break;
                }
                if (user.sessionName.equals("0") || user.sessionId.equals("0")) {
                    break;
                }
                if (user.nickname != null) {
                    activity.authorNickname.setText(user.nickname);
                }
                String url = user.avatarUrl;
                // An empty or "0" avatar URL shows the default portrait without any download.
                if (url == null || url.equals("") || url.equals("0")) {
                    activity.authorPortrait.setImageResource(R.drawable.person_data_portrait_default);
                } else {
                    // The cache file is checked right after downloadToCache returns. If the file
                    // is absent or empty at that point, the default portrait is shown.
                    activity.dataHelper.downloadToCache(activity, url);
                    // load the bitmap
                    String key = "";
                    int size = activity.authorPortrait.getLayoutParams().width;
                    if (url != null && url.length() != 0) {
                        int pos = url.lastIndexOf("/") + 1;
                        String prefix = url.substring(pos);
                        // The cache key is the hashed URL followed by its last path segment; for a
                        // URL ending in "/img/a.jpg" the suffix is "a.jpg".
                        key = CacheKeyUtil.hashKey(url) + prefix;
                    }
                    File cache = PictureStore.getCacheFile(activity, key);
                    if (cache.exists()) {
                        if (cache.length() > 0) {
                            // The portrait is decoded with sampling to the view's layout width in
                            // both dimensions, and a failed decode falls back to the default
                            // image.
                            Bitmap b = BitmapUtil.decodeSampled(cache.getPath(), size, size);
                            if (b != null) {
                                activity.authorPortrait.setImageBitmap(b);
                            } else {
                                activity.authorPortrait.setImageResource(R.drawable.person_data_portrait_default);
                            }
                        } else {
                            activity.authorPortrait.setImageResource(R.drawable.person_data_portrait_default);
                        }
                    } else {
                        activity.authorPortrait.setImageResource(R.drawable.person_data_portrait_default);
                    }
                }
                break;

            case 1:
                if (msg.obj != null) {
                    // obj must be an Integer here. A total of 0 means there is nothing to
                    // download, and the idle controls are restored.
                    int total = (Integer) msg.obj;
                    if (total == 0) {
                        //when nothing needs to download, show a toast
                        Toast.makeText(activity,
                                activity.getString(R.string.str_main_menu_offline_no_new_data),
                                Toast.LENGTH_SHORT)
                                .show();
                        activity.offlineProgressText
                        .setText(activity.getString(R.string.str_main_menu_offline_hint));
                        activity.offlineBeginButton.setEnabled(true);
                        activity.offlineImage.setEnabled(true);
                        activity.offlineCloseImage.setVisibility(View.INVISIBLE);
                        activity.setDownloadVisible(false);
                    } else {
                        activity.offlineBeginButton.setEnabled(false);
                        activity.offlineImage.setEnabled(false);
                        // display the progress status
                        activity.offlineProgressBar.setVisibility(View.VISIBLE);
                        activity.offlineProgressText.setVisibility(View.VISIBLE);
                        activity.offlineCloseImage.setVisibility(View.VISIBLE);
                        activity.setDownloadVisible(true);
                        // Progress starts at 0 out of total, and offlineProgress is reset so that
                        // message 2 counts from zero.
                        activity.offlineProgressBar.setProgress(0);
                        activity.offlineProgressBar.setMax(total);
                        activity.offlineProgress = 0;
                    }
                }
                break;
                
            case 2:
                activity.offlineBeginButton.setEnabled(false);
                // display the progress status
                activity.offlineProgressBar.setVisibility(View.VISIBLE);
                activity.offlineProgressText.setVisibility(View.VISIBLE);
                activity.offlineCloseImage.setVisibility(View.VISIBLE);
                // offlineRunning blocks repeat calls to setDownloadVisible. It is set below when
                // space runs out, after which later progress messages leave the download views as
                // they are.
                if (!activity.offlineRunning) {
                    activity.setDownloadVisible(true);
                }
                int progress = msg.arg1;
                int total = msg.arg2;
                activity.offlineProgressBar.setMax(total);
                activity.offlineProgressBar.setProgress(progress);
                // offlineProgress counts the progress messages received, independent of the arg1
                // value shown.
                ++activity.offlineProgress;
                activity.offlineProgressText.setText(String.format(
                        activity.getString(R.string.str_main_menu_offline_downloading), progress, total
                ));
                activity.selectOffline = true;
                // Each progress message checks free space; when none is left, the download is
                // stopped through sendStopDownload.
                if (!activity.dataHelper.hasFreeSpace()) {
                    Toast.makeText(activity,
                            activity.getString(R.string.str_toast_no_enough_space),
                            Toast.LENGTH_SHORT)
                            .show();
                    activity.offlineRunning = true;
                    activity.sendStopDownload();
                }
                break;
                
            case 3:
                // arg1 carries the count that is formatted into the cancel toast.
                int cancelTotal = msg.arg1;
                Toast.makeText(activity,
                        String.format(activity.getString(R.string.str_main_menu_offline_cancel), cancelTotal),
                        Toast.LENGTH_SHORT)
                        .show();
                activity.offlineBeginButton.setEnabled(true);
                activity.offlineProgressBar.setProgress(0);
                activity.offlineProgressText
                        .setText(activity.getString(R.string.str_main_menu_offline_hint));
                activity.offlineCloseImage.setVisibility(View.INVISIBLE);
                activity.setDownloadVisible(false);
                break;

            default:
                break;
        }
    }

}
