/*
 * Starts UserLoginTask2 with the server's reply string, reaching the publish activity through the
 * auth listener that created this callback.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.oauth.ResultCallback;

class PublishWeiboCallbackListener implements ResultCallback {
final PublishWeiboCallbackAuthListener owner;

	PublishWeiboCallbackListener(PublishWeiboCallbackAuthListener pw)
	{
		owner = pw;
	}
		@Override
		public void onResult(String value) {
			new UserLoginTask2(owner.activity,value).execute();
		}

	}
