/*
 * Confirm handler for clearing the cache. It empties the picture cache directory, drops the
 * provider's tables, refreshes the shown cache size and toasts that deletion finished.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.provider.MainProvider;
import com.allerex.hahapicture.util.PictureStore;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

	final HaHaAppSettingActivity activity;
	
	ClearCacheConfirmListener(HaHaAppSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clear the cache directory
		PictureStore.clearDirectory(PictureStore.getCacheDirectory(activity));
		
		// Clear the cache database
		try {
			// A failure while dropping tables is only printed, so the size refresh and the toast
			// still run afterwards.
			MainProvider.getInstance(activity.getApplicationContext()).dropTables();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		activity.refreshCacheSize();
		
		Toast.makeText(activity, R.string.cache_delete_finish, Toast.LENGTH_LONG).show();
	}

}
