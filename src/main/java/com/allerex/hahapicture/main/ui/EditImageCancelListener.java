/*
 * On cancel of the waiting dialog, stops the activity's current task without interrupting its
 * thread and clears the reference; a null task is skipped.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;

//等待时取消事件处理
class EditImageCancelListener implements DialogInterface.OnCancelListener{
	
	final HaHaEditImageActivity activity;

	EditImageCancelListener(HaHaEditImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(activity.task != null){
			activity.task.cancel(false);
			activity.task = null;
		}
	}
	
}
