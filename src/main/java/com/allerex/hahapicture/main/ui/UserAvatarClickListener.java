/*
 * Routes a click on a user's avatar. The logged-in user's own avatar opens the personal center, an
 * anonymous user id "0" shows a toast, and any other id opens that user's info screen.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;

class UserAvatarClickListener implements View.OnClickListener {
    final HaHaPageDetailNoteActivity activity;
    final String userId;
    UserAvatarClickListener(HaHaPageDetailNoteActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The "0" check sends an anonymous viewer who clicks an anonymous author's avatar to the
        // toast branch instead of the personal center.
        if (userId.equals(activity.userId) && !activity.userId.equals("0")) {
            intent = new Intent(activity, HaHaPersonCenterActivity.class);
            activity.startActivity(intent);
        } else if (userId.equals("0")) {
            Toast.makeText(activity, R.string.str_local_hint_anonymous, Toast.LENGTH_SHORT).show();
        } else {
            intent = new Intent(activity, HaHaOtherPersonInfoActivity.class);
            // The info screen receives the clicked user's id under "register_userid".
            intent.putExtra("register_userid", userId);
            activity.startActivity(intent);
        }
    }
}
