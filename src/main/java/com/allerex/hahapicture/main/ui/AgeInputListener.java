/*
 * Dialog confirm handler that reads the typed age and shows it in the activity's age label when it
 * lies in 0 through 199.
 */
package com.allerex.hahapicture.main.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

class AgeInputListener implements DialogInterface.OnClickListener {

	final HaHaAdviseFeedbackActivity activity;
	final EditText input;
	
	AgeInputListener(HaHaAdviseFeedbackActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String age = input.getText().toString();
		// Blank or whitespace-only input shows a toast saying the age cannot be empty.
		if (age != null && !"".equals(age.trim())) {
			// Parse and check the age
			activity.age = Integer.parseInt(age);
			// For example, 200 or -1 shows a toast saying the age is invalid and leaves the label
			// unchanged.
			if (activity.age < 0 || activity.age >= 200) {
				Toast.makeText(activity, "输入的年龄不合法", Toast.LENGTH_LONG).show();
			} else {
				activity.ageText.setText(activity.age + "");
			}
		} else {
			// Show warning message
			Toast.makeText(activity, "年龄不能为空", Toast.LENGTH_LONG).show();
		}
	}

}
