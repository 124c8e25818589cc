/*
 * Click handler whose arguments are fixed when it is built, all read from or passed to a
 * PersonCenterAdapter2. onClick dispatches on the action code: 4 starts an update check through
 * UpdateManager, 5 opens the stored address with a view intent and two fallbacks, and every other
 * code hands title, text, id and gif flag to the adapter's loadPageData.
 */
package com.allerex.hahapicture.main.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allerex.hahapicture.update.UpdateManager;

class ActionClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    final int action;

    final String url;

    final String extraA,  extraB;

    final Integer extraInt;

    final boolean extraFlag;

    ActionClickListener( PersonCenterAdapter2 outer, int action, String url, String title, String text, Integer id, boolean isgif ) {
        this.outer = outer;
        this.action = action;
        this.url = url;
        this.extraA = title;
        this.extraB = text;
        this.extraInt = id;
        this.extraFlag = isgif;
    }

    @Override
    public void onClick( View view ) {
        if ( this.action == 4 ) {
            // 检测更新界面
            UpdateManager.getInstance( outer.context ).setContext( outer.context );
            UpdateManager.getInstance( outer.context ).checkUpdate( false, null, true, true );
        } else if ( this.action == 5 ) {
            Uri uri = Uri.parse( this.url );
            Intent intent = new Intent( Intent.ACTION_VIEW, uri );
            // Fallback order is whatever activity handles a view intent, then the
            // com.android.browser activity named by explicit class, then a chooser over the first
            // intent.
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
            // Only this path unboxes extraInt, so it must be non-null whenever the action is
            // neither 4 nor 5.
            outer.loadPageData( this.extraA, this.extraB, this.extraInt.intValue(),
                    this.extraFlag );
        }
    }
}
