/*
 * Click handler that passes the id fixed at construction to the adapter's requestUserInfo; the
 * clicked view is not read.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    final String noteId;

    ForwardClickListener( PersonCenterAdapter2 outer, String id ) {
        this.outer = outer;
        this.noteId = id;
    }

    @Override
    public void onClick( View view ) {
        outer.requestUserInfo( noteId );
    }

}
