/*
 * Text watcher for the comment field that, after each edit, records the selection bounds and has
 * PictureStore refresh the length hint in limitText against a limit of 140. The before-change and
 * on-change callbacks are empty, so all work happens once the Editable is final.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.util.PictureStore;

class CommentTextWatcher implements TextWatcher {
	private int selectionStart;
	final HaHaPublishCommentActivity activity;
	private int selectionEnd;
	
	/**
	 * parent of this  is HaHaPublishCommentActivity
	 */
	
	CommentTextWatcher(HaHaPublishCommentActivity haHaPublishCommentActivity) {
		this.activity = haHaPublishCommentActivity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		this.selectionStart = this.activity.commentEdit.getSelectionStart();
		this.selectionEnd = this.activity.commentEdit.getSelectionEnd();
		// Removing and then adding the activity's textWatcher leaves it attached to commentEdit
		// afterwards, whether or not it was attached before.
		this.activity.commentEdit.removeTextChangedListener(this.activity.textWatcher);
		this.activity.commentEdit.addTextChangedListener(this.activity.textWatcher);
		PictureStore.updateLimitHint(this.activity, 140, this.activity.limitText, this.activity.commentEdit);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
		int count) {
	}
}
