package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Posts the rate form for the note. On success it stores the raised top count, rebuilds the list
 * from local data and posts message 3.
 */
class DetailNoteJsonLoader implements Runnable{
	
	final HaHaDetailNoteActivity activity;
	JSONObject json;
	DetailNoteJsonLoader(HaHaDetailNoteActivity ha){
		activity=ha;
	}
	
	@Override
	public void run () {
		activity.lastItemId = activity.noteAdapter.getLastItemId();
		
		try {
			String rateUrl = activity.store.buildRateUrl(activity.noteId);
			HttpRequester requester = new HttpRequester(activity, rateUrl);

			String result = requester.postForm(activity.rateParams);

			ErrorCode errorCode = requester.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				// String.valueOf turns a null response into the text "null". That text is not a
				// JSON object, so parsing throws and control goes to the catch.
				json = new JSONObject(String.valueOf(result));

				int topCount = activity.topCount;
					// check Rate result
					int value = 0;
					if (JsonHelper.hasValue(json, "result")) {
						JSONObject obj2 = json.getJSONObject("result");
						value = obj2.getInt("top");
						// check whether the top operation is successful
						if (1 == value) {
							// the top action is +1.
							topCount++;
							activity.store.updateNoteFlag(activity,
									activity.noteId, activity.lastItemId, Integer.valueOf(topCount));
						}
					}
					// refresh the data to get the latest contents.
					activity.unreadCount = activity.totalCount
							- activity.loadedCount;
					activity.noteAdapter.setLoadedCount(activity.loadedCount);
					activity.noteAdapter.setMaxCount(activity.maxCount);

					String unionQuery = activity.store
							.buildReadStateUnionQuery(activity.maxCount,
									activity.loadedCount, activity.queryType,
									activity.noteId);
					
						activity.listCursor = activity.provider
								.rawQuery2(unionQuery, null);
	
					if (activity.listCursor != null)
						activity.listCursor.moveToFirst();
					ArrayList refreshresult = activity
							.buildItemList(activity.listCursor);

					Message msg2 = activity.handler.obtainMessage(3);
					msg2.obj = refreshresult;
					msg2.sendToTarget();
					break;

			default:
				json = null;
				break;
			}
		} catch (Exception e) {
			json = null;
			e.printStackTrace();
		}

		// json is non-null only when message 3 was already sent above, so each run posts exactly
		// one message 3.
		if (json == null) {

			Message msg2 = activity.handler.obtainMessage(3);
			msg2.obj = null;
			msg2.sendToTarget();
		}
	}

}
