/*
 * Background job that loads the next page of the user's collection list. Online, it fetches up to
 * 10 more favorites after lastTitle; offline it only widens the window by 10. It then re-reads the
 * cached rows up to collectionTotal and records the last row as the next anchor. The rows are
 * converted with readComments and posted to the handler as message 11, or null when nothing is
 * cached.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.adapter.PersonCenterAdapter2;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.main.provider.ProjectionColumns;
import com.allerex.hahapicture.network.NetworkUtils;

class PersonCenterLoadMoreTask implements Runnable {
    final HaHaPersonCenterActivity activity;

    PersonCenterLoadMoreTask(HaHaPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            boolean online = NetworkUtils.hasActiveNetwork(this.activity);
            int count = 0;
            if (online) {
                // sortType is forced to 1 before the fetch.
                this.activity.sortType = 1;
                count = this.activity.userStore.fetchFavorites(this.activity, this.activity.sortType, this.activity.userId, 10, this.activity.lastTitle);
                PersonCenterAdapter2 personCenterAdapter2 = this.activity.adapter;
                personCenterAdapter2.collectionTotal += count;
                // Example: with collectionPageSize 25 and collectionTotal 20, a fetch of 10 makes
                // the total 30 and the count -5, which is clamped to 0 below.
                this.activity.adapter.collectionCount = this.activity.adapter.collectionPageSize - this.activity.adapter.collectionTotal;
                if (this.activity.adapter.collectionCount < 0) {
                    this.activity.adapter.collectionCount = 0;
                }
            } else {
                PersonCenterAdapter2 personCenterAdapter2 = this.activity.adapter;
                personCenterAdapter2.collectionTotal += 10;
            }
            // count is still 0 offline, so this zeroes collectionCount there before the offline
            // branch below recomputes it. Online it zeroes the count when the fetch returned
            // nothing.
            if (count == 0) {
                this.activity.adapter.collectionCount = 0;
            }
            // Re-read the cached rows, now up to the grown total
            String where = "(" + PictureProviderContract.TABLE_SECOND_TAB + " inner join " + PictureProviderContract.userTable + " on " + PictureProviderContract.COMMENT_OWNER_ID + " = " + this.activity.userId + " and " + PictureProviderContract.commentTypeColumn + " = " + PictureProviderContract.typeValue + ")";
            // The limit starts at row 0, so each load returns every row from the top up to the
            // total, not just the new page.
            String sortOrder = "CAST(" + PictureProviderContract.commentSortColumn + " AS INTEGER) " + " desc" + " limit " + 0 + ", " + this.activity.adapter.collectionTotal;
            cursor = this.activity.provider.queryTable(where, ProjectionColumns.commentProjection, null, null, sortOrder);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getCount();
                if (count != 0) {
                    this.activity.favoritesLoaded = true;
                    // The last row gives the timestamp and lastTitle used as the anchor for the
                    // next online load.
                    cursor.moveToLast();
                    // Columns 5 and 2 are positions in commentProjection, so reordering that
                    // projection changes what is stored here.
                    this.activity.adapter.timestamp = cursor.getLong(5);
                    this.activity.lastTitle = cursor.getString(2);
                }
            }
            if (!online) {
                // Offline, the remaining count is the page size minus the rows actually read. It
                // is not clamped, so it can go negative.
                this.activity.adapter.collectionCount = this.activity.adapter.collectionPageSize - count;
            }
            // An empty result posts a null list, and the return skips the final post; finally
            // still closes the cursor.
            if (count == 0) {
                Message moreMessage = this.activity.handler.obtainMessage(11);
                moreMessage.obj = null;
                moreMessage.sendToTarget();
                return;
            }
            this.activity.favoriteList = this.activity.readComments(cursor);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After an exception this still posts favoriteList, which then holds the previous list.
        Message moreMessage = this.activity.handler.obtainMessage(11);
        moreMessage.obj = this.activity.favoriteList;
        moreMessage.sendToTarget();
    }
}
