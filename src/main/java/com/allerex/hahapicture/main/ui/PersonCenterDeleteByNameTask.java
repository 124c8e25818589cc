/*
 * Deletes a followed name on the server and, when the server echoes that name back, removes it
 * locally and posts the updated follow list to the person-center handler as message 19. Stored
 * session credentials are reloaded first for a real user id, and the DELETE is sent with them as
 * cookies. An error status, a different echoed name, or an exception all lead to message 19 with a
 * null obj instead.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;
import android.text.TextUtils;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.GroupInfo;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

class PersonCenterDeleteByNameTask implements Runnable {

	final HaHaPersonCenterActivity activity;
	final String name;
	final int index;
	
	JSONObject response;
	
	PersonCenterDeleteByNameTask(HaHaPersonCenterActivity activity, 
			String name, int index) {
		this.activity = activity;
		this.name = name;
		this.index = index;
	}
	
	@Override
	public void run() {
		try {
			// A null id or "0" counts as no user, so the current session values are sent
			// unchanged.
			if(activity.userId != null && !activity.userId.equals("0")) {
				MediaItem user = activity.userStore.queryUserInfo(
						activity, activity.userId);
				if(user != null) {
					activity.sessionName = user.sessionName;
					activity.sessionId = user.sessionId;
				}
			}
			
			String request = activity.userStore.buildUserUrl(name);
			
			HttpRequester requester = new HttpRequester(activity, request);
			String json = requester.deleteWithCookie(activity.sessionName, 
					activity.sessionId);
			ErrorCode errorCode = requester.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				// The body must be a JSON array whose first element equals name. For example,
				// ["abc"] with name "abc" passes, while an empty array throws and ends in the null
				// message.
				String userName = new JSONArray(String.valueOf(json)).getString(0);
				if (!TextUtils.isEmpty(userName) && userName.equals(name)) {
					activity.userStore.removeFollow(activity, name);
					// Both adapter counters drop by one before reloadLocal, so the reload sees the
					// reduced totals.
					--activity.adapter.noteTotal;
					--activity.adapter.notePageSize;
					activity.reloadLocal(activity.userId);
					
					// hasMore is set back to true after every successful removal.
					activity.hasMore = true;
					
					// index addresses followList. name was used for the URL and the local removal.
					// The adapter keeps the old list until the handler gives it this copy.
					activity.followList = new ArrayList(activity.followList);
					activity.followList.remove(index);
					int count = activity.followList.size();
					if(count >= 1) {
						// lastAvatar becomes the timestamp of the new last entry as text. When the
						// list is now empty, it becomes null.
						activity.lastAvatar = String.valueOf(((GroupInfo) activity.followList.get(count - 1)).timestamp);
					} else {
						activity.lastAvatar = null;
					}
					Message message = activity.handler
							.obtainMessage(19);
					message.obj = activity.followList;
					message.sendToTarget();
					return;
				}
				break;
			default:
				break;
			}
			
			// On the failure paths the response field is cleared, because this task never assigns
			// it a parsed value.
			response = null;
		} catch (Exception e) {
			response = null;
			e.printStackTrace();
		}
		
		Message message = activity.handler.obtainMessage(19);
		message.obj = null;
		message.sendToTarget();
	}
}
