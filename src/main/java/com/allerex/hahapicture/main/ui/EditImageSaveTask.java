/*
 * Finishes the edit screen: the background step writes the rotated image to a new file when the
 * activity reports a rotation, then the UI step returns a picture path to the caller and closes
 * the activity. A rotated image sends rotatedPath with RESULT_OK; otherwise the original
 * picturePath goes back with RESULT_CANCELED. Cancellation clears the task and hides the progress.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

//保存指定图像
class EditImageSaveTask extends AsyncTask{

	final HaHaEditImageActivity activity;
	
	EditImageSaveTask(HaHaEditImageActivity activity) {
		this.activity = activity;
	}
	
	protected Boolean saveInBackground(Object ... params) {
		Boolean result = Boolean.valueOf(false);
		if(!isCancelled()){
			//保存结果不影响返回值
			if(activity.isRotated()){
				activity.saveToNewFile();
			}
			// The result is false only when the task was cancelled before doing any work.
			result = Boolean.valueOf(true);
		}
		
		return result;
	}
	
	protected void handleSaveResult(Boolean result) {
		super.onPostExecute(result);
		activity.task = null;
		if(result.booleanValue()==true){
			//回传结果
            Intent intent = new Intent();
            if(activity.isRotated()){
            	intent.putExtra("picture_path_key", activity.rotatedPath);
                activity.setResult(Activity.RESULT_OK, intent);
            }else{
            	intent.putExtra("picture_path_key", activity.picturePath);
                activity.setResult(Activity.RESULT_CANCELED, intent);
            }
            
            activity.finish();
            activity.dismissProgress();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return saveInBackground(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.task = null;
        activity.dismissProgress();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleSaveResult((Boolean)result);	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		//显示进度
		activity.showProgress(false);
	}

}
