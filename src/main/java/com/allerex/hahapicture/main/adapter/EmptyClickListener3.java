package com.allerex.hahapicture.main.adapter;

import android.view.View;

/**
 * Consumes clicks on its view without doing anything.
 */
class EmptyClickListener3 implements View.OnClickListener{
    final PersonCenterAdapter adapter;
    EmptyClickListener3(final PersonCenterAdapter outer) {
        this.adapter=outer;
    }
    @Override
    public void onClick(View v) {
    }
}
