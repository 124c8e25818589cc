/*
 * Background job that fetches the next page of older posts and rebuilds the activity's notes
 * cursor so it covers every page loaded so far. It starts from the last note id in the first
 * adapter, grows the page count by the number fetched, and reports the full list to the activity's
 * handler as message 12. The old cursor is closed once the new one exists, and the new cursor is
 * moved back to the old read position.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;

import java.util.ArrayList;

class LoadMoreTask3 implements Runnable {

    final NetworkNoteListCallback holder;

    LoadMoreTask3(NetworkNoteListCallback callback) {
        this.holder = callback;

    }


    @Override
    public void run() {
        // The adapter's last note id must parse as an integer; otherwise Integer.valueOf throws
        // and the task reports a null list.
        holder.activity.pendingImageUrl = holder.activity.firstAdapter.getLastNoteId();
        ArrayList<NoteBean> temp = null;
        try {

            int num = holder.activity.configManager.loadPostList(holder.activity, 1, 1, Integer.valueOf(holder.activity.pendingImageUrl), -1, -1, "more", null, null);
            if (num == 0) {
                Message m = holder.activity.messageHandler.obtainMessage(12);
                m.obj = null;
                m.sendToTarget();
                return;
            }
            // Read before the swap so the new cursor can be returned to the same row afterwards.
            int firstScrollEnd = holder.activity.notesCursor.getPosition();
            Cursor oldCursor = holder.activity.notesCursor;

            // Example: 10 rows shown and 10 more fetched gives a limit of 20, so one query returns
            // both pages; the cursor's own count then replaces this sum.
            holder.activity.pageCount += num;
            String table_posts_statistics = "(" + PictureProviderContract.TABLE_POSTS + " inner join "
                    + PictureProviderContract.TABLE_STATISTICS + " on " + PictureProviderContract.POSTS_STAT_ID + " = " + PictureProviderContract.STATISTICS_ID + ")";
            String table_user_votes = " left join " + PictureProviderContract.TABLE_USER_VOTES + " on "
                    + PictureProviderContract.POSTS_NOTE_ID + " = " + PictureProviderContract.USER_VOTES_NOTE_ID;

            holder.activity.notesCursor = holder.activity.mainProvider.queryTable((table_posts_statistics + table_user_votes), ColumnIndex.FIRST_COLUMN_NAMES, "CAST(" + PictureProviderContract.POSTS_NOTE_ID + " AS INTEGER)  <= " + Integer.valueOf(holder.activity.lastUserKey), null, "CAST("+PictureProviderContract.POSTS_NOTE_ID + " AS INTEGER)  desc limit 0, " + holder.activity.pageCount);
            // Closed only after the new query has returned, and left open when the provider hands
            // back the same object.
            if (oldCursor != null && oldCursor != holder.activity.notesCursor) {
                oldCursor.close();
            }
            if (holder.activity.notesCursor != null) {
                holder.activity.notesCursor.moveToFirst();
                holder.activity.pageCount = holder.activity.notesCursor.getCount();
            }
            temp = HaHaPictureMainActivity_bak.notesFromCursor(holder.activity, holder.activity.notesCursor);
            holder.activity.notesCursor.moveToPosition(firstScrollEnd);

        } catch (Exception e) {
            // The list already built, if any, is still sent below.
            e.printStackTrace();
        }

        Message msg = holder.activity.messageHandler.obtainMessage(12);
        msg.obj = temp;
        msg.sendToTarget();
    }
}
