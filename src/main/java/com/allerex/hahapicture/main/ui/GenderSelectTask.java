/*
 * Saves a chosen gender off the UI thread through the activity's saveGender, with dialog 1 shown
 * while it runs. The untyped AsyncTask callbacks forward to typed helpers. A result of 1 updates
 * the activity's selectedGender code and its label, and every result, success or not, is then
 * passed to handleResult.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

import com.allerex.hahapicture.R;

public class GenderSelectTask extends AsyncTask {
    final HaHaPersonDataSetActivity activity;
    private String gender;

    public GenderSelectTask(final HaHaPersonDataSetActivity activity, String gender) {
        this.activity = activity;
        this.gender = gender;
    }

    protected Integer saveGenderInBackground(Object ... param) {
        return this.activity.saveGender(this.activity, this.gender);
    }

    protected void onGenderSaved(Integer result) {
        super.onPostExecute(result);
        // Only a result of 1 changes the screen. Male gives selectedGender 1 and female gives 2,
        // which are the codes the two click listeners check before starting a task.
        if (result.intValue() == 1) {
            if (this.gender.equals("男")) {
                this.activity.selectedGender = 1;
                this.activity.genderView.setText(R.string.str_base_register_man);
            } else if (this.gender.equals("女")) {
                this.activity.selectedGender = 2;
                this.activity.genderView.setText(R.string.str_base_register_woman);
            }
        }

        this.activity.handleResult(result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return this.saveGenderInBackground(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onGenderSaved((Integer)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.showDialog(1);
    }
}
