/*
 * Click listener that does nothing; setting it makes a view clickable while ignoring its taps.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final PersonCenterAdapter2 outer;

    NoopClickListener( PersonCenterAdapter2 outer ) {
        this.outer = outer;
    }

    @Override
    public void onClick( View view ) {

    }

}
