/*
 * Click handler for the male option in the gender dialog. It mirrors the female listener, using
 * code 1.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final HaHaPersonDataSetActivity activity;

    MaleClickListener(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A code of 1 means male is already set, so the dialog only closes.
        if (this.activity.selectedGender == 1) {
            this.activity.genderDialog.dismiss();
        } else {
            // The new task replaces the activity's genderTask field and runs with no arguments.
            // The dialog closes without waiting for it.
            this.activity.genderTask = new GenderSelectTask(this.activity, "男");
            this.activity.genderTask.execute(new Object[0]);
            this.activity.genderDialog.dismiss();
        }

    }
}
