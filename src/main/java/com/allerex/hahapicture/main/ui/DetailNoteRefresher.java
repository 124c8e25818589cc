package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;

/**
 * Loads the page after the adapter's last item id, rebuilds the list and always posts message 3.
 */
class DetailNoteRefresher implements Runnable {

	final HaHaDetailNoteActivity activity;

	DetailNoteRefresher(HaHaDetailNoteActivity ha){
		activity=ha;
	}

	@Override
	public void run () {
		ArrayList result = null;
		
		activity.lastItemId = activity.noteAdapter.getLastItemId();
		
		// Any exception leaves result null, which the handler treats as a failed load.
		try {
			int c = 0;
			if (NetworkUtils.hasActiveNetwork(activity))
				c = activity.store.loadCategoryList(activity, 1,
						Integer.valueOf(activity.noteId),
						Integer.valueOf(activity.lastItemId));
			
			activity.loadedCount = c + activity.loadedCount;
			activity.unreadCount= activity.totalCount - activity.loadedCount;
			
			activity.noteAdapter.setLoadedCount(activity.loadedCount);
			activity.noteAdapter.setMaxCount(activity.maxCount);
			
			String unionQuery = activity.store
					.buildReadStateUnionQuery(activity.maxCount, activity.loadedCount,
							activity.queryType, activity.noteId);

			activity.listCursor = activity.provider.rawQuery2(unionQuery, null);
			if (activity.listCursor != null) {
				activity.listCursor.moveToFirst();
				activity.listCursor.getCount();
			}

			result = activity.buildItemList(activity.listCursor);


		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = activity.handler.obtainMessage(3);
		msg.obj = result;
		msg.sendToTarget();
	}

}
