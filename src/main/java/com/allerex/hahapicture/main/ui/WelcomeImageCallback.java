/*
 * When the welcome image loads, opens LoadingActivity with the item's value as bitmapUrl. When the
 * bitmap is null, opens the main screen instead. Both branches finish the welcome screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;

import com.allerex.hahapicture.main.data.KeyValue;
import com.allerex.hahapicture.util.BitmapCallback2;
import com.allerex.hahapicture.util.PictureStore;

class WelcomeImageCallback implements BitmapCallback2 {
final WelcomeActivity activity;
final KeyValue item;
		WelcomeImageCallback(WelcomeActivity wa,KeyValue itemKey)
		{
			activity = wa;
			item = itemKey;
		}
		@Override
		public void onBitmapLoaded(Bitmap bitmap, String picUrl) {
			if (bitmap != null) {
				Intent it = new Intent(activity.context, LoadingActivity.class);
				it.putExtra("bitmapUrl", item.value);
				// NEW_TASK goes with starting the activity from the stored context rather than
				// from the welcome activity itself.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.context.startActivity(it);
				activity.finish();
			}
			else
			{
				PictureStore.openActivity(activity.context, HaHaPictureMainActivity.class);
				activity.finish();
			}

		}
	}
