/*
 * Runnable that posts params as a form to PictureStore's push URL through HttpRequester, and
 * parses the reply as JSON when the request status is ERR_NONE. Any exception, including a reply
 * that isn't JSON or lacks a "result" key, is printed and dropped, so run never throws.
 */
package com.allerex.hahapicture.util;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.network.HttpRequester;

class RequestTask implements Runnable{
	final Context context;
	final HashMap params;
	final PictureStore cache;
	
	RequestTask(PictureStore pictureCache, Context context, HashMap params){		
		this.cache = pictureCache;
		this.context = context;
		this.params = params;
	}
	
	@Override
	public void run() {
		try {
			String urlString = cache.getPushUrl();
			HttpRequester requester = new HttpRequester(context, urlString);
			String result = requester.postForm(params);
			
			ErrorCode errorCode = requester.getStatus();
		
			switch (errorCode) {
	        case ERR_NONE:
				// String.valueOf turns a null reply into "null", which JSONObject rejects with a
				// JSONException caught below.
				final JSONObject jsonObj = new JSONObject(String.valueOf(result));
				
				String status = jsonObj.getString("result");
								
				break;
				
	        default:
		        break;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
