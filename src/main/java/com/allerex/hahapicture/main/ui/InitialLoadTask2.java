/*
 * Background job that pulls the newest page of posts into the local store, then reads the top ten
 * posts, joined with their statistics and the user's votes, back out of the provider. The result
 * goes to the activity's handler as message 11: null when nothing was loaded or a step failed,
 * otherwise the parsed list. Along the way it replaces the activity's notes cursor, page count and
 * last user key, which LoadMoreTask3 later reads as its starting state.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;

import java.util.ArrayList;

class InitialLoadTask2 implements Runnable {

    final NetworkNoteListCallback holder;

    InitialLoadTask2(NetworkNoteListCallback callback) {
        this.holder = callback;
    }


    @Override
    public void run() {
        ArrayList<NoteBean> temp = null;
        try {
            int num = holder.activity.configManager.loadPostList(holder.activity, 1, 1, -1, -1, -1, "new", null, null);
			// A zero count from the server ends the task early, so no query runs and the UI gets
			// message 11 with a null list.
			if(num == 0){
				Message m = holder.activity.messageHandler.obtainMessage(11);
				m.obj = null;
				m.sendToTarget();
				return;
			}
            String table_posts_statistics = "(" + PictureProviderContract.TABLE_POSTS + " inner join "
                    + PictureProviderContract.TABLE_STATISTICS + " on " + PictureProviderContract.POSTS_STAT_ID + " = " + PictureProviderContract.STATISTICS_ID + ")";
            String table_user_votes = " left join " + PictureProviderContract.TABLE_USER_VOTES + " on "
                    + PictureProviderContract.POSTS_NOTE_ID + " = " + PictureProviderContract.USER_VOTES_NOTE_ID;


            // Note ids are cast to integers so that, for example, id 10 sorts above id 9; rows 0
            // to 9 are taken, newest first.
            holder.activity.notesCursor = holder.activity.mainProvider.queryTable((table_posts_statistics + table_user_votes), ColumnIndex.FIRST_COLUMN_NAMES, null, null, "CAST("+PictureProviderContract.POSTS_NOTE_ID + " AS INTEGER)  desc limit 0, 10");
            if (holder.activity.notesCursor != null) {
                holder.activity.notesCursor.moveToFirst();
                holder.activity.pageCount = holder.activity.notesCursor.getCount();

                // Column 1 of the first row is kept as the upper bound for later load-more
                // queries; an empty cursor would make this read throw, which the catch turns into
                // a null result.
                holder.activity.lastUserKey = holder.activity.notesCursor.getString(1);
            }
            temp = HaHaPictureMainActivity_bak.notesFromCursor(holder.activity, holder.activity.notesCursor);
        } catch (Exception e) {
            e.printStackTrace();
            temp = null;
        }

        Message msg = holder.activity.messageHandler.obtainMessage(11);
        msg.obj = temp;
        msg.sendToTarget();
    }

}
