/*
 * Rebuilds the register screen's email suggestion list after each edit by appending every
 * configured suffix to the typed text, then tells the adapter to redraw.
 */
package com.allerex.hahapicture.main.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.allerex.hahapicture.main.data.AppConstants;

class EmailSuffixWatcher implements TextWatcher {
	final HaHaBaseRegisterActivity  activity;
		
	EmailSuffixWatcher(HaHaBaseRegisterActivity registActivity){
		activity=registActivity;
	}
	 @Override
     public void afterTextChanged (Editable editable) {
     	String userInput = editable.toString();
         // Clearing first means empty input leaves no suggestions and old entries never pile up.
         activity.emailAdapter.items.clear();
 		
         int mSize = userInput.length();
         
          if(mSize > 0){
         	 // Example: input "amy" with three suffixes yields three items, each "amy" followed by
         	 // one suffix in array order.
         	 for(int i = 0; i <AppConstants.EMAIL_SUFFIXES.length;i++ ){
          		activity.emailAdapter.items.add(userInput+AppConstants.EMAIL_SUFFIXES[i]);
          	}	 
         	 
          }
         
         activity.emailAdapter.notifyDataSetChanged();
     }
     @Override
     public void beforeTextChanged (CharSequence charSequence, int start, int count, int after) {
     }
     @Override
     public void onTextChanged (CharSequence charSequence, int start, int before, int count) {
     }
};
