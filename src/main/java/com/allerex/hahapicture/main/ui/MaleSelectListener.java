/*
 * Click handler that records sex 1, shows the male icon and dismisses the activity's selection
 * dialog. FeedbackSubmitTask later sends the 1 as the sex field.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

import com.allerex.hahapicture.R;

class MaleSelectListener implements View.OnClickListener {

	final HaHaAdviseFeedbackActivity activity;
	
	MaleSelectListener(HaHaAdviseFeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.sex = 1;
		activity.sexImage.setImageResource(R.drawable.person_data_sex_man);
		activity.dialog.dismiss();
	}

}
