/*
 * Fills a tab's first page and hands it to MainHandler, sharing state with the activity: provider,
 * data manager, page indexes, page counts, cached cursors, pendingVersion and pendingUrl. Its
 * isLoading and isRefreshing flags make later runs resend the adapter's current list instead of
 * loading again. Network results are merged with the user's records, while offline results come
 * from a joined query of at most 10 rows.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.PictureStore;

import java.util.ArrayList;

/**
 * Loads the first page of the current tab. Tab 1 loads for adapter2 and reports with message 1;
 * any other tab loads for adapter1 and reports with message 8. Data comes from the network when one is
 * active, otherwise from the local database.
 */
class LoadNotesTask implements Runnable
{
	final HaHaPictureMainActivity activity;
	
	LoadNotesTask(HaHaPictureMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Message msg;
		int size;
		// The provider is created on the first run, and its readable database is opened before any
		// offline query uses it.
		if(activity.dataProvider == null)
		{
			activity.dataProvider = MainProvider.getInstance(activity.getApplicationContext());
			activity.dataProvider.getReadDatabase();
		}
		activity.noteDataManager = PictureStore.getInstance();
		try
		{
			String selection = null;
			String[] selectionArgs = null;
			if(activity.currentTab == 1)
			{
				// Once a first load has set isLoading, a tab that already has notes is not
				// reloaded: the adapter's current list is set back and resent with message 1.
				if(activity.isLoading && activity.adapter2.getNotes() != null && activity.adapter2.getNotes().size() > 0)
				{
					msg = activity.mainHandler.obtainMessage(1);
					activity.adapter2.setNotes(activity.adapter2.getNotes());
					msg.obj = activity.adapter2.getNotes(); 
					msg.sendToTarget();
				}
				else
				{
					ArrayList<NoteBean> itemList = null;
					if(NetworkUtils.hasActiveNetwork(activity))
					{
						// Online, paging restarts at page 1 and the results fill itemList. The
						// returned size, not itemList's length, becomes pageCount1.
						activity.pageIndex1 = 1;
						itemList = new ArrayList<NoteBean>();
						size = activity.noteDataManager.fetchPictureList(activity, activity.pageIndex1, 
								1, -1, -1L, -1L, "load", itemList, null);
						//有网的时候，还需要查询用户的记录并合并到列表中
						ArrayList records = activity.noteDataManager.queryRecords(activity, activity.userId);
						activity.noteDataManager.mergeNoteInfo(records, itemList);
						if(itemList.size() > 0)
						{
							// The first item's timestamp becomes pendingVersion as a string; an
							// empty result leaves the previous value unchanged.
							long idTime = itemList.get(0).timestamp;
							activity.pendingVersion = String.valueOf(idTime);
						}
					}
					else
					{
						//联合查询的表名内容
						String innertable = "(" + PictureProviderContract.IMAGE_NOTE_TABLE 
						+ " inner join " + PictureProviderContract.LINK_TABLE + " on " 
						+ PictureProviderContract.IMAGE_NOTE_LINK_ID + " = " + PictureProviderContract.LINK_TABLE_ID + ")";
						// Offline, notes are inner-joined to their link rows and left-joined to
						// this user's records, so notes without a record still appear.
						String table2Name = innertable + " left join " + PictureProviderContract.RECORD_TABLE + " on " + PictureProviderContract.IMAGE_NOTE_ID + " = " + PictureProviderContract.RECORD_NOTE_ID 
						+ " and " + activity.userId + " = " + PictureProviderContract.RECORD_USER_ID;
						// The previous cursor is closed before a new one is assigned, so this tab
						// keeps only one open cursor in this field.
						if(activity.cachedCursor1 != null)
						{
							activity.cachedCursor1.close();
							activity.cachedCursor1 = null;
						}
						// Rows are sorted by the note sort key, descending, and limited to the
						// first 10 rows, which is page one.
						activity.cachedCursor1 = activity.dataProvider.queryTable(table2Name, 
								ColumnIndex.FIRST_COLUMN_NAMES, 
								selection, selectionArgs, PictureProviderContract.IMAGE_NOTE_SORT_KEY + " desc limit 0, 10");
						if(activity.cachedCursor1 != null)
						{
							// moveToFirst positions the cursor so that getLong(5) reads the sixth
							// column of the first row; the count check skips that read when the
							// cursor is empty.
							activity.cachedCursor1.moveToFirst();
							size = activity.cachedCursor1.getCount();
							if(size != 0)
							{
								long idTime = activity.cachedCursor1.getLong(5);
								activity.pendingVersion = String.valueOf(idTime);
							}
							itemList = activity.noteDataManager.parseNotes(activity.cachedCursor1);
						}
						else
						{
							size = 0;
						}
					}
					
					// pageCount1 takes the first page's size, and isLoading is set even when
					// nothing was found.
					activity.pageCount1 = size;
					activity.isLoading = true;
					// An empty page goes out with a null list and arg1 set to 2, so the handler
					// shows the no-data text rather than the not-connected text.
					if(size == 0)
					{
						msg = activity.mainHandler.obtainMessage(1);
						msg.obj = null;
						msg.arg1 = 2;
						msg.sendToTarget();
					}
					else
					{
						msg = activity.mainHandler.obtainMessage(1);
						msg.obj = itemList;
						msg.sendToTarget();
					}
				}
			}
			else
			{
				// Every tab other than 1 follows the same steps, using adapter1, pageIndex2, fetch
				// type 3, cachedCursor2, pendingUrl, pageCount2, the isRefreshing flag and message
				// 8.
				if(activity.isRefreshing && activity.adapter1.getNotes() != null && activity.adapter1.getNotes().size() > 0)
				{
					msg = activity.mainHandler.obtainMessage(8);
					activity.adapter1.setNotes(activity.adapter1.getNotes());
					msg.obj = activity.adapter1.getNotes(); 
					msg.sendToTarget();
				}
				else
				{
					ArrayList<NoteBean> itemList = null;
					if(NetworkUtils.hasActiveNetwork(activity))
					{
						activity.pageIndex2 = 1;
						itemList = new ArrayList<NoteBean>();
						size = activity.noteDataManager.fetchPictureList(activity, activity.pageIndex2, 3,
								-1, -1L, -1L, "load", itemList, null);
						//有网的时候，还需要查询用户的记录并合并到列表中
						ArrayList records = activity.noteDataManager.queryRecords(activity, activity.userId);
						activity.noteDataManager.mergeNoteInfo(records, itemList);
						if(itemList.size() > 0)
						{
							long idTime = itemList.get(0).timestamp;
							activity.pendingUrl = String.valueOf(idTime);
						}
					}
					else
					{
						//联合查询的表名内容
						String innertable = "(" + PictureProviderContract.GOOD_NOTE_TABLE
						+ " inner join " + PictureProviderContract.LINK_TABLE + " on " 
						+ PictureProviderContract.GOOD_NOTE_LINK_ID + " = " + PictureProviderContract.LINK_TABLE_ID + ")";
						String table2Name = innertable + " left join " + PictureProviderContract.RECORD_TABLE + " on " + PictureProviderContract.GOOD_NOTE_ID + " = " + PictureProviderContract.RECORD_NOTE_ID 
						+ " and " + activity.userId + " = " + PictureProviderContract.RECORD_USER_ID;
						if(activity.cachedCursor2 != null)
						{
							activity.cachedCursor2.close();
							activity.cachedCursor2 = null;
						}
						activity.cachedCursor2 = activity.dataProvider.queryTable(table2Name, 
								ColumnIndex.THIRD_COLUMN_NAMES, 
								selection, selectionArgs, PictureProviderContract.GOOD_NOTE_SORT_KEY + " desc limit 0, 10");
						if(activity.cachedCursor2 != null)
						{
							activity.cachedCursor2.moveToFirst();
							size = activity.cachedCursor2.getCount();
							if(size != 0)
							{
								long idTime = activity.cachedCursor2.getLong(5);
								activity.pendingUrl = String.valueOf(idTime);
							}
							// This path parses with parseNotes and THIRD_COLUMN_NAMES, while
							// tab 1 uses parseNotes and FIRST_COLUMN_NAMES.
							itemList = activity.noteDataManager.parseNotes(activity.cachedCursor2);
						}
						else
						{
							size = 0;
						}
						
					}
					activity.pageCount2 = size;
					activity.isRefreshing = true;
					if(size == 0)
					{
						msg = activity.mainHandler.obtainMessage(8);
						msg.obj = null;
						msg.arg1 = 2;
						msg.sendToTarget();
					}
					else
					{
						msg = activity.mainHandler.obtainMessage(8);
						msg.obj = itemList;
						msg.sendToTarget();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On any failure, the tab's message carries a null list and arg1 0, so the handler
			// shows its empty view with the no-data text.
			msg = activity.mainHandler.obtainMessage(activity.currentTab == 1 ? 1 : 8);
			msg.obj = null;
			msg.sendToTarget();
		}
	}
}
