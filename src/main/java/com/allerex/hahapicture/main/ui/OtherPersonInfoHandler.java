/*
 * Main-thread handler for the other-person profile screen that turns messages into view updates.
 * Message 0 fills the header from a MediaItem profile, 1 to 4 show the progress dialog and start
 * one of the activity's loaders, 5 and 6 fill the comment or note list and its footer, and 7 opens
 * a detail screen from a bundle. ProfileDataTask posts messages numbered 0 and 6 with these
 * payload types, and case 0 sets profileLoading, which that task checks before fetching the
 * profile again.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;

class OtherPersonInfoHandler extends Handler {
    final HaHaOtherPersonInfoActivity activity;

    OtherPersonInfoHandler(HaHaOtherPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Read only in case 0, as the avatar's target size.
        int width;
        switch (message.what) {
            case 0:
                if (message.obj != null) {
                    MediaItem item = (MediaItem) message.obj;
                    // User id "0" leaves the header untouched even when a profile arrives.
                    if (!activity.userId.equals("0") && item != null) {
                        String name = item.nickname;
                        if (name != null) {
                            activity.adapter.nameText.setText(name);
                        }
                        String sign = item.signature;
                        // The literal text "null" is treated like a missing signature and leaves
                        // the old text in place.
                        if (sign != null && !sign.equals("null"))
                            activity.adapter.signText.setText(sign);
                        int userSex = item.gender;
                        // Gender 0 hides the icon; 1 and 2 pick the man or woman drawable; any
                        // other value shows the icon with whatever image it already had.
                        if (userSex == 0) {
                            activity.adapter.sexImage.setVisibility(View.GONE);
                        } else {
                            activity.adapter.sexImage.setVisibility(View.VISIBLE);
                        }
                        if (userSex == 1) {
                            int _sex = R.drawable.person_center_man;
                            activity.adapter.sexImage.setImageResource(_sex);
                        } else if (userSex == 2) {
                            int _sex = R.drawable.person_center_woman;
                            activity.adapter.sexImage.setImageResource(_sex);
                        }
                        String imageUrl = item.avatarUrl;
                        if (imageUrl == null || imageUrl.equals("") || imageUrl.equals("0")) {
                            activity.adapter.headImage.setImageResource(R.drawable.person_data_portrait_default);
                        } else {
                            // The avatar is read from the cache only if the file exists with
                            // content after this request; otherwise the default portrait is shown.
                            activity.profileCache.downloadToCache(activity, imageUrl);
                            String cacheName = "";
                            width = activity.adapter.headImage.getLayoutParams().width;
                            if (imageUrl != null && imageUrl.length() != 0) {
                                // The cache key is the URL hash followed by the part after the
                                // last slash, so img/u/face.png gives the hash plus face.png.
                                String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
                                cacheName = CacheKeyUtil.hash(imageUrl) + fileName;
                            }
                            File cacheFile = PictureStore.getCacheFile(activity, cacheName);
                            if (cacheFile.exists() && cacheFile.length() > 0L) {
                                // Decoding targets a square of the header image's layout width.
                                Bitmap bitmap = BitmapUtil.decodeFile(cacheFile.getPath(), width, width);
                                if (bitmap != null) {
                                    activity.adapter.headImage.setImageBitmap(bitmap);
                                } else {
                                    activity.adapter.headImage.setImageResource(R.drawable.person_data_portrait_default);
                                }
                            } else {
                                activity.adapter.headImage.setImageResource(R.drawable.person_data_portrait_default);
                            }
                            // Set on every non-default avatar path, whether or not a bitmap was
                            // shown.
                            activity.profileLoading = true;
                        }
                    }
                }
                break;
            // Cases 1 to 4 each show the progress dialog before calling into the activity; they
            // never dismiss it, which cases 5 and 6 do.
            case 1:
                activity.progressDialog.show();
                activity.loadInfoList();
                break;
            case 2:
                activity.progressDialog.show();
                activity.loadRelationList();
                break;
            case 3:
                activity.progressDialog.show();
                activity.syncProfile();
                break;
            case 4:
                activity.progressDialog.show();
                activity.reloadRelations();
                break;
            case 5:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (message.obj != null) {
                    ArrayList data = (ArrayList) message.obj;
                    // A non-empty list replaces the comment list and sets the footer from
                    // commentMoreCount and commentStatus; a null or empty one only refreshes the
                    // list and sets the footer from commentStatus alone.
                    if (data != null && data.size() > 0 && activity.adapter != null) {
                        activity.adapter.setCommentList(data);
                        activity.adapter.notifyDataSetChanged();
                        activity.adapter.setFooterMoreStatus(activity.adapter.commentMoreCount, activity.adapter.commentStatus);
                        break;
                    }
                }
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.adapter.setFooterStatus(activity.adapter.commentStatus);
                break;
            case 6:
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (message.obj != null) {
                    // Same flow as case 5 with the note list, noteMoreCount and noteStatus;
                    // ProfileDataTask posts null here when its query returns no rows.
                    ArrayList data = (ArrayList) message.obj;
                    if (data != null && data.size() > 0 && activity.adapter != null) {
                        activity.adapter.setNoteList(data);
                        activity.adapter.notifyDataSetChanged();
                        activity.adapter.setFooterMoreStatus(activity.adapter.noteMoreCount, activity.adapter.noteStatus);
                        break;
                    }
                }
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.adapter.setFooterStatus(activity.adapter.noteStatus);
                break;
            case 7:
                // The bundle carries the same keys NoteOpenTask builds, plus an optional
                // is2CommentView that defaults to false.
                Bundle bundle = (Bundle) message.obj;
                Intent intent;
                // Tab index 0 opens HaHaGoodPageDetailActivity; any other value opens
                // HaHaPageDetailNoteActivity.
                if (bundle.getInt("current_tabindex") == 0) {
                    intent = new Intent(activity, HaHaGoodPageDetailActivity.class);
                } else {
                    intent = new Intent(activity, HaHaPageDetailNoteActivity.class);
                }
                intent.putExtra("current_noteid", bundle.getString("current_noteid"));
                intent.putExtra("current_tabindex", bundle.getInt("current_tabindex"));
                intent.putExtra("current_commentcount", bundle.getInt("current_commentcount"));
                intent.putExtra("current_ISGIF", bundle.getInt("current_ISGIF"));
                intent.putExtra("is2CommentView", bundle.getBoolean("is2CommentView", false));
                intent.putExtra("noteBigPic", bundle.getString("noteBigPic"));
                activity.startActivity(intent);
        }
    }
}
