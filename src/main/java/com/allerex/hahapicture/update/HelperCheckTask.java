/*
 * Checks for an app update. The background step fetches version.json from the update path as text.
 * onPostExecute, on the main thread, has UpdateHelper parse it against the installed version code,
 * records a newer version in AppPrefs, calls the callback and picks which dialog or toast to show.
 */
package com.allerex.hahapicture.update;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

/**
 * UpdateCheckTask for UpdateHelper, which always asks in a dialog.
 */
class HelperCheckTask extends AsyncTask<Void, Void, String> {
	final UpdateHelper helper;
	final boolean manual;
	final UpdateCallback listener;

	HelperCheckTask(UpdateHelper helper, boolean manual, UpdateCallback listener) {
		this.helper = helper;
		this.manual = manual;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(final Void... params) {
		String url = PictureStore.buildUpdateUrl(helper.context, "version.json");
		return new HttpRequester(helper.context, url).getText();
	}

	@Override
	protected void onPostExecute(final String result) {
		if (!TextUtils.isEmpty(result)) {
			int currentVerCode = UpdateHelper.getVersionCode(helper.context);

			if (helper.parseVersionInfo(result, helper.context, currentVerCode)) {
				// The version name and prompt count are reset only when updateVersionCode returns
				// true, so a version already recorded keeps its count.
				if (AppPrefs.updateVersionCode(helper.context, helper.newVerCode)) {
					AppPrefs.setNewVersionName(helper.context, helper.verName);
					AppPrefs.setNewVersionTimes(helper.context, 0);
				}
				if (listener != null) {
					listener.onCheckFinished();
				}

				if (manual) {
					int times = AppPrefs.getNewVersionTimes(helper.context);
					// With manual set, the dialog shows at most three times per recorded version.
					// Counts 0 and 1 offer notwant_update and count 2 offers notip_forever. The
					// count is raised before showing, so once it reaches 3 nothing shows.
					if (times < 3) {
						String btnCancelText = null;
						if (times < 2)
							btnCancelText = helper.context.getString(R.string.notwant_update);
						else
							btnCancelText = helper.context.getString(R.string.notip_forever);
						AppPrefs.setNewVersionTimes(helper.context, ++times);
						helper.showUpdateDialog(btnCancelText);
					}
				} else {
					helper.showUpdateDialog(helper.context.getString(R.string.haha_cancel));
				}
			} else if (!manual) {
				helper.showLatestVersionDialog();
			}
		} else if (!manual) {
			Toast.makeText(helper.context, R.string.str_net_not_connect, Toast.LENGTH_LONG).show();
		}
	}
}
