/*
 * Posts the stored request parameters to the server from a worker thread and saves the returned
 * top and step. It then requeries the local table and sends the refreshed note list to
 * messageHandler as message 8. It relies on activity state left by earlier steps: imageMap,
 * pendingImageUrl, notesCursor, lastUserKey and pageCount. An error status, bad JSON or a null
 * cursor each end with message 8 carrying a null obj.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreRunnable implements Runnable {

	final HaHaPictureMainActivity_bak activity;
	/**
	 * Also acts as a success flag: null at the end triggers the empty message 8.
	 */
	JSONObject response;

	LoadMoreRunnable(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			String url = activity.configManager
					.getRequestUrl(activity.pendingImageUrl);
			HttpRequester client = new HttpRequester(activity, url);
			String dataString = client.postForm(activity.imageMap);
			ErrorCode errorCode = client.getStatus();
			switch (errorCode) {
			case ERR_NONE:
				// String.valueOf turns a null body into the text "null", which fails with
				// JSONException instead of a NullPointerException.
				response = new JSONObject(String.valueOf(dataString));
				// 获取服务器传回的top和step
				int top = activity.firstAdapter.getTop(), step = activity.firstAdapter
						.getStep();
				if (JsonHelper.hasValue(response, "result")) {
					JSONObject result = response
							.getJSONObject("result");
					top = result.getInt("top");
					step = result.getInt("step");
				}
				activity.pendingImageUrl = activity.firstAdapter
						.getPendingImageUrl();
				// 保存top和step
				activity.configManager.saveTopStep(activity,
						1,
						activity.pendingImageUrl, top, step);

				// The old cursor position is saved so the new cursor can be moved back to it
				// before conversion.
				int position = activity.notesCursor.getPosition();

				String mainSql = "(" + PictureProviderContract.tableNameBase
						+ " inner join " + PictureProviderContract.joinTable
						+ " on " + PictureProviderContract.joinColumnLeft
						+ " = " + PictureProviderContract.joinColumnRight + ")";

				String sql4 = mainSql + " left join "
						+ PictureProviderContract.secondJoinTable + " on "
						+ PictureProviderContract.idColumn + " = "
						+ PictureProviderContract.secondJoinColumn;

				// Reads rows whose numeric id is at most lastUserKey, newest first, limited to
				// pageCount rows.
				activity.notesCursor = activity.mainProvider.queryTable(sql4,
						ColumnIndex.FIRST_COLUMN_NAMES,
						"CAST(" + PictureProviderContract.idColumn
								+ " AS INTEGER)  <= " + Integer.valueOf(activity.lastUserKey),
						null, "CAST(" + PictureProviderContract.idColumn
								+ " AS INTEGER)  desc limit 0, "
								+ activity.pageCount);
				if (activity.notesCursor != null) {
					activity.notesCursor.moveToFirst();
					// pageCount is reset to the number of rows just read.
					activity.pageCount = activity.notesCursor.getCount();
				} else {
					response = null;
					break;
				}
				activity.notesCursor.moveToPosition(position);
				ArrayList<NoteBean> listData = activity
						.cursorToNoteList(activity.notesCursor);
				Message message = activity.messageHandler
						.obtainMessage(8);
				message.obj = listData;
				message.sendToTarget();
				break;
			default:
				response = null;
				break;
			}
		} catch (JSONException e) {
			response = null;
			e.printStackTrace();
		}
		// Sends an empty message 8; UiMessageHandler ignores a null obj for that code.
		if (response == null) {
			Message message = activity.messageHandler
					.obtainMessage(8);
			message.obj = null;
			message.sendToTarget();
		}
	}
}
