/*
 * Keeps the nickname's remaining-length hint up to date: after each edit it makes sure
 * nicknameWatcher is still attached to nicknameInput, then recomputes limitText from MAX_LENGTH.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.util.PictureStore;

/**
 * Refreshes the remaining-length hint against MAX_LENGTH after every edit of the nickname.
 */
class NicknameTextWatcher implements TextWatcher {
	final HaHaInputNicknameActivity activity;

	NicknameTextWatcher(HaHaInputNicknameActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Removing before adding leaves nicknameWatcher registered once instead of adding a copy
		// on every edit.
		activity.nicknameInput.removeTextChangedListener(activity.nicknameWatcher);
		activity.nicknameInput.addTextChangedListener(activity.nicknameWatcher);
		PictureStore.updateLimitHint(activity, activity.MAX_LENGTH, activity.limitText,
				activity.nicknameInput);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
