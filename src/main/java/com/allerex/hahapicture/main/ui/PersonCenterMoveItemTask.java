/*
 * Moves a stored item into a folder through the user store, then drops the item from the
 * activity's post list and posts the new list as message 21. For a real user id, it first
 * refreshes the session credentials, as the other person-center tasks do. With no try block here,
 * an exception from the store or the list ends the thread before any message is sent.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;

import java.util.ArrayList;

class PersonCenterMoveItemTask implements Runnable {
	
	final HaHaPersonCenterActivity activity;
	
	final String name;
	final String folderName;
	final long timestamp;
	final int kind;
	final int mode;
	final int position;
	
	PersonCenterMoveItemTask(HaHaPersonCenterActivity activity, 
			String name, String folderName, long timestamp, 
			int kind, int mode, int position) {
		this.activity = activity;
		this.name = name;
		this.folderName = folderName;
		this.timestamp = timestamp;
		this.kind = kind;
		this.mode = mode;
		this.position = position;
	}

	@Override
	public void run() {
		if(activity.userId != null && !activity.userId.equals("0")) {
			MediaItem user = activity.userStore.queryUserInfo(activity, activity.userId);
			if(user != null) {
				activity.sessionName = user.sessionName;
				activity.sessionId = user.sessionId;
			}
		}
		activity.userStore.moveItem(activity, name, folderName, timestamp, 
				activity.userId, kind, mode);
		// moveItem returns nothing that the task reads. Both adapter counters drop by one and
		// dirty is set once it returns.
		--activity.adapter.messageCount;
		--activity.adapter.messagePageSize;
		activity.dirty = true;
		
		// The adapter keeps the old list until the handler gives it this copy.
		activity.postList = new ArrayList(activity.postList);
		// position indexes postList itself. A position outside the list throws
		// IndexOutOfBoundsException, and no message follows.
		activity.postList.remove(position);
		Message message = activity.handler
				.obtainMessage(21);
        message.obj = activity.postList;
        message.sendToTarget();
	}
}
