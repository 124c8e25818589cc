/*
 * Loads the next page of comments on a background thread. When online it fetches the next server
 * page, anchored on the adapter's comment id, and advances the local offset by the rows added. It
 * then re-queries the local store for a page from that offset and posts the parsed list as message
 * 3. With no network nothing is fetched, and the local query runs again at the same offset.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class LoadMoreCommentsTask implements Runnable {
    final HaHaPageDetailNoteActivity activity;
    LoadMoreCommentsTask(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String cid;
        ArrayList<ItemBean> commentData = null;
        // Integer.valueOf below throws if this id is not numeric; the catch then lets message 3 go
        // out with a null list.
        cid = activity.commentAdapter.getCommentId();
        activity.unusedKey = cid;
        try {
            int addCount = 0;
            if (NetworkUtils.hasActiveNetwork(activity)) {
                // The pre-increment keeps the shared currentPage equal to the page just requested;
                // LoadNoteDataTask sets it to 1 for the first page.
                int page = ++activity.currentPage;
                addCount = activity.noteDataManager.fetchComments(activity, page, Integer.valueOf(activity.noteId).intValue(), Integer.valueOf(cid).intValue());
            }

            // For example, initialCommentCount 50, pageIndex 20 and addCount 20 give pageIndex 40
            // and loadMoreCount 10.
            activity.pageIndex = activity.pageIndex + addCount;
            activity.loadMoreCount = activity.initialCommentCount - activity.pageIndex;
            int updated = activity.pageIndex;
            activity.commentAdapter.setLatestCount(activity.pageIndex);
            activity.commentAdapter.setPageSize(activity.commentPageSize);
            int pageSize = activity.commentPageSize;
            String noteId = String.valueOf(Integer.valueOf(activity.noteId).intValue());
            String query = activity.noteDataManager.buildCommentQuerySql(pageSize,updated,noteId,activity.userId);
            activity.commentCursor = activity.dataProvider.rawQuery2(query, (String[]) null);
            if (activity.commentCursor != null) {
                activity.commentCursor.moveToFirst();
                activity.commentCursor.getCount();
            }
            commentData = activity.parseNotes(activity.commentCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even after an exception; a null list makes the handler show the empty-comments
        // state.
        Message msg = activity.detailHandler.obtainMessage(3);
        msg.obj = commentData;
        msg.sendToTarget();
    }
}
