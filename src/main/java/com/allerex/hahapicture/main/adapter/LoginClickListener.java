package com.allerex.hahapicture.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaLoginActivity;
import com.allerex.hahapicture.main.ui.HaHaPersonDataSetActivity;
import com.allerex.hahapicture.util.AppPrefs;

/**
 * owner.context must be an Activity, or the casts below throw.
 */
class LoginClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;

	LoginClickListener(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = null;

		// A user id of "0" opens the login screen; any other value opens personal data. Both
		// use request code 1, so the result cannot tell them apart by code.
		if (AppPrefs.getUserId(owner.context).equals("0")) {

			intent = new Intent(owner.context, HaHaLoginActivity.class);
			Activity activity = (Activity) owner.context;
			activity.startActivityForResult(intent, 1);

		} else {
			intent = new Intent(owner.context, HaHaPersonDataSetActivity.class);
			Activity activity = (Activity) owner.context;
			activity.startActivityForResult(intent,
					1);
		}

	}
}
