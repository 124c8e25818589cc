/*
 * Decides where a tap on a commenter's avatar leads. It opens the current user's own person
 * center, shows a toast for an anonymous author, or opens another user's info page with
 * register_userid set to the author's id.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.ui.HaHaOtherPersonInfoActivity;
import com.allerex.hahapicture.main.ui.HaHaPersonCenterActivity;
import com.allerex.hahapicture.util.AppPrefs;

class CommentUserClickListener implements OnClickListener {

	final CommentAdapter adapter;
	final String userId;

	CommentUserClickListener(CommentAdapter adapter, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {

		// The value from getUserId is compared with the author id. If they are equal and not
		// "0", the user's own person center opens.
		String currentUserId = AppPrefs.getUserId(this.adapter.context);
		// userId must be non-null. With current id "42", author "42" opens the person center and
		// author "7" opens HaHaOtherPersonInfoActivity. With current id "0" and author "0", the
		// first test fails and the anonymous toast shows.
		if (this.userId.equals(currentUserId) && !currentUserId.equals("0")) {
			Intent personCenterIntent = new Intent(this.adapter.context,
					HaHaPersonCenterActivity.class);
			this.adapter.context.startActivity(personCenterIntent);
		} else if (this.userId.equals("0")) {

			Toast.makeText(this.adapter.context,
					R.string.str_local_hint_anonymous, Toast.LENGTH_SHORT)
					.show();

		} else {

			Intent intent = new Intent(this.adapter.context,
					HaHaOtherPersonInfoActivity.class);
			intent.putExtra("register_userid", this.userId);
			this.adapter.context.startActivity(intent);
		}
	}
}
