/*
 * Click handler holding a MemberProfile, an action code and fixed arguments for a
 * PersonCenterAdapter2. On click it derives a gif flag from the profile, then dispatches: 4 starts
 * an update check through UpdateManager, 5 opens url with a view intent, and any other code calls
 * the adapter's loadPageData with title, text, the id and the gif flag.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allerex.hahapicture.main.data.MemberProfile;
import com.allerex.hahapicture.update.UpdateManager;

 class UrlActionClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    final MemberProfile note;

    final int action;

    final String url;

    final String title, text;

    final Integer extraInt;

    UrlActionClickListener( PersonCenterAdapter2 outer, MemberProfile note, int action, String url, String title, String text, Integer id ) {

        this.outer = outer;
        this.note = note;
        this.action = action;
        this.url = url;
        this.title = title;
        this.text = text;
        this.extraInt = id;
    }

    @Override
    public void onClick( View view ) {
        // The gif flag comes from the note's bigPicture ending in ".gif" and is worked out again on each
        // click. A null bigPicture means not a gif.
        boolean isgif = false;
        String gifUrl = note.getBigPicture();
        isgif = gifUrl != null ? gifUrl.endsWith( ".gif" ) : false;

        if ( action == 4 ) {
            // 检测更新界面
            UpdateManager.getInstance( outer.context ).setContext( outer.context );
            UpdateManager.getInstance( outer.context ).checkUpdate( false, null, true, true );
        } else if ( action == 5 ) {
            // If no activity takes the view intent, the com.android.browser activity is tried by
            // explicit class name, and if that also fails, a chooser over the first intent is
            // shown.
            Uri uri = Uri.parse( url );
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            try {
                outer.context.startActivity( intent );
            } catch ( ActivityNotFoundException e ) {
                Intent browserIntent = new Intent( Intent.ACTION_VIEW, uri );
                browserIntent.setClassName( "com.android.browser",
                        "com.android.browser.BrowserActivity" );
                try {
                    outer.context.startActivity( browserIntent );
                } catch ( Exception e1 ) {
                    outer.context.startActivity( Intent.createChooser( intent,
                            "请选择浏览器：" ) );
                }
            }
        } else {
            // extraInt is unboxed only on this path, so it must be non-null for codes other than 4
            // and 5.
            outer.loadPageData( title, text, extraInt.intValue(), isgif );
        }
    }
}
