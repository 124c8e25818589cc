/*
 * Main-thread handler for HaHaPersonDataSetActivity. Message 0 carries the MediaItem read by
 * DataSetLoadUserTask and fills the profile screen: album bindings, nickname, the text in
 * signView, gender, email activation state and the avatar, which is decoded from the picture
 * cache. Message 1002 carries a JSONObject and only updates the name view from its nickname.
 */
package com.allerex.hahapicture.main.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.PictureStore;

class DataSetMessageHandler extends Handler {
    final HaHaPersonDataSetActivity activity;

    DataSetMessageHandler(HaHaPersonDataSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 0 and 1002 match no case and do nothing.
        switch(msg.what) {
            case 0: {
                if (msg.obj != null) {
                    MediaItem mediaItem = (MediaItem)msg.obj;
                    // Binds only for a logged-in id (not "0") whose sessionName and sessionId are present and
                    // not "0". Otherwise, and for a null obj, the views are left as they are.
                    if (!this.activity.userId.equals("0") && mediaItem != null && mediaItem.sessionName != null && mediaItem.sessionId != null && !mediaItem.sessionName.equals("0") && !mediaItem.sessionId.equals("0")) {
                        // Writes the raw bind string to standard error before it goes to setAlbum.
                        System.err.println("bindData:" + mediaItem.getBind());
                        this.activity.setAlbum(mediaItem.getBind());
                        String title = mediaItem.nickname;
                        // A null nickname keeps the earlier name view text and nameValue.
                        if (title != null) {
                            this.activity.nameView.setText(title);
                            this.activity.nameValue = title;
                        }
                        // The title variable is reused for the signature. The literal string
                        // "null" is skipped like a real null.
                        if ((title = mediaItem.signature) != null && !title.equals("null")) {
                            this.activity.signView.setText(title);
                            this.activity.signValue = title;
                        }
                        // Gender codes are 1 man, 2 woman and 0 not filled in. Any other value
                        // leaves both the view and selectedGender unchanged.
                        int gender = mediaItem.gender;
                        if (gender == 1) {
                            this.activity.genderView.setText(R.string.str_base_register_man);
                            this.activity.selectedGender = 1;
                        } else if (gender == 2) {
                            this.activity.genderView.setText(R.string.str_base_register_woman);
                            this.activity.selectedGender = 2;
                        } else if (gender == 0) {
                            this.activity.genderView.setText(R.string.str_base_register_nowrite);
                            this.activity.selectedGender = 0;
                        }
                        // The variable is reused for active. Active 1 disables the email button, shows
                        // the address and makes the hint visible.
                        gender = mediaItem.active;
                        // emailValue is set before the branch, so it is updated whether or not the
                        // mail is active.
                        this.activity.emailValue = mediaItem.mail;
                        if (gender == 1) {
                            this.activity.emailButton.setEnabled(false);
                            this.activity.emailText.setText(mediaItem.mail);
                            this.activity.emailHintView.setVisibility(View.VISIBLE);
                        } else {
                            // Any exception while resetting the email views is only logged, and
                            // the remaining fields are still filled.
                            try {
                                this.activity.emailButton.setEnabled(true);
                                // The label is reset to the login email string, and the text shows
                                // the not-active message instead of the address.
                                this.activity.emailLabel.setText(this.activity.getString(R.string.str_base_login_email));
                                this.activity.emailText.setText(this.activity.getString(R.string.str_person_data_setting_email_not_active));
                                this.activity.emailHintView.setVisibility(View.INVISIBLE);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty or "0" avatarUrl means there is no avatar, so the default portrait
                        // is shown.
                        if ((title = mediaItem.avatarUrl) != null && !title.equals("") && !title.equals("0")) {
                            // The bitmap is read from the cache file right after this call. A
                            // missing or empty file at that moment falls back to the default
                            // portrait.
                            this.activity.store.downloadToCache(this.activity, title);
                            Bitmap bitmap = null;
                            String key = "";
                            // The layout width is used as both target width and height for
                            // decoding, so the avatar is scaled as a square.
                            int width = this.activity.avatarView.getLayoutParams().width;
                            // Cache file name: key of the URL followed by its last path segment
                            if (title != null && title.length() != 0) {
                                int slashIndex = title.lastIndexOf("/");
                                // Example: for a URL ending in "/a/b.jpg", lastIndexOf finds the
                                // final slash and fileName is "b.jpg". A URL with no slash gives
                                // -1, so the whole string is kept.
                                String fileName = title.substring(slashIndex + 1);
                                key = CacheKeyUtil.keyOf(title) + fileName;
                            }
                            File file = PictureStore.getCacheFile(this.activity, key);
                            // A zero-length file is treated the same as a missing one.
                            if (file.exists() && file.length() > 0L) {
                                bitmap = BitmapUtil.decodeScaled(file.getPath(), width, width);
                                // A null decode result also falls back to the default portrait.
                                if (bitmap != null) {
                                    this.activity.avatarView.setImageBitmap(bitmap);
                                } else {
                                    this.activity.avatarView.setImageResource(R.drawable.person_data_portrait_default);
                                }
                            } else {
                                this.activity.avatarView.setImageResource(R.drawable.person_data_portrait_default);
                            }
                        } else {
                            this.activity.avatarView.setImageResource(R.drawable.person_data_portrait_default);
                        }
                    }
                }
                break;
            }
            case 1002: {
                // The cast expects a JSONObject. Another type throws ClassCastException, and a
                // null obj throws NullPointerException at has().
                JSONObject json = (JSONObject)msg.obj;
                // Without a nickname key nothing changes. A JSONException from getString is only
                // logged.
                if (json.has("nickname")) {
                    try {
                        this.activity.nameView.setText(json.getString("nickname"));
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
