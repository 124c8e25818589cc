/*
 * Called on the UI thread after the new version's prefs are saved, before any dialog.
 */
package com.allerex.hahapicture.update;

/** 检查到新版本时的回调接口 */
public interface UpdateCallback {
	void onCheckFinished();
}
