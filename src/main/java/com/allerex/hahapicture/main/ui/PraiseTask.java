/*
 * Background job that praises the comment at a given list position. It loads the user's session
 * values, then posts extraParams to the rate url, with cookies when a full session exists and
 * without them otherwise. On a "1" reply it raises the praise count in local storage and in the
 * adapter's list. It posts the updated list, or null otherwise, as message 3 to the UI handler.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class PraiseTask implements Runnable {

	final int position;
	JSONObject result;

	PraiseTask(HaHaGoodPageDetailActivity activity,int position) {
		this.activity = activity;
		this.position = position;

	}

	final HaHaGoodPageDetailActivity activity;

	@Override
	public void run() {
		ItemBean item = null;
		MediaItem userInfo = null;
		// Session values are refreshed only for an id other than "0" that has a stored user info
		// row.
		if (activity.userId != null && !activity.userId.equals("0")) {
			userInfo = activity.noteHelper.queryUserInfo(activity,
					activity.userId);
			if(userInfo != null){
				activity.userNickname = userInfo.sessionName;
				activity.userAvatar = userInfo.sessionId;
			}
		}
		// The comment id comes from the cid entry of extraParams when those are set, otherwise
		// from the adapter.
		if (activity.extraParams != null) {
			activity.noteSummary = (String) activity.extraParams
					.get("cid");
		} else {
			activity.noteSummary = activity.detailAdapter.getCommentId();
		}
		try {
			String url =activity.noteHelper
					.buildRateUrl(activity.noteId);
			HttpRequester request = new HttpRequester(activity,
					url);
			String content = null;
			// The cookie form is used only when both session values exist and neither is "0".
			if (!activity.userId.equals("0") && userInfo != null && activity.userNickname != null && activity.userAvatar != null
			      && !activity.userNickname.equals("0") && !activity.userAvatar.equals("0")) {
			      content = request.postFormWithCookie(
			      		activity.userNickname, activity.userAvatar,
			              activity.extraParams);
			    } else {
			      content = request
			              .postForm(activity.extraParams);
			    }
			final ArrayList<ItemBean> in = activity.detailAdapter.getComments();
			// The current praise count is read from the kind field of the item at position.
			activity.commentTotal = in.get(position).kind;
			ErrorCode errorCode = request.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				int commenTotal = activity.commentTotal;
				// The reply is a JSON array whose first element is the status string, and "1" is
				// treated as success.
				String istatus = new JSONArray(String.valueOf(content)).getString(0);
				if (istatus.equals("1")) {
					// For example, a kind of 4 becomes 5 and is saved locally for this note and
					// comment.
					commenTotal += 1;
					activity.noteHelper.updatePraiseCount(activity,
							activity.noteId, activity.noteSummary,
							commenTotal);
					String cyName = in.get(position).name;
					String cyKey = in.get(position).key;
					String cyText = in.get(position).text;
					String replyName = null;
					String replyKey = null;
					String replyText = null;
					// Every item with the same name, key and text as the praised one gets the new
					// count and status 1, so repeated copies of that comment in the list change
					// too.
					for (Iterator<ItemBean> localIterator = in
							.iterator(); localIterator
							.hasNext();) {
						item = localIterator.next();
						replyName = item.name;
						replyKey = item.key;
						replyText = item.text;
						if (cyName.equals(replyName)
								&& cyKey.equals(replyKey)
								&& cyText.equals(replyText)) {
							item.kind = commenTotal;
							item.status = 1;
						}
					}
					activity.detailAdapter.setComments(in);
					Message message = activity.uiHandler
							.obtainMessage(3);
					message.obj = in;
					message.sendToTarget();
					// Returning here skips the null message below.
					return;
				}
				break;
			default:
				result = null;
				break;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		// Reached after a status other than "1", a status other than ERR_NONE, or an exception;
		// message 3 then carries null and the handler shows the empty state.
		if (result == null) {
			Message message = activity.uiHandler.obtainMessage(3);
			message.obj = null;
			message.sendToTarget();
		}
	}
}
