/*
 * Handler that turns numbered messages for one load into LoadCallback calls. Codes 1 and 2 deliver
 * a Drawable or null to onLoaded with the URL given at construction; codes 3 to 6 read a Bundle
 * from msg.obj and use the URL stored under imgUrl instead.
 */
package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler{
	final ImageLoader owner;
	private LoadCallback callback;
	private String url;
	
	public ProgressHandler(ImageLoader owner,LoadCallback callback,String url){
		this.owner = owner;
		this.callback = callback;
		this.url = url;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 成功获得Drawable
			{
				Drawable obj = (Drawable) msg.obj;
				callback.onLoaded(obj, url);
			}
			break;
		case 2:// 获取错误信息
			callback.onLoaded(null, url);
			break;
		case 3:// 获取当前下载大小
			{
				Bundle obj = (Bundle) msg.obj;
				// Lengths arrive as longs and are narrowed to int, so values above
				// Integer.MAX_VALUE wrap around.
				int currentLength = (int) obj.getLong("currentLength");
				String imgUrl = obj.getString("imgUrl");
				callback.onProgress(currentLength, imgUrl);
			}
			break;
		case 4:// 获取文件总大小
			{
				Bundle obj = (Bundle) msg.obj;
				int totalLength = (int) obj.getLong("totalLength");
				String imgUrl = obj.getString("imgUrl");
				// Code 4 forwards the total length through onError, while code 6 forwards it
				// through onTotal.
				callback.onError(totalLength, imgUrl);
			}
			break;
		case 5:
			{
				// Code 5 calls onError with 100 and then onProgress with 2, in that order.
				String imgUrl = ((Bundle) msg.obj).getString("imgUrl");
				callback.onError(100, imgUrl);
				callback.onProgress(2, imgUrl);
			}
			break;
		case 6:
			{
				Bundle obj = (Bundle) msg.obj;
				int totalLength = (int) obj.getLong("totalLength");
				String imgUrl = obj.getString("imgUrl");
				callback.onTotal(totalLength, imgUrl);
			}
			
			break;

		}

	}
}
