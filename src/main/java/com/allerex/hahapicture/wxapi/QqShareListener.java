/*
 * Receives the outcome of a QQ share started by QqShareRunnable and reports it on the owning
 * WXEntryActivity. Each outcome posts a message through PictureStore.logToUi and finishes the
 * activity. Only completion also updates the share count for WXEntryActivity.noteId.
 */
package com.allerex.hahapicture.wxapi;

import com.allerex.hahapicture.util.PictureStore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	final QqShareRunnable owner;
	QqShareListener(QqShareRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
		PictureStore.logToUi(owner.owner, "取消分享", null);
		owner.owner.finish();
	}

	@Override
	public void onComplete(Object response) {
		PictureStore.logToUi(owner.owner, "亲，分享成功了", null);
		owner.owner.updateShareCount(WXEntryActivity.noteId);
		owner.owner.finish();
	}

	@Override
	public void onError(UiError error) {
		PictureStore.logToUi(owner.owner, error.errorMessage, null);
		owner.owner.finish();
	}
}
