/*
 * Deletes a user entry on the server without cookies. On success, it removes the entry from the
 * local store and the activity's comment list and posts the new list as message 15. Success needs
 * an OK status and a body that parses as a JSON array; the array's contents are not checked. An
 * error status or any exception posts message 15 with a null obj instead.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONArray;

import java.util.ArrayList;

class PersonCenterRemoveItemTask implements Runnable {

	final HaHaPersonCenterActivity activity;
	final String personName;
	final int position;
	
	PersonCenterRemoveItemTask(HaHaPersonCenterActivity activity, 
			String personName, int position) {
		this.activity = activity;
		this.personName = personName;
		this.position = position;
	}
	
	@Override
	public void run() {
		try {
			String request = activity.buildUserUrl(personName);
			HttpRequester requester = new HttpRequester(activity, request);
			String json = requester.deleteText();
			ErrorCode errorCode = requester.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				// 解析返回结果，格式不正确时抛出异常
				new JSONArray(String.valueOf(json)).length();
				activity.userStore.removeUser(activity, personName);
				--activity.adapter.postTotal;
				--activity.adapter.postPageSize;
				// Both post counters drop by one before the local reload.
				activity.reloadLocal(activity.userId);
				
				activity.loading = true;
				
				// The adapter keeps the old list until the handler gives it this copy.
				activity.commentList = new ArrayList(activity.commentList);
				activity.commentList.remove(position);
				int count = activity.commentList.size();
				if(count >= 1) {
					// pendingUrl becomes the key of the new last comment entry. When the list is
					// now empty, it becomes null.
					activity.pendingUrl = ((ItemBean) activity.commentList
							.get(count - 1)).key;
				} else {
					activity.pendingUrl = null;
				}
				Message message = activity.handler
						.obtainMessage(15);
				message.obj = activity.commentList;
				message.sendToTarget();
				return;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Message message = activity.handler
				.obtainMessage(15);
		message.obj = null;
		message.sendToTarget();
	}
}
