/*
 * After each edit of the signature input, passes the activity's maximum length, limit label and
 * input field to PictureStore.updateLimitHint. The other two TextWatcher callbacks are empty.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.util.PictureStore;

class SignnameTextWatcher implements TextWatcher {
	final HaHaInputSignnameActivity activity;

	SignnameTextWatcher(HaHaInputSignnameActivity editActivity) {
		activity = editActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.signInput.removeTextChangedListener(activity.signTextWatcher);
		activity.signInput.addTextChangedListener(activity.signTextWatcher);
		String sign = s.toString();
		if ((sign != null) && (sign != "")) {
			PictureStore.updateLimitHint(activity,
					activity.signMaxLength, activity.signLimitText,
					activity.signInput);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
