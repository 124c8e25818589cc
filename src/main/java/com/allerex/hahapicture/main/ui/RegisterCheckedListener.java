/*
 * Keeps the register button in step with the agreement checkbox: white and enabled when checked,
 * the not-agree color and disabled otherwise.
 */
package com.allerex.hahapicture.main.ui;

import android.widget.CompoundButton;

import com.allerex.hahapicture.R;

class RegisterCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener{
	final HaHaBaseRegisterActivity  activity;
		
	RegisterCheckedListener(HaHaBaseRegisterActivity registActivity){
		activity=registActivity;
	}
	
	@Override
	public void onCheckedChanged (CompoundButton buttonView, boolean isChecked) {
		// Reads agreeCheckBox directly rather than isChecked, so the result follows the box even
		// if this listener is attached to another button.
		activity.actionButton.setTextColor(activity.getResources().getColor(
				activity.agreeCheckBox.isChecked() ? R.color.white : R.color.haha_notagree_color));
				
		activity.actionButton.setEnabled(activity.agreeCheckBox.isChecked());
	}

}
