/*
 * Both branches start their screen with startActivityForResult and request code 1, so the calling
 * activity receives either result under the same code.
 */
package com.allerex.hahapicture.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allerex.hahapicture.main.ui.HaHaLoginActivity;
import com.allerex.hahapicture.main.ui.HaHaPersonDataSetActivity;
import com.allerex.hahapicture.util.AppPrefs;

/**
 * Opens login or profile settings, depending on the stored user id.
 */
class LoginOrProfileClickListener implements View.OnClickListener{

    final PersonCenterAdapter2 adapter;
    LoginOrProfileClickListener(final PersonCenterAdapter2 outer) {
        this.adapter=outer;
    }

    @Override
    public void onClick(View v) {
        // A stored id of exactly "0" picks login, and any other id picks profile settings.
        // getUserId must not return null, and adapter.context must be an Activity for the cast.
        if(AppPrefs.getUserId(adapter.context).equals("0")) {
            Intent startMyIntent = new Intent(adapter.context, HaHaLoginActivity.class);
            ((Activity) adapter.context).startActivityForResult(startMyIntent, 1);
        }else {
            Intent startMyIntent = new Intent(adapter.context, HaHaPersonDataSetActivity.class);
            ((Activity) adapter.context).startActivityForResult(startMyIntent, 1);
        }
    }
}
