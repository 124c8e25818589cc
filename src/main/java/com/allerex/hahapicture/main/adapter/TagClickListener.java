/*
 * Click handler that sends the tag string given at construction to the adapter's requestUserInfo.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    final String tag;

    TagClickListener( PersonCenterAdapter2 outer, String tag ) {
        this.outer = outer;
        this.tag = tag;
    }

    @Override
    public void onClick( View view ) {
        outer.requestUserInfo( tag );
    }

}
