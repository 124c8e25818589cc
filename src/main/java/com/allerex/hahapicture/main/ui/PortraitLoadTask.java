/*
 * Uploads a new portrait image by file path through the activity's uploadPortrait on a background
 * thread, with dialog 2 shown meanwhile. On a result of 1 it decodes the same file and shows it in
 * the avatar view, tagging the view "2". The result then goes to handleResult.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.allerex.hahapicture.util.BitmapUtil;

public class PortraitLoadTask extends AsyncTask {
        final HaHaPersonDataSetActivity activity;
        private String imagePath;

        public PortraitLoadTask(HaHaPersonDataSetActivity activity, String imagePath) {
            this.activity = activity;
            this.imagePath = imagePath;
        }

        protected Integer loadPortraitInBackground(Object ... param) {
            return this.activity.uploadPortrait(this.activity, this.imagePath);
        }

        protected void onPortraitLoaded(Integer result) {
            super.onPostExecute(result);
            if (result.intValue() == 1) {
                // The layout width is used as both target width and height, giving a square
                // decode.
                int ex = this.activity.avatarView.getLayoutParams().width;
                Bitmap portrait = BitmapUtil.decodeBitmap(this.imagePath, ex, ex);
                // If decoding fails the method returns here, so handleResult is not reached for
                // that upload.
                if (portrait == null) {
                    return;
                }

                this.activity.avatarView.setImageBitmap(portrait);
                this.activity.avatarView.setTag("2");
            }

            this.activity.handleResult(result);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return this.loadPortraitInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.onPortraitLoaded((Integer)result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.activity.showDialog(2);
        }
    }
