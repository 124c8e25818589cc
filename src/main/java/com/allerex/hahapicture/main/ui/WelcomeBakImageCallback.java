/*
 * When the welcome image loads, opens LoadingActivity with the item's value as bitmapUrl and
 * finishes the welcome screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;

import com.allerex.hahapicture.main.data.KeyValue;
import com.allerex.hahapicture.util.BitmapCallback2;

class WelcomeBakImageCallback implements BitmapCallback2 {
	final WelcomeActivity_bak activity;
	final KeyValue item;
		WelcomeBakImageCallback(WelcomeActivity_bak wb,KeyValue itemValue)
		{
			activity = wb;
			item = itemValue;
		}
		@Override
		public void onBitmapLoaded(Bitmap bitmap, String picUrl) {
			// A null bitmap does nothing, so the welcome screen stays open.
			if (bitmap != null) {
				Intent it = new Intent(activity.context, LoadingActivity.class);
				// The item's value is passed on, not picUrl.
				it.putExtra("bitmapUrl", item.value);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.context.startActivity(it);
				activity.finish();
			}

		}
	}
