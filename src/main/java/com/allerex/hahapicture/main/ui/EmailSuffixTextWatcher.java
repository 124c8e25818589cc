/*
 * Keeps the email input's dropdown suggestions in step with typing by rebuilding the shared
 * SuggestionAdapter list on every text change; the before and after callbacks do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.allerex.hahapicture.main.adapter.SuggestionAdapter;
import com.allerex.hahapicture.main.data.AppConstants;

class EmailSuffixTextWatcher implements TextWatcher {
	private SuggestionAdapter suggestionAdapter;
	private AutoCompleteTextView emailInput;
	final HaHaLoginActivity activity;
	/**
	 * 构造函数
	 * @param activity 登录Activity
	 * @param suggestionAdapter 邮箱后缀输入的建议适配器
	 * @param emailInput 邮件输入框
	 */
	public EmailSuffixTextWatcher(HaHaLoginActivity activity, SuggestionAdapter suggestionAdapter, AutoCompleteTextView emailInput) {
		this.activity = activity;
		this.suggestionAdapter = suggestionAdapter;
		this.emailInput = emailInput;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	/**
	 * @see 监控郵箱输入内容的变化并设置suggestionAdapter适配器的内容
	 */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String temp = s.toString();
       
        // The list is cleared first, so an emptied field shows no suggestions. Otherwise each
        // entry of AppConstants.EMAIL_SUFFIXES is appended to the whole typed text, so typing
        // "ann" yields "ann" plus each suffix, in constant order.
        this.suggestionAdapter.items.clear();
        if (temp.length() > 0) {
            for (int i = 0; i < AppConstants.EMAIL_SUFFIXES.length; i++)
                this.suggestionAdapter.items.add(temp + AppConstants.EMAIL_SUFFIXES[i]);
        }
        this.suggestionAdapter.notifyDataSetChanged();
    }
}
