/*
 * Click handler that records sex 2, shows the female icon and dismisses the activity's selection
 * dialog. FeedbackSubmitTask later sends the 2 as the sex field.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.R;

class FemaleSelectListener implements View.OnClickListener {

	final HaHaAdviseFeedbackActivity activity;
	
	FemaleSelectListener(HaHaAdviseFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.sex = 2;
		activity.sexImage.setImageResource(R.drawable.person_data_sex_woman);
		activity.dialog.dismiss();
	}

}
