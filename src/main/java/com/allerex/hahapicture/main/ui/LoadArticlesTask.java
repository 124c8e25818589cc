/*
 * Loads the first page of favourites for the person center. When online, it seeds the profile
 * counts once and refreshes the favourites from the server; when offline, it loads local info
 * instead. Either way, the page shown is read from the local table. The oldest row's timestamp and
 * title are kept on the adapter and the activity.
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

/**
 * Same flow as LoadVideosTask, but over the favourites table with the collection counters, posting the
 * list as message 11.
 */
class LoadArticlesTask implements Runnable {
    
    final HaHaPersonCenterActivity activity;
    
    LoadArticlesTask(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        MediaItem user = null;
        if (activity.provider == null) {
            activity.provider = MainProvider.getInstance(activity.getApplicationContext());
        }
        activity.userStore = PictureStore.getInstance();
        Cursor cursor = null;
        try {
            int stuff = 0;
            if (NetworkUtils.hasActiveNetwork(activity)) {
                if (!activity.dataLoaded) {
                    activity.fetchProfile(activity.userId);
                    try {
                        if (activity.userId != null && !activity.userId.equals("0")) {
                            user = activity.userStore.queryUserInfo(activity, activity.userId);
                            if (user != null) {
                                activity.adapter.notePageSize = user.getNoteCount();
                                activity.adapter.noteCount = user.getNoteCount();
                                activity.adapter.postPageSize = user.getCommentCount();
                                activity.adapter.postCount = user.getCommentCount();
                                activity.adapter.collectionPageSize = user.getFavoriteCount();
                                activity.adapter.collectionCount = user.getFavoriteCount();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Message 0 is sent only on a first load while online, even if the lookup
                    // failed and user is null.
                    Message msg = activity.handler.obtainMessage(0);
                    msg.obj = user;
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
                // sortType 1 is stored on the activity and passed to fetchFavorites. After
                // clearAllNodes has run, fetchFavorites requests ten rows with no starting value.
                activity.sortType = 1;
                activity.userStore.clearAllNodes(activity);
                stuff = activity.userStore.fetchFavorites(activity, activity.sortType,
                        activity.userId, 10, null);
            } else {
                // Offline, no fetch happens and stuff stays 0 until the local query sets it.
                activity.loadLocalInfo();
            }
            String tables = "(" + PictureProviderContract.TABLE_SECOND_TAB + " inner join "
                    + PictureProviderContract.tableUsers + " on " + PictureProviderContract.COMMENT_OWNER_ID + " = "
                    + activity.userId + " and " + PictureProviderContract.commentTypeColumn + " = " + PictureProviderContract.typeValue + ")";
            // Casting the sort column to INTEGER orders it by number rather than by text, so in
            // descending order 10 sorts above 9 instead of below it.
            cursor = activity.provider.queryTable(tables, ProjectionColumns.commentProjection, null,
                    null, "CAST(" + PictureProviderContract.commentSortColumn + " AS INTEGER) desc limit 0, 10");
            if (cursor != null) {
                cursor.moveToFirst();
                // Whenever the cursor is non-null, the row count replaces the value returned by
                // fetchFavorites, so the page totals follow the local table.
                stuff = cursor.getCount();
                if (stuff != 0) {
                    activity.favoritesLoaded = true;
                    cursor.moveToLast();
                    // Columns 5 and 2 of the oldest row on the page give adapter.timestamp and
                    // lastTitle.
                    activity.adapter.timestamp = cursor.getLong(5);
                    activity.lastTitle = cursor.getString(2);
                }
            }
            if (stuff == 0) {
                Message msg = activity.handler.obtainMessage(11);
                msg.obj = null;
                msg.sendToTarget();
            } else {
                activity.favoriteList = activity.readComments(cursor);
                // Example: collectionPageSize 12 and collectionTotal 0 with 10 rows leave
                // collectionTotal 10 and collectionCount 2.
                activity.adapter.collectionTotal = activity.adapter.collectionTotal + stuff;
                activity.adapter.collectionCount = activity.adapter.collectionPageSize - activity.adapter.collectionTotal;
                Message msg = activity.handler.obtainMessage(11);
                msg.obj = activity.favoriteList;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the handler still gets message 11, carrying whatever favoriteList
            // held before this run.
            Message msg = activity.handler.obtainMessage(11);
            msg.obj = activity.favoriteList;
            msg.sendToTarget();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
}
