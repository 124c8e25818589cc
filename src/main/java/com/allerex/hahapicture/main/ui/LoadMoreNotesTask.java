/*
 * Runs on a background thread that NoteRefreshController.onLoadMore starts, and fetches the next
 * page of notes for the current tab. With a network it asks noteDataManager for posts past the
 * last note already shown. Without one it re-reads a larger slice of the local joined tables
 * through dataProvider. Either way the resulting list goes to mainHandler as code 3 for tab 1 and
 * 10 otherwise. Page counters, cached cursors and the stored versions live on the activity and are
 * shared with RefreshNotesTask.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class LoadMoreNotesTask implements Runnable {

	final NoteRefreshController controller;
	
	LoadMoreNotesTask( NoteRefreshController controller ){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		try {
			if (controller.activity.currentTab == 1) {
				// h starts as a new list holding the notes shown now, so adding to or removing
				// from h does not change the list that getNotes returned.
				ArrayList<NoteBean> h = new ArrayList<NoteBean>();
				h.addAll(controller.activity.adapter2.getNotes());
				if (NetworkUtils.hasActiveNetwork(controller.activity)) {
					String startId = "-1";
					// The start point is the last shown note's timestamp without its last three
					// digits, so 1400000000123 gives 1400000000. With nothing shown, -1 is used.
					if (h.size() > 0) {
						startId = String.valueOf(h.get(h.size() - 1).timestamp.longValue());
						startId = startId.substring(0, startId.length() - 3);
					}
					final long sinceId = Long.valueOf(startId);
					controller.activity.pageIndex1 = 1;
					controller.activity.noteDataManager.loadPostList(
							controller.activity, controller.activity.pageIndex1,
							1, -1, -1, sinceId, "more", h, null );
					ArrayList<NoteBean> notes = controller.activity.noteDataManager.queryRecords( controller.activity,
							controller.activity.userId );
					controller.activity.noteDataManager.mergeNoteInfo( notes, h );
				} else {
					// The inner join keeps only notes whose author row exists. The left join
					// matches collect rows only for the current userId, so a note this user has
					// not collected still appears, with empty collect columns.
					final String tableName = 
							"(" + PictureProviderContract.tableNameBase 
									+ " inner join " + PictureProviderContract.userTable 
									+ " on " + PictureProviderContract.noteUserId + " = " + PictureProviderContract.userTableUserId + ")";
					final String notes2User = 
							tableName 
									+ " left join " + PictureProviderContract.collectTable
									+ " on " + PictureProviderContract.noteId + " = " + PictureProviderContract.collectNoteId
									+ " and " + controller.activity.userId
									+ " = " + PictureProviderContract.collectUserId;
					// The previous cursor is closed before the field is replaced, so it is not
					// left open.
					if (controller.activity.cachedCursor1 != null) {
						controller.activity.cachedCursor1.close();
					}
					// Only notes up to pendingVersion in time are read, newest first, with a limit
					// ten above the current page count. For example, a pageCount1 of 20 gives
					// "limit 0, 30".
					controller.activity.cachedCursor1 = 
							controller.activity.dataProvider.queryTable(notes2User, 
									ColumnIndex.FIRST_COLUMN_NAMES,
									PictureProviderContract.noteTime + " <= " + 
									Long.valueOf(controller.activity.pendingVersion),
									null,
									PictureProviderContract.noteTime +
									" desc limit 0, " + (controller.activity.pageCount1 + 10) );

					// A null cursor leaves pageCount1 unchanged and is still passed to parseNotes.
					if( controller.activity.cachedCursor1 != null ){
						controller.activity.cachedCursor1.moveToFirst();
						controller.activity.pageCount1 = controller.activity.cachedCursor1.getCount();
					}
					h = controller.activity.noteDataManager.parseNotes( controller.activity.cachedCursor1 );
				}

				// A null result leaves the page count unchanged. The list goes to the adapter on the
				// UI thread (MainHandler), where the list view is told of it at once.
				if( h != null ){
					controller.activity.pageCount1 = h.size();
				}
				Message msg = controller.activity.mainHandler.obtainMessage( 3 );
				msg.obj = h;
				msg.sendToTarget();
			}
			else {
				// Mirror of the tab 1 branch using pendingUrl, pageCount2, cachedCursor2
				// and adapter1.
				ArrayList<NoteBean> h = new ArrayList<NoteBean>();
				// This tab passes 3 to loadPostList where tab 1 passes 1, and its offline query
				// uses THIRD_COLUMN_NAMES.
				h.addAll(controller.activity.adapter1.getNotes());
				if (NetworkUtils.hasActiveNetwork(controller.activity)) {
					String startId = "-1";
					if (h.size() > 0) {
						startId = String.valueOf(h.get(h.size() - 1).timestamp.longValue());
						startId = startId.substring(0, startId.length() - 3);
					}
					final long sinceId = Long.valueOf(startId);
					controller.activity.pageIndex2 = 1;
					controller.activity.noteDataManager.loadPostList( controller.activity,
							controller.activity.pageIndex2, 3,
							-1, -1, sinceId, "more", h, null );
					ArrayList<NoteBean> notes = controller.activity.noteDataManager.queryRecords( controller.activity,
							controller.activity.userId );
					controller.activity.noteDataManager.mergeNoteInfo( notes, h );
				} else {
					// These are the same joins as on tab 1, built on the url-note table and its
					// user, id and time columns.
					final String tableName = 
							"(" + PictureProviderContract.urlNoteTable
									+ " inner join " + PictureProviderContract.userTable 
									+ " on " + PictureProviderContract.urlNoteUserId + " = " + PictureProviderContract.userTableUserId + ")";
					final String notes2User = 
							tableName 
									+ " left join " + PictureProviderContract.collectTable
									+ " on " + PictureProviderContract.urlNoteId + " = " + PictureProviderContract.collectNoteId
									+ " and " + controller.activity.userId
									+ " = " + PictureProviderContract.collectUserId;
					if (controller.activity.cachedCursor2 != null) {
						controller.activity.cachedCursor2.close();
					}
					controller.activity.cachedCursor2 = 
							controller.activity.dataProvider.queryTable(notes2User,
									ColumnIndex.THIRD_COLUMN_NAMES,
									PictureProviderContract.urlNoteTime + " <= " + 
									Long.valueOf(controller.activity.pendingUrl),
									null,
									PictureProviderContract.urlNoteTime +
									" desc limit 0, " + (controller.activity.pageCount2 + 10) );

					if( controller.activity.cachedCursor2 != null ){
						controller.activity.cachedCursor2.moveToFirst();
						controller.activity.pageCount2 = controller.activity.cachedCursor2.getCount();
					}
					h = controller.activity.noteDataManager.parseNotes( controller.activity.cachedCursor2 );
				}

				if( h != null ){
					controller.activity.pageCount2 = h.size();
				}
				// Code 10 is this tab's load-more message, carrying h, which may be null if
				// parseNotes returned null.
				Message msg = controller.activity.mainHandler.obtainMessage( 10 );
				msg.obj = h;
				msg.sendToTarget();
			}
		}
		catch (Exception e){
			// A failure posts the load-more message with no list, so the handler ends the load.
			e.printStackTrace();
			controller.activity.mainHandler.obtainMessage(controller.activity.currentTab == 1 ? 3 : 10).sendToTarget();
		}
	
	}
}
