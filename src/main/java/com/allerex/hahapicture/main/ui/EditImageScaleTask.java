/*
 * Decodes the activity's picture at a reduced size in the background and shows it; when no bitmap
 * comes back, it clears the task, hides the progress and shows a too-big message.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.ImageUtils;

public class EditImageScaleTask extends AsyncTask{

	final HaHaEditImageActivity activity;
	
	public EditImageScaleTask(HaHaEditImageActivity activity) {
		this.activity = activity;
	}
	
	protected Bitmap decodeScaled(Object ... params) {
		Bitmap bitmap = null;
		if(!isCancelled()){
			float maxPixel = 2048;
			int tries = 0;
			// Each OutOfMemoryError lowers the limit by 100 and tries again; from 2048 that allows
			// 21 attempts (2048, 1948, ... 48) before the limit reaches -52 and the loop ends.
			while(maxPixel>0){
				try{
					bitmap = ImageUtils.loadScaledBitmap(activity.picturePath);
					bitmap = ImageUtils.compressBitmap(bitmap, maxPixel, true);
					break;
				}catch(OutOfMemoryError e){
					//内存不足时减小尺寸后重试
					e.printStackTrace();
					maxPixel-=100;
					tries++;
				}
				
			}
		}
		
		return bitmap;
	}
	
	protected void handleScaledBitmap(Bitmap result) {
		super.onPostExecute(result);
		if(result != null){
			// On success the task reference stays set and the progress is not hidden here.
			activity.showBitmap(result);
		}else{
			activity.task = null;
			activity.dismissProgress();
			Toast.makeText(activity, R.string.str_edit_pic_too_big, Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return decodeScaled(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.task = null;
        activity.dismissProgress();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleScaledBitmap((Bitmap)result);	
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
