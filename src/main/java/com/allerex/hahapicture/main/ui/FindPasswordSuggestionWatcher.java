/*
 * Rebuilds the email suggestion list after each edit by appending every suffix in
 * AppConstants.EMAIL_SUFFIXES to the typed text, then refreshes the adapter and opens the
 * dropdown. Empty text leaves the list empty.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.main.data.AppConstants;

//邮件提示文字监听，按提供的邮箱后缀加上前缀字符产生提示项
class FindPasswordSuggestionWatcher implements TextWatcher{
	
	final HaHaFindPasswordActivity activity;
	
	FindPasswordSuggestionWatcher(HaHaFindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		
		activity.emailAdapter.items.clear();
		if(text.length()>0){
			for(int i = 0;i<AppConstants.EMAIL_SUFFIXES.length;i++){
				activity.emailAdapter.items.add(text+AppConstants.EMAIL_SUFFIXES[i]);
			}
		}
		
		activity.emailAdapter.notifyDataSetChanged();
		// The dropdown is opened even when the list was just cleared, so it then shows no items.
		activity.emailInput.showDropDown();
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
