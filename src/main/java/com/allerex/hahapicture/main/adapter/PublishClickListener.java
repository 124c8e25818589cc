/*
 * On click, starts the note publishing activity from the adapter's context. That context must be
 * an Activity, or the cast throws ClassCastException. No result is requested.
 */
package com.allerex.hahapicture.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaPublishNoteActivity;

class PublishClickListener implements View.OnClickListener {
	final PersonCenterAdapter2 owner;

	PublishClickListener(PersonCenterAdapter2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = null;
		intent = new Intent(owner.context, HaHaPublishNoteActivity.class);
		Activity activity = (Activity) owner.context;
		activity.startActivity(intent);

	}
}
