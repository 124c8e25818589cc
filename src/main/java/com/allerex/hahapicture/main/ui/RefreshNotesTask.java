/*
 * Runs on a background thread that NoteRefreshController.onRefresh starts, and reloads the newest
 * notes for the current tab. Online, it asks noteDataManager for notes newer than the stored
 * version, puts them ahead of the shown ones and takes the new version from the first entry.
 * Offline, it widens a local joined query by ten rows and passes the cursor and stored version to
 * countNewerThan. The result goes to mainHandler as code 2 for tab 1 and 9 otherwise. arg1 is 3
 * when the fetch returns 0 or the first timestamp equals the stored version; otherwise arg1 is 2
 * and arg2 holds ret.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

class RefreshNotesTask implements Runnable {

	final NoteRefreshController controller;
	
	RefreshNotesTask( NoteRefreshController controller ){
		this.controller = controller;
	}
	
	@Override
	public void run() {
		try {
			if (controller.activity.currentTab == 1) {
				// h stays null until a path sets it. ret becomes arg2, and stays 0 when no count
				// is taken.
				ArrayList<NoteBean> h = null;
				int ret = 0;
				if (NetworkUtils.hasActiveNetwork(controller.activity)) {
					controller.activity.pageIndex1 = 1;
					h = new ArrayList<NoteBean>();
					// The stored version keeps the full timestamp string, but the request gets it
					// without its last three digits, so "1400000000123" gives 1400000000. With no
					// version yet, -1 is sent.
					long version = -1;
					if( controller.activity.pendingVersion != null ){
						version = Long.valueOf(controller.activity.pendingVersion.substring(0,
								controller.activity.pendingVersion.length() - 3));
					}
					// h goes in empty; the code after a non-zero result reads h.get(0), so it
					// relies on h having at least one entry by then. This tab passes 1 where the
					// other passes 3.
					ret = controller.activity.noteDataManager.fetchPictureList( controller.activity,
							controller.activity.pageIndex1, 1, -1, version, -1, "new", h, null );

					// A zero result posts at once with arg1 3 and whatever h holds, skipping the
					// merge and leaving pendingVersion unchanged.
					if (ret == 0) {
						Message msg = controller.activity.mainHandler.obtainMessage( 2 );
						msg.obj = h;
						msg.arg1 = 3; 
						msg.sendToTarget();
						return;
					}
					// The new notes come first, then the ones shown before.
					h.addAll(controller.activity.adapter2.getNotes());
					ArrayList<NoteBean> notes = controller.activity.noteDataManager.queryRecords(controller.activity, controller.activity.userId);
					controller.activity.noteDataManager.mergeNoteInfo( notes, h );

					// The first entry's full timestamp is compared with pendingVersion. An equal
					// value posts arg1 3 and returns; any other value becomes the new
					// pendingVersion before the shared post below.
					final String newestKey = String.valueOf(h.get(0).timestamp.longValue());
					if (newestKey.equals(controller.activity.pendingVersion)) {
						Message msg = controller.activity.mainHandler.obtainMessage( 2 );
						msg.obj = h;
						msg.arg1 = 3;
						msg.sendToTarget();
						return;
					} 
					else {
						controller.activity.pendingVersion = newestKey;
					}
				}
				else {
					// Offline, these are the same joins as in the load-more query: notes with
					// their authors, left-joined to this user's collect rows so uncollected notes
					// stay in.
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
					
					// Each offline refresh widens the window by ten rows, with ten as the minimum:
					// 0 or 7 gives 10, and 25 gives 35.
					if(controller.activity.pageCount1 < 10){
						controller.activity.pageCount1 = 10;
					}
					else {
						controller.activity.pageCount1 = controller.activity.pageCount1 + 10;
					}
					// No time filter is used here, so the query returns the newest rows, up to
					// pageCount1 of them.
					controller.activity.cachedCursor1 = 
							controller.activity.dataProvider.queryTable(notes2User, 
									ColumnIndex.FIRST_COLUMN_NAMES,
									null, 
									null,
									PictureProviderContract.noteTime + 
									" desc limit 0, " + controller.activity.pageCount1);
					if( controller.activity.cachedCursor1 != null && controller.activity.cachedCursor1.moveToFirst() ){
						// The page count is reset to the real row count. Column 5 of the first row
						// is read as the newest version; an empty cursor skips this.
						controller.activity.pageCount1 = controller.activity.cachedCursor1.getCount();
						final String newestVersion = String.valueOf(controller.activity.cachedCursor1.getLong(5));
						// The versions are compared as decimal strings. Equal strings keep ret at
						// 0 and skip countNewerThan.
						if (newestVersion.equals(controller.activity.pendingVersion)) {
							ret = 0;
						} else {

							// A null pendingVersion is passed as -1, as the online fetch does.
							ret = controller.activity.noteDataManager.countNewerThan( controller.activity.currentTab, controller.activity.cachedCursor1,
									controller.activity.pendingVersion == null ? -1L : Long.valueOf(controller.activity.pendingVersion) );
							controller.activity.pendingVersion = newestVersion;
						}
					}
					h = controller.activity.noteDataManager.parseNotes( controller.activity.cachedCursor1 );
				}
				// Both paths end the same way: the page count becomes the list size, and code 2 is
				// posted with the list, arg1 2 and arg2 ret; MainHandler gives the list to the adapter.
				controller.activity.pageCount1 = h.size();
				Message msg = controller.activity.mainHandler.obtainMessage( 2 );
				msg.obj = h;
				msg.arg1 = 2;
				msg.arg2 = ret;
				msg.sendToTarget();
			}
			else {
				// This tab follows the same steps using pageIndex2, pendingUrl, adapter1,
				// pageCount2, cachedCursor2, type 3, THIRD_COLUMN_NAMES and message code 9.
				ArrayList<NoteBean> h = null;
				int ret = 0;
				if (NetworkUtils.hasActiveNetwork(controller.activity)) {
					controller.activity.pageIndex2 = 1;
					h = new ArrayList<NoteBean>();
					long version = -1;
					// As on tab 1, pendingUrl keeps the full timestamp, and the request gets it
					// without its last three digits, or -1 when it is unset.
					if( controller.activity.pendingUrl != null ){
						version = Long.valueOf(controller.activity.pendingUrl.substring(0,
								controller.activity.pendingUrl.length() - 3));
					}
					ret = controller.activity.noteDataManager.fetchPictureList( controller.activity, 
							controller.activity.pageIndex2, 3, -1, version, -1, "new", h, null );

					if (ret == 0) {
						Message msg = controller.activity.mainHandler.obtainMessage( 9 );
						msg.obj = h;
						msg.arg1 = 3; 
						msg.sendToTarget();
						return;
					}
					h.addAll(controller.activity.adapter1.getNotes());
					ArrayList<NoteBean> notes = controller.activity.noteDataManager.queryRecords(controller.activity, controller.activity.userId);
					controller.activity.noteDataManager.mergeNoteInfo( notes, h );

					final String newestKey = String.valueOf(h.get(0).timestamp.longValue());
					if (newestKey.equals(controller.activity.pendingUrl)) {
						Message msg = controller.activity.mainHandler.obtainMessage( 9 );
						msg.obj = h;
						msg.arg1 = 3;
						msg.sendToTarget();
						return;
					} else {
						controller.activity.pendingUrl = newestKey;
					}
				}
				else {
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
					
					// This is the same ten-row widening as on tab 1: a count under 10 becomes 10,
					// otherwise it grows by ten.
					if(controller.activity.pageCount2 < 10){
						controller.activity.pageCount2 = 10;
					}
					else {
						controller.activity.pageCount2 = controller.activity.pageCount2 + 10;
					}
					controller.activity.cachedCursor2 = 
							controller.activity.dataProvider.queryTable(notes2User, 
									ColumnIndex.THIRD_COLUMN_NAMES,
									null, 
									null,
									PictureProviderContract.urlNoteTime +
									" desc limit 0, " + controller.activity.pageCount2);

					if( controller.activity.cachedCursor2 != null && controller.activity.cachedCursor2.moveToFirst() ){
						controller.activity.pageCount2 = controller.activity.cachedCursor2.getCount();
						final String newestVersion = String.valueOf(controller.activity.cachedCursor2.getLong(5));
						if (newestVersion.equals(controller.activity.pendingUrl)) {
							ret = 0;
						} else {
							// A null pendingUrl is passed as -1, as the online fetch does.
							ret = controller.activity.noteDataManager.countNewerThan( controller.activity.currentTab, controller.activity.cachedCursor2,
									controller.activity.pendingUrl == null ? -1L : Long.valueOf(controller.activity.pendingUrl) );
							controller.activity.pendingUrl = newestVersion;
						}
					}
					h = controller.activity.noteDataManager.parseNotes( controller.activity.cachedCursor2 );
				}
				// As on tab 1, the page count becomes the list size, and code 9 carries the list
				// with arg1 2 and ret in arg2.
				controller.activity.pageCount2 = h.size();
				Message msg = controller.activity.mainHandler.obtainMessage( 9 );
				msg.obj = h;
				msg.arg1 = 2;
				msg.arg2 = ret;
				msg.sendToTarget();
			}
		}
		catch (Exception e){
			// A failure is only logged. Unlike in the load-more task, no message is posted, so the
			// handler gets nothing for this refresh.
			e.printStackTrace();
		}
	}
}
