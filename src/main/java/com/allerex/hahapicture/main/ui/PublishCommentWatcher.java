package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.util.PictureStore;

/**
 * set edittext limit
 * 
 */
class PublishCommentWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;
	final HaHaPublishNoteActivity activity;
	boolean padded;
	PublishCommentWatcher(HaHaPublishNoteActivity pa)
	{
		activity = pa;
		padded = false;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// Removes and re-adds activity.textWatcher on every change.
		activity.contentEdit.removeTextChangedListener(activity.textWatcher);
		activity.contentEdit.addTextChangedListener(activity.textWatcher);

		// once, pad the bottom of the text box by the height of the length label
		// so the label does not cover the text
		if (!padded ) {
			activity.contentEdit.setPadding(activity.contentEdit.getPaddingLeft(), activity.contentEdit.getPaddingTop(),
					activity.contentEdit.getPaddingRight(), activity.limitText.getHeight());
			padded = true;
		}

		// Refreshes limitText against a limit of 140 after every change.
		PictureStore.updateLimitHint(activity,
				140, activity.limitText, activity.contentEdit);
	}
}
