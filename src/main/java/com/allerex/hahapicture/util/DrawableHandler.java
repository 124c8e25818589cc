/*
 * Handler tied to one URL and callback: message 1 passes msg.obj as a Drawable to onLoaded,
 * message 2 reports failure as onLoaded with null, and other codes are ignored.
 */
package com.allerex.hahapicture.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
	final ImageLoader owner;
	private DrawableCallback callback;
	private String url;
	
	public DrawableHandler(ImageLoader owner, DrawableCallback callback, String url){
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
		}

	}
}
