/*
 * Background job that loads the first page of the person center. Online, and only while dataLoaded
 * is false, it fetches the profile, sets the adapter's page sizes and remaining counts from the
 * stored user, and posts the user as message 0 with arg1 1. It then clears the store and fetches
 * up to 10 of the user's comments; offline it loads local info instead. Either way it reads the
 * first 10 cached rows, converts them with readPictures and posts the list as message 10, or null
 * when none are cached.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

class PersonCenterLoadTask implements Runnable {
    final HaHaPersonCenterActivity activity;

    PersonCenterLoadTask(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = 0;
        MediaItem mediaItem = null;
        Cursor cursor = null;
        // The provider is created on first use from the application context;
        // PersonCenterLoadMoreTask queries the same field.
        if (this.activity.provider == null) {
            this.activity.provider = MainProvider.getInstance(this.activity.getApplicationContext());
        }
        this.activity.userStore = PictureStore.getInstance();
        try {
            if (NetworkUtils.hasActiveNetwork(this.activity)) {
                // dataLoaded is only read here, not set, so this task alone does not stop the
                // profile branch from running again.
                if (!this.activity.dataLoaded) {
                    this.activity.fetchProfile(this.activity.userId);
                    try {
                        if (this.activity.userId != null && !this.activity.userId.equals("0") && (mediaItem = this.activity.userStore.queryUserInfo(this.activity, this.activity.userId)) != null) {
                            // Page sizes and remaining counts start equal. noteCount feeds notes,
                            // commentCount feeds posts and favoriteCount feeds collections.
                            this.activity.adapter.notePageSize = mediaItem.getNoteCount();
                            this.activity.adapter.noteCount = mediaItem.getNoteCount();
                            this.activity.adapter.postPageSize = mediaItem.getCommentCount();
                            this.activity.adapter.postCount = mediaItem.getCommentCount();
                            this.activity.adapter.collectionPageSize = mediaItem.getFavoriteCount();
                            this.activity.adapter.collectionCount = mediaItem.getFavoriteCount();
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted even when no user is found, with a null obj.
                    Message msg = this.activity.handler.obtainMessage(0);
                    msg.obj = mediaItem;
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
                this.activity.listType = 1;
                this.activity.userStore.clearItems();
                // The returned count is replaced by the cursor count below and is not otherwise
                // used.
                count = this.activity.userStore.fetchUserComments(this.activity, "loadMyCommentData", this.activity.listType, this.activity.userId, 10, null);
            } else {
                this.activity.loadLocalInfo();
            }
            // First page of the cached comments
            String where = "(" + PictureProviderContract.TABLE_THIRD_TAB + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.columnFollowedId + " = " + this.activity.userId + " and " + PictureProviderContract.typeColumn + " = " + PictureProviderContract.typeValue + ")";
            // Only the first 10 rows are read, the same number requested from the server above.
            String sortOrder = "CAST(" + PictureProviderContract.noteSortColumn + " AS INTEGER) " + " desc" + " limit 0, " + 10;
            cursor = this.activity.provider.queryTable(where, ProjectionColumns.pictureProjection, null, null, sortOrder);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getCount();
                if (count != 0) {
                    this.activity.commentsLoaded = true;
                    // Column 5 (the comment id) of the last row is kept as both nickName and pendingUrl.
                    cursor.moveToLast();
                    this.activity.adapter.nickName = cursor.getString(5);
                    this.activity.pendingUrl = this.activity.adapter.nickName;
                }
            }
            // Zero rows post a null list and return before postTotal is updated.
            if (count == 0) {
                Message moreMessage = this.activity.handler.obtainMessage(10);
                moreMessage.obj = null;
                moreMessage.sendToTarget();
                return;
            }
            this.activity.commentList = this.activity.readPictures(cursor);
            // Each run adds to postTotal. Example: postPageSize 25, postTotal 0 and 10 rows read
            // give postTotal 10 and postCount 15. postCount is not clamped, so it goes negative
            // once the total passes the page size.
            this.activity.adapter.postTotal += count;
            this.activity.adapter.postCount = this.activity.adapter.postPageSize - this.activity.adapter.postTotal;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After an exception, commentList keeps its previous value and is still posted as message
        // 10.
        Message moreMessage = this.activity.handler.obtainMessage(10);
        moreMessage.obj = this.activity.commentList;
        moreMessage.sendToTarget();
    }
}
