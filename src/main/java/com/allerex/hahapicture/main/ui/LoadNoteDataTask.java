/*
 * Loads the detail screen on a background thread in two phases. First, when online, it refreshes
 * the note from the server. It then queries the local provider for the note row, joined with its
 * tab's table and left-joined with the current user's collect record, and posts the cursors as
 * message 1. Second, it resets paging, fetches the first comment page, sizes the page from a count
 * query capped at 20, and posts the parsed comments as message 2. The paging fields it leaves on
 * the activity are the starting point for LoadMoreCommentsTask and the handler.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;
import android.os.Message;

import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LoadNoteDataTask implements Runnable {
    final HaHaPageDetailNoteActivity activity;
    LoadNoteDataTask(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The round trip through Integer turns the id into plain digits (for example "007" becomes
        // "7"), so the selections below compare a number. A non-numeric id throws here, and run
        // does not catch it.
        String noteId = String.valueOf(Integer.valueOf(activity.noteId).intValue());
        if (NetworkUtils.hasActiveNetwork(activity)) {
            // Tab 1 refreshes with type 1 and tab 0 with type 3; any other tab gets no network
            // refresh.
            if (activity.tabIndex == 1) {
                activity.noteDataManager.fetchNoteDetail(activity,
                        1,
                        Integer.valueOf(activity.noteId).intValue(), false, 0L);
            } else if (activity.tabIndex == 0) {
                activity.noteDataManager.fetchNoteDetail(activity,
                        3,
                        Integer.valueOf(activity.noteId).intValue(), false, 0L);
            }
        }

        // LoadMoreCommentsTask reads this same field, so it relies on this task having run first.
        activity.dataProvider = MainProvider.getInstance(activity.getApplicationContext());
        String query = null;
        String table = null;
        String selection = null;
        // Tab 1 uses tableNameBase as its base table, joined to the note table on the link column.
        if (activity.tabIndex == 1) {
            StringBuilder localBuilder = new StringBuilder("(");
            localBuilder.append(PictureProviderContract.tableNameBase)
                        .append(" inner join ")
                        .append(PictureProviderContract.noteTable)
                        .append(" on ")
                        .append(PictureProviderContract.noteRowLink)
                        .append(" = ")
                        .append(PictureProviderContract.noteRowId)
                        .append(")");

            table = localBuilder.toString();
            localBuilder = new StringBuilder(table);
            // The left join keeps the note row even when there is no collect record. Putting the
            // user id in the ON clause means only that user's record can match. For example, with
            // userId 42 the clause reads "... and 42 = <collect user column>".
            localBuilder.append(" left join ")
                        .append(PictureProviderContract.collectTable)
                        .append(" on ")
                        .append(PictureProviderContract.noteIdColumn)
                        .append(" = ")
                        .append(PictureProviderContract.collectNoteIdColumn)
                        .append(" and ")
                        .append(activity.userId)
                        .append(" = ")
                        .append(PictureProviderContract.collectUserIdColumn);

            table = localBuilder.toString();

            selection = PictureProviderContract.noteIdColumn + " = " + noteId;
            activity.noteCursor = (activity.dataProvider
                    .queryTable(table, ColumnIndex.FIRST_COLUMN_NAMES, selection,
                    null, null));

            // Image rows for the note are fetched separately and sent to the handler under the key
            // "image".
            activity.unusedCursor = (activity.dataProvider
                    .queryTable(PictureProviderContract.imageTable,
                    ColumnIndex.FIFTH_COLUMN_NAMES, PictureProviderContract.imageNoteIdColumn
                    + " = " + noteId, null, null));
        } else if (activity.tabIndex == 2) {
            StringBuilder localBuilder = new StringBuilder("(");
            localBuilder.append(PictureProviderContract.commentTable)
                        .append(" inner join ")
                        .append(PictureProviderContract.noteTable)
                        .append(" on ")
                        .append(PictureProviderContract.commentRowLink)
                        .append(" = ")
                        .append(PictureProviderContract.noteRowId)
                        .append(")");

            query = localBuilder.toString();
            localBuilder = new StringBuilder(query);
            localBuilder.append(" left join ")
                        .append(PictureProviderContract.collectTable)
                        .append(" on ")
                        .append(PictureProviderContract.commentNoteIdColumn)
                        .append(" = ")
                        .append(PictureProviderContract.collectNoteIdColumn)
                        .append(" and ")
                        .append(activity.userId)
                        .append(" = ")
                        .append(PictureProviderContract.collectUserIdColumn);

            query = localBuilder.toString();

            selection = PictureProviderContract.commentNoteIdColumn + " = " + noteId;
            activity.noteCursor = (activity.dataProvider
                    .queryTable(query, ColumnIndex.SECOND_COLUMN_NAMES,
                    selection, null, null));
        } else if (activity.tabIndex == 0) {
            StringBuilder localBuilder = new StringBuilder("(");
            localBuilder.append(PictureProviderContract.pictureTable)
                        .append(" inner join ")
                        .append(PictureProviderContract.noteTable)
                        .append(" on ")
                        .append(PictureProviderContract.pictureRowLink)
                        .append(" = ")
                        .append(PictureProviderContract.noteRowId)
                        .append(")");

            table = localBuilder.toString();
            localBuilder = new StringBuilder(table);
            localBuilder.append(" left join ")
                        .append(PictureProviderContract.collectTable)
                        .append(" on ")
                        .append(PictureProviderContract.pictureNoteIdColumn)
                        .append(" = ")
                        .append(PictureProviderContract.collectNoteIdColumn)
                        .append(" and ")
                        .append(activity.userId)
                        .append(" = ")
                        .append(PictureProviderContract.collectUserIdColumn);

            table = localBuilder.toString();

            selection = PictureProviderContract.pictureNoteIdColumn + " = " + noteId;
            activity.noteCursor = (activity.dataProvider
                    .queryTable(table, ColumnIndex.THIRD_COLUMN_NAMES,
                    selection, null, null));
            activity.unusedCursor = (activity.dataProvider
                    .queryTable(PictureProviderContract.imageTable,
                    ColumnIndex.FIFTH_COLUMN_NAMES, PictureProviderContract.imageNoteIdColumn
                    + " = " + noteId, null, null));
        }

        // For tabs 0 and 1 the payload is a map with keys "good" and "image"; otherwise it is a
        // bare cursor. Handler case 1 unpacks it with the same tab test, so both places must
        // change together.
        Message msg = activity.detailHandler.obtainMessage(1);
        if (activity.tabIndex == 0 || activity.tabIndex == 1) {
            HashMap<String, Cursor> cursorMap = new HashMap<String, Cursor>();
            cursorMap.put("good", activity.noteCursor);
            cursorMap.put("image", activity.unusedCursor);
            msg.obj = cursorMap;
        } else {
            msg.obj = activity.noteCursor;
        }
        msg.sendToTarget();

        // A fresh load restarts paging at page 1; LoadMoreCommentsTask pre-increments from this
        // value.
        activity.currentPage = 1;

        int networkAddCount = 0;
        if (NetworkUtils.hasActiveNetwork(activity)) {
            // For the first page -1 is passed where LoadMoreCommentsTask passes a comment id.
            networkAddCount = activity.noteDataManager
                    .fetchComments(activity,
                            activity.currentPage,
                            Integer.valueOf(activity.noteId).intValue(), -1);
        }

        // For example, initialCommentCount 35 and networkAddCount 20 give pageIndex 20 and
        // loadMoreCount 15.
        activity.pageIndex = 0;
        activity.pageIndex = activity.pageIndex + networkAddCount;
        activity.loadMoreCount = activity.initialCommentCount - activity.pageIndex;

        activity.commentAdapter.setLatestCount(activity.pageIndex);

        // The first column of the first row becomes the page size. If the cursor is null or empty,
        // commentPageSize keeps its previous value.
        String loadCommentSql = activity.noteDataManager.buildCommentCountSql(0, noteId);
        Cursor localCursor = activity.dataProvider.rawQuery2(loadCommentSql, (String[]) null);
        if (localCursor != null && localCursor.moveToFirst()) {
            activity.commentPageSize = localCursor.getInt(0);
            localCursor.close();
        }

        // Show at most 20 comments per page
        if (activity.commentPageSize > 20) {
            activity.commentPageSize = 20;
        }

        // The adapter gets the same size that the query uses. For example, a count of 35 becomes
        // 20, while a count of 12 stays 12.
        activity.commentAdapter.setPageSize(activity.commentPageSize);
        String query1 = activity.noteDataManager.buildCommentQuerySql(activity.commentPageSize, activity.pageIndex, noteId, activity.userId);
        activity.commentCursor = activity.dataProvider.rawQuery2(query1, (String[]) null);

        ArrayList<ItemBean> commentBeans = activity.parseNotes(activity.commentCursor);
        // When no comments were found, the offset goes back to 0 so later paging starts from the
        // beginning.
        if (commentBeans == null || commentBeans.size() == 0) {
            activity.pageIndex = 0;
        }

        // Sent even with a null or empty list; handler case 2 then shows the empty-comments state.
        Message msg2 = activity.detailHandler.obtainMessage(2);
        msg2.obj = commentBeans;
        msg2.sendToTarget();
    }
}
