/*
 * Caps the feedback text at a display length of 800, as measured by PictureStore.getDisplayLength,
 * by trimming characters just before the cursor after each edit.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.util.PictureStore;

class FeedbackWordLimitWatcher implements TextWatcher {

	final HaHaAdviseFeedbackActivity activity;
	
	/** 记录剪切前的光标位置 */
    private int selectionStart;

    /** 记录剪切前的光标结束位置 */
    private int selectionEnd;

    FeedbackWordLimitWatcher(HaHaAdviseFeedbackActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.feedbackEdit.getSelectionStart();
        selectionEnd = activity.feedbackEdit.getSelectionEnd();

        // 先去掉监听器，否则会出现栈溢出
        activity.feedbackEdit.removeTextChangedListener(activity.textWatcher);

        // Each pass deletes from one before selectionStart up to selectionEnd and moves both marks
        // back by one. Over-long pasted text is therefore trimmed from the cursor backwards until
        // it fits.
        while (PictureStore.getDisplayLength(s.toString()) > 800) {
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }

        // Puts the cursor back at the point where trimming stopped.
        activity.feedbackEdit.setSelection(selectionStart);

        // 恢复监听器
        activity.feedbackEdit.addTextChangedListener(activity.textWatcher);
	}

}
