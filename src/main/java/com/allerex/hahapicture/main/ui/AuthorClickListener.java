/*
 * Click handler for an author in the detail screen. It compares the author id given at
 * construction with the activity's userId, then opens the viewer's own center or another user's
 * profile. When the relevant id is "0" it shows the str_local_hint_anonymous toast instead.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class AuthorClickListener implements View.OnClickListener {
	
	AuthorClickListener(HaHaGoodPageDetailActivity activity,String userId){
		this.activity = activity;
		this.userId = userId;
		
	}
	
	final String userId;
	final HaHaGoodPageDetailActivity activity;

	@Override
	public void onClick(View v) {
		// Same id as the activity's user: open the own center screen, unless that shared id is
		// "0".
		if (userId.equals(activity.userId)) {
			if (!activity.userId.equals("0")) {
				Intent intent = new Intent(activity,
						HaHaPersonCenterActivity.class);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity,
						R.string.str_local_hint_anonymous,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// A different author whose id is "0" gets the same toast instead of a profile screen.
			if (userId.equals("0")) {
				Toast.makeText(activity,
						R.string.str_local_hint_anonymous,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intentPerson = new Intent(
						activity,
						HaHaOtherPersonInfoActivity.class);
				// The other-profile screen receives the author id under the register_userid extra.
				intentPerson.putExtra("register_userid",
						userId);
				activity.startActivity(intentPerson);
			}
		}
	}

}
