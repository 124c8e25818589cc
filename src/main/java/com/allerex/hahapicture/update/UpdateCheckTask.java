/*
 * Fetches version.json on a background thread, then on the UI thread compares it with the
 * installed version code and decides what to show. A newer version updates the saved version
 * prefs, notifies the callback, and then either shows the update dialog or starts the download at
 * once, depending on the manager's showDialog flag. With manual set, the prompt appears at most
 * three times per version and no "latest version" or offline toast is shown; with it unset, every
 * check that finds a newer version prompts.
 */
package com.allerex.hahapicture.update;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.network.HttpRequester;
import com.allerex.hahapicture.util.AppPrefs;
import com.allerex.hahapicture.util.PictureStore;

class UpdateCheckTask extends AsyncTask<Void, Void, String> {
	final UpdateManager manager;
	final boolean manual;
	final UpdateCallback listener;

	UpdateCheckTask(UpdateManager manager, boolean manual, UpdateCallback listener) {
		this.manager = manager;
		this.manual = manual;
		this.listener = listener;
	}

	@Override
	protected String doInBackground(final Void... params) {
		String url = PictureStore.buildUpdateUrl(manager.context, "version.json");
		return new HttpRequester(manager.context, url).getText();
	}

	@Override
	protected void onPreExecute() {
		// The checking toast appears only when manual is false and forceUpdate is set.
		if (!manual && manager.forceUpdate) {
			Toast.makeText(manager.context, manager.context.getString(R.string.checkversion), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPostExecute(final String result) {
		if (!TextUtils.isEmpty(result)) {
			int currentVerCode = UpdateManager.getVersionCode(manager.context);

			boolean hasNewVersion = manager.parseVersionInfo(result, manager.context, currentVerCode);
			if (hasNewVersion) {
				// When AppPrefs.updateVersionCode returns true, the saved version name is replaced
				// and the shown count restarts at 0, so each new version gets its own three
				// prompts.
				if (AppPrefs.updateVersionCode(manager.context, manager.newVerCode)) {
					AppPrefs.setNewVersionName(manager.context, manager.verName);
					AppPrefs.setNewVersionTimes(manager.context, 0);
				}
				if (listener != null) {
					listener.onCheckFinished();
				}

				int tStatus = 0;

				tStatus = AppPrefs.getNewVersionTimes(manager.context);
				// tStatus counts earlier prompts: counts 0 and 1 give the not-now button, 2 gives
				// the never-again button, and from 3 on nothing is shown or started. The count is
				// raised before the dialog opens, so dismissing it still uses up one prompt.
				if (manual) {
					if (tStatus < 3) {
						String btnCancelText = null;
						if (tStatus < 2)
							btnCancelText = manager.context.getString(R.string.notwant_update);
						else
							btnCancelText = manager.context.getString(R.string.notip_forever);
						AppPrefs.setNewVersionTimes(manager.context, ++tStatus);
						if (manager.showDialog)
							manager.showUpdateDialog(btnCancelText);
						else
							manager.startUpdate(manager.context);
					}
				} else {
					String btnCancelText = manager.context.getString(R.string.haha_cancel);
					if (manager.showDialog)
						manager.showUpdateDialog(btnCancelText);
					else
						manager.startUpdate(manager.context);
				}
			} else {
				if (!manual)
					if (manager.showDialog)
						manager.showLatestVersionDialog();
					else
						Toast.makeText(manager.context, R.string.have_lastestversion, Toast.LENGTH_LONG).show();
			}
		} else {
			// An empty or null result, as from a failed request, toasts a connection error only
			// when manual is false.
			if (!manual)
				Toast.makeText(manager.context, R.string.str_net_not_connect, Toast.LENGTH_LONG).show();
		}
	}
}
