/*
 * Runs on the looper the handler was created on and applies results posted by the detail-note
 * worker runnables to the activity's views. Message 1 carries the note cursor, 2 the first page of
 * comment items, 3 a refreshed comment list, and 4 form parameters plus a count for the JSON
 * request. A null or empty list in 2 or 3 switches the screen to the empty state instead.
 */
package com.allerex.hahapicture.main.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
class DetailNoteHandler extends Handler{

	final HaHaDetailNoteActivity activity;
	
	DetailNoteHandler(HaHaDetailNoteActivity ha){
		activity=ha;
	}
	
	@Override
	public void handleMessage (Message msg) {

		switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					Cursor cursor = (Cursor) msg.obj;
	
					if (cursor != null) {
						activity.bindNoteDetail(cursor);
					}
				}
	
				break;
			case 2:
				if (msg.obj != null) {
					// The first load also reveals the list, jumps to position 1 and hides the
					// loading layout; the adapter is updated only if it exists, but the views
					// change either way.
					ArrayList newList = (ArrayList) msg.obj;
	
					if (newList != null && newList.size() > 0) {
						if (activity.adapter != null) {
							activity.adapter.setComments(newList);
							activity.adapter.notifyDataSetChanged();
						}
	
						activity.listView.setVisibility(View.VISIBLE);
						activity.listView.setSelection(1);
						activity.detailLoadingLayout.setVisibility(View.GONE);
	
						activity.updateLoadMore();
					} else {
						activity.showEmptyState();
					}
				} else {
					activity.showEmptyState();
				}
				break;
			case 3:
				if (msg.obj != null) {
					// Same as case 2 except that list visibility, selection and the loading layout
					// are not touched.
					ArrayList newList = (ArrayList) msg.obj;
	
					if (newList != null && newList.size() > 0) {
						if (activity.adapter != null) {
							activity.adapter.setComments(newList);
							activity.adapter.notifyDataSetChanged();
						}
	
						activity.updateLoadMore();
					} else {
						activity.showEmptyState();
					}
				} else {
					activity.showEmptyState();
				}
				break;
			case 4:
				if (msg.obj != null) {
					// The unchecked cast expects a String-to-String map in obj; arg1 becomes
					// pendingCount, which DetailNoteJsonLoader later uses as the form body's base
					// count.
					activity.extraParams = (HashMap<String, String>) msg.obj;
					activity.pendingCount = msg.arg1;
					activity.loadJsonDetail();
				}
				break;
		}
	}
}
