/*
 * Fills the person center's first page of posts. It opens the provider if needed and loads local
 * info. When online and the profile is not yet loaded, it fetches the profile, seeds the adapter's
 * page sizes and remaining counts, and sends the user as message 0. It then reads up to ten posts
 * from the local database, newest first, and sends them as message 9. Message 9 goes out on every
 * path: it carries null when no rows match and the current postList when an exception occurs.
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

// this task load the local data first
class InitialLoadTask implements Runnable {
    
    final HaHaPersonCenterActivity activity;
    
    InitialLoadTask(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        MediaItem user = null;
        // getReadDatabase is called only when the provider is created here; an existing provider
        // is used as is.
        if (activity.provider == null) {
            activity.provider = MainProvider.getInstance(activity.getApplicationContext());
            activity.provider.getReadDatabase();
        }
        activity.userStore = PictureStore.getInstance();
        
        activity.loadLocalInfo();
        Cursor cursor = null;
        try {
            if (NetworkUtils.hasActiveNetwork(activity)) {
                if (!activity.dataLoaded) {
                    activity.fetchProfile(activity.userId);
                    // The inner catch keeps a failed lookup or row count from skipping message 0.
                    // If queryUserInfo threw, user stays null and the handler receives null.
                    try {
                        if (activity.userId != null && !activity.userId.equals("0")) {
                            user = activity.userStore.queryUserInfo(activity, activity.userId);
                            if (user != null) {
                                // The user row holds the counts in noteCount, commentCount and favoriteCount; each
                                // page size and its remaining count start out equal.
                                activity.adapter.notePageSize = user.getNoteCount();
                                activity.adapter.noteCount = user.getNoteCount();
                                activity.adapter.postPageSize = user.getCommentCount();
                                activity.adapter.postCount = user.getCommentCount();
                                activity.adapter.collectionPageSize = user.getFavoriteCount();
                                activity.adapter.collectionCount = user.getFavoriteCount();
                            }
                        }
                        // The post total comes from a local row count of the posts table rather
                        // than from the user row.
                        activity.adapter.messagePageSize = activity.userStore.countRows(activity, PictureProviderContract.tablePosts, activity.whereClause);
                        activity.adapter.messageCount = activity.adapter.messagePageSize;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Message msg = activity.handler.obtainMessage(0);
                    msg.obj = user;
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
            }
            String tables = "(" + PictureProviderContract.tablePosts + " left join "
                    + PictureProviderContract.tableUsers + " on " + PictureProviderContract.columnUserId + " = "
                    + activity.userId + " and " + PictureProviderContract.columnType + " = " + PictureProviderContract.typeValue + ")";
            // Rows match when they belong to userId with state 2 or 3, or when they have state 1,
            // 4 or 5 whatever their user.
            String whereClause = "(" + PictureProviderContract.columnUserId + " = " + activity.userId + " and ("
                    + PictureProviderContract.columnState + "= 2 or " + PictureProviderContract.columnState
                    + "= 3 )) or " + PictureProviderContract.columnState + "= 1 or "
                    + PictureProviderContract.columnState + "= 4 or " + PictureProviderContract.columnState
                    + "= 5";
            cursor = activity.provider.queryTable(tables, ProjectionColumns.postColumns, whereClause, null, PictureProviderContract.columnTime + " desc limit 0, 10");
            int count = 0;
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getCount();
                if (count != 0) {
                    activity.postsLoaded = true;
                    // With rows ordered newest first, the last row is the oldest on the page, and
                    // its column 2 becomes headUrl.
                    cursor.moveToLast();
                    activity.adapter.headUrl = cursor.getString(2);
                }
            }
            if (count == 0) {
                Message msg = activity.handler.obtainMessage(9);
                msg.obj = null;
                msg.sendToTarget();
            } else {
                activity.postList = activity.readPersons(cursor);
                // Example: messagePageSize 37, messageTotal 0 and 10 rows give messageTotal 10 and
                // messageCount 27 still to load.
                activity.adapter.messageTotal = activity.adapter.messageTotal + count;
                activity.adapter.messageCount = activity.adapter.messagePageSize - activity.adapter.messageTotal;
                Message msg = activity.handler.obtainMessage(9);
                msg.obj = activity.postList;
                msg.sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = activity.handler.obtainMessage(9);
            msg.obj = activity.postList;
            msg.sendToTarget();
        } finally {
            // Closing in finally releases the cursor on the success, empty and exception paths
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
}
