package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteRecord;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Deletes a note on the server, then mirrors the deletion locally. Message 17 carries favoriteList
 * on success and null otherwise.
 */
class PersonCenterDeleteNoteTask implements Runnable {

	final HaHaPersonCenterActivity activity;
	
	final int position;
	final String itemId;
	final int index;
	
	JSONObject response;
	
	PersonCenterDeleteNoteTask(HaHaPersonCenterActivity activity, 
			int position, String itemId, int index) {
		this.activity = activity;
		this.position = position;
		this.itemId = itemId;
		this.index = index;
	}
	
	@Override
	public void run() {
		try {
			// A null id or "0" counts as no user. Stored credentials are reloaded only for a real
			// id; otherwise the current sessionName and sessionId are sent as they are.
			if (activity.userId != null && !activity.userId.equals("0")) {
				MediaItem user = activity.userStore.queryUserInfo(activity, 
						activity.userId);
				if(user != null) {
					activity.sessionName = user.sessionName;
					activity.sessionId = user.sessionId;
				}
			}
			String request = activity.userStore.buildFavoriteUrl(position);
			HttpRequester requester = new HttpRequester(activity, request);
			String json = requester.deleteWithCookie(activity.sessionName, 
					activity.sessionId);
			ErrorCode errorCode = requester.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				response = new JSONObject(String.valueOf(json));
				// Local data changes only when the response holds itemId. Otherwise the switch
				// breaks out and null is posted.
				if(JsonHelper.hasValue(response, itemId)) {
					activity.userStore.removeNote(activity, itemId, 
							activity.userId, 0);
					activity.userStore.clearCollectState(activity, itemId);
					--activity.adapter.collectionTotal;
					--activity.adapter.collectionPageSize;
					activity.reloadLocal(activity.userId);
					
					activity.hasMore = true;
					
					// index addresses favoriteList, while position was used only to build the
					// request URL.
					// The adapter keeps the old list until the handler gives it this copy.
					activity.favoriteList = new ArrayList(activity.favoriteList);
					activity.favoriteList.remove(index);
					int count = activity.favoriteList.size();
					// lastTitle becomes the last remaining record's collect id as text (42 gives "42"),
					// the paging start the load tasks take from the same column, or null when the
					// list is empty.
					if(count >= 1) {
						activity.lastTitle = String
								.valueOf(((NoteRecord) activity.favoriteList.get(count - 1)).level);
					} else {
						activity.lastTitle = null;
					}
					Message message = activity.handler
							.obtainMessage(17);
					message.obj = activity.favoriteList;
					message.sendToTarget();
					return;
				} else {
					break;
				}
			default:
				break;
			}
			response = null;
		} catch (Exception e) {
			response = null;
			e.printStackTrace();
		}
		
		Message message = activity.handler
				.obtainMessage(17);
		message.obj = null;
		message.sendToTarget();
	}
}
