/*
 * Background job that removes the current note from the user's favorites. It reads the user's
 * session values from local user info and sends a cookie-carrying delete to the favorite url built
 * from collectState. It reports through message 5 on the UI handler, with arg1 1 on success and -1
 * otherwise.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import org.json.JSONObject;

class GoodPageUncollectTask implements Runnable {
	
	GoodPageUncollectTask(HaHaGoodPageDetailActivity activity){
		this.activity = activity;
	}
	
	final HaHaGoodPageDetailActivity activity;
	JSONObject result;

	@Override
	public void run() {
		MediaItem item = null;
		try {
			if (activity.userId != null && !activity.userId.equals("0")) {
				item = activity.noteHelper.queryUserInfo(activity,
						activity.userId);
			}
			// sessionName and sessionId are kept as userNickname and userAvatar and passed as the
			// cookie values of the request.
			activity.userNickname = item.sessionName;
			activity.userAvatar = item.sessionId;
			String collectURL = activity.noteHelper
					.buildFavoriteUrl(activity.collectState);
			HttpRequester request = new HttpRequester(activity,
					collectURL);
			String noteDetail = request.deleteWithCookie(
					activity.userNickname, activity.userAvatar);
			ErrorCode errorCode = request.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				result = new JSONObject(
						String.valueOf(noteDetail));
				// Success needs both ERR_NONE and a JSON reply that holds the note id.
				// collectState is set to 0 before posting, so message 5 shows the unset icon and
				// the cancel toast.
				if (JsonHelper.hasValue(result,
						activity.noteId)) {
					activity.collectState = 0;
					Message message = activity.uiHandler
							.obtainMessage(5);
					message.arg1 = 1;
					message.sendToTarget();
					return;
				}

				break;
			default:
				break;
			}
			// Any other status, or a reply without the note id, falls through to the failure
			// message.
			result = null;
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		Message message = activity.uiHandler.obtainMessage(5);
		message.arg1 = -1;
		message.sendToTarget();
	}
}
