/*
 * Rotates the activity's bitmap in the background by the Integer passed to execute, then on the UI
 * thread shows the rotated bitmap and records the rotation on the activity.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

//按提供的角度旋转指定图像
class EditImageLoadTask extends AsyncTask{

	final HaHaEditImageActivity activity;
	int index;
	
	EditImageLoadTask(HaHaEditImageActivity activity) {
		this.activity = activity;
	}
	
	protected Bitmap loadBitmap(Integer ... params) {
		Bitmap bitmap = null;
		if(!isCancelled()){
			// Kept in a field so handleBitmap, running later on the UI thread, can pass the same
			// value to rotate.
			index = params[0];
			try{
				bitmap = HaHaEditImageActivity.rotateBitmap(activity.bitmap, index);
			}catch(OutOfMemoryError e){
				e.printStackTrace();
			}
		}
		
		return bitmap;
	}
	
	protected void handleBitmap(Bitmap result) {
		super.onPostExecute(result);
		// Null, from cancellation or an OutOfMemoryError, leaves the shown image and rotation
		// unchanged.
		if(result != null){
			activity.showBitmap(result);
			activity.rotate(index);
		}
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadBitmap((Integer) params[0]);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.task = null;
        activity.dismissProgress();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleBitmap((Bitmap)result);	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
