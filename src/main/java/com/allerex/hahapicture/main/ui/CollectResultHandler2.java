/*
 * Main-thread handler that completes a collect or uncollect action. Only message what 1 is
 * handled, with arg1 1 meaning success. The activity's collectValue decides which icon and toast
 * are shown: non-zero means collect and zero means uncollect.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.allerex.hahapicture.R;

/**
 * 收藏结果处理的Handler
 *
 */
class CollectResultHandler2 extends Handler {
	
	final HaHaMainActionActivity activity;
	/**
	 * 构造函数
	 * @param activity 操作Activity
	 */
	CollectResultHandler2(HaHaMainActionActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * 根据响应状态执行响应的操作
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 1:	
			if (msg.arg1 == 1) {
				int imageResId; 
				if (activity.collectValue != 0) {
					// 如果是要收藏
					imageResId = R.drawable.main_action_collect_selected;
					activity.collectImage.setImageDrawable(activity.getResources().getDrawable(imageResId));
					Toast.makeText(activity, R.string.str_collect_success, Toast.LENGTH_SHORT).show();
				} else {
					// 如果是要取消收藏 
					imageResId = R.drawable.main_action_collect_set;
					activity.collectImage.setImageDrawable(activity.getResources().getDrawable(imageResId));
					Toast.makeText(activity, R.string.str_cancel_collect_success, Toast.LENGTH_SHORT).show();
				}
				
				// On success only, the record for this note and user is saved with the current
				// collect value, and then the two delete calls run for the same keys, in this
				// order.
				activity.dataHelper.saveRecord(activity, activity.noteId, activity.userId, activity.collectValue);
				activity.dataHelper.deleteByKeys(activity, activity.noteId, activity.userId);
				activity.dataHelper.deleteRecords(activity, activity.noteId, activity.userId);
			} else {
				if (activity.collectValue != 0) {
					Toast.makeText(activity, R.string.str_collect_fail, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, R.string.str_cancel_collect_fail, Toast.LENGTH_SHORT).show();
				}
			}
			
			// The result is set and the activity closes whether the action succeeded or failed.
			activity.setResultData();
			activity.finish();
			break;
		}
	}
}
