/*
 * Background job that loads another user's profile and first page of items for
 * HaHaOtherPersonInfoActivity. Online, it fetches the profile only while profileLoading is false,
 * posts it as message 0, then fetches and stores the first ten items; offline it applies the
 * cached profile. In both cases it then reads up to ten rows for that user from the local tables,
 * updates the adapter's counters, and posts the resulting list, or null, as message 6.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

class ProfileDataTask implements Runnable {
    final HaHaOtherPersonInfoActivity activity;

    ProfileDataTask(HaHaOtherPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The provider is created only when the activity has none, while profileCache is
        // reassigned on every run.
        if (activity.provider == null) {
            activity.provider = MainProvider.getInstance(activity.getApplicationContext());
        }
        activity.profileCache = PictureStore.getInstance();
        Cursor cursor = null;
        int count = 0;
        try {
            boolean isConnected = NetworkUtils.checkConnected(activity);
            if (isConnected) {
                if (!activity.profileLoading) {
                    activity.fetchProfile(activity.userId);
                    MediaItem profile = null;
                    try {
                        // Profile counts are only looked up for a real user id; for null or "0"
                        // the message below carries a null profile, which the handler ignores.
                        if ((activity.userId != null) && (!activity.userId.equals("0"))) {
                            profile = activity.profileCache.queryUserInfo(activity, activity.userId);
                            if (profile != null) {
                                // getNoteCount feeds commentMaxSize and noteMoreCount; getCommentCount feeds
                                // noteMaxSize and commentMoreCount.
                                activity.adapter.commentMaxSize = profile.getNoteCount();
                                activity.adapter.noteMoreCount = profile.getNoteCount();
                                activity.adapter.noteMaxSize = profile.getCommentCount();
                                activity.adapter.commentMoreCount = profile.getCommentCount();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message message = activity.handler.obtainMessage(0);
                    message.obj = profile;
                    message.sendToTarget();
                }
                // pageSize is reset to 1 and other users' stored notes are cleared before the first
                // 10 items are fetched again.
                activity.pageSize = 1;
                activity.profileCache.clearOtherUserNotes();
                // This count is replaced by the cursor's count whenever the local query below
                // returns a cursor.
                count = activity.profileCache.fetchAndSaveItems(activity, activity.pageSize, activity.userId, 10, null);
            } else {
                activity.applyCachedProfile();
            }
            // Long.valueOf makes a non-numeric userId throw; the catch then logs it and message 6
            // carries the previous relationItems.
            String sqlBuilder = "(" + PictureProviderContract.noteCountTable + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.COMMENT_USER_COLUMN + " = " + Long.valueOf(activity.userId) + " and " +
                    PictureProviderContract.COMMENT_USER_COLUMN + " = " + PictureProviderContract.userTableUserId + ")";
            // Ids are compared as integers, so 10 ranks above 9 rather than below as text would,
            // largest first and ten rows at most.
            String key = "CAST(" + PictureProviderContract.COMMENT_ID_COLUMN + " AS INTEGER) desc limit 0, 10";
            cursor = activity.provider.queryTable(sqlBuilder, ProjectionColumns.INFO_PROJECTION, null, null, key);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getCount();
                if (count != 0) {
                    activity.relationLoaded = true;
                    // The last row, the smallest id in this page, supplies the adapter label and
                    // lastKey.
                    cursor.moveToLast();
                    activity.adapter.label = cursor.getString(1);
                    long tempNoteId = cursor.getLong(6);
                    activity.lastKey = String.valueOf(tempNoteId);
                }
            }
            // An empty result posts message 6 with null, which leaves the handler to set only the
            // footer; finally still closes the cursor.
            if (count == 0) {
                Message message = activity.handler.obtainMessage(6);
                message.obj = null;
                message.sendToTarget();
                return;
            } else {
                activity.relationItems = activity.buildInfoList(cursor);
                activity.adapter.noteStatus += count;
                // With commentMaxSize 25 and noteStatus going from 0 to 10, noteMoreCount becomes
                // 15.
                activity.adapter.noteMoreCount = activity.adapter.commentMaxSize - activity.adapter.noteStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Message message = activity.handler.obtainMessage(6);
        message.obj = activity.relationItems;
        message.sendToTarget();
    }
}
