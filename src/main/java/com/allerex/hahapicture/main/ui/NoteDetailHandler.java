/*
 * Receives results posted by the detail screen's background tasks and applies them to the
 * activity, keyed by msg.what. 1 binds the note cursors, 2 shows the first comment page, 3 shows
 * more or updated comments, and 4 stores praise parameters and loads a comment page. 5 reports a
 * collect or uncollect, 6 opens the reply screen, 10 opens another note's detail screen, and 7
 * passes "praise" and a combined key to a_2.a. The no-argument Handler constructor binds it to the
 * looper of the thread that created it, which is where these views are touched.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.b.a.a_2;
import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.util.ShareKeys;

import java.util.ArrayList;
import java.util.HashMap;

class NoteDetailHandler extends Handler {
    final HaHaPageDetailNoteActivity activity;
    NoteDetailHandler(HaHaPageDetailNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList<ItemBean> itemBeans;
        switch (msg.what) {
        case 1:
            if (msg.obj != null) {
                Cursor noteCursor = null;
                    Cursor unusedCursor = null;
                    // This tab test must match the one in LoadNoteDataTask that built msg.obj, or
                    // the cast fails.
                    if (activity.tabIndex == 0 || activity.tabIndex == 1) {
                        HashMap<String, Cursor> cursorMap = (HashMap<String, Cursor>) msg.obj;
                        unusedCursor = cursorMap.get("image");
                        noteCursor = cursorMap.get("good");
                    } else {
                     noteCursor = (Cursor) msg.obj;
                }
                // For tab 2 unusedCursor is still null, and bindNoteData receives null as its
                // second argument.
                if (noteCursor != null) {
                    activity.bindNoteData(noteCursor, unusedCursor);
                }
            }
            break;

        case 2:
            if (msg.obj != null) {
                itemBeans = (ArrayList<ItemBean>) msg.obj;
                if (itemBeans != null && itemBeans.size() > 0) {
                    if (activity.commentAdapter != null) {
                        activity.commentAdapter.setComments(itemBeans);
                        activity.commentAdapter.notifyDataSetChanged();
                    }
                    activity.commentList.setVisibility(View.VISIBLE);
                    // The default is true, so the list jumps to position 1 unless the launch said
                    // otherwise; case 10 launches with false, so that screen stays at the top.
                    if (activity.getIntent().getBooleanExtra("is2CommentView", true)) {
                        activity.commentList.setSelection(1);
                    }
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.updateLoadMoreState();
                } else {
                    // Both an empty list and a null payload end in the empty-comments state.
                    activity.showEmptyComments();
                }
            } else {
                activity.showEmptyComments();
            }
            break;

        case 3:
            if (msg.obj != null) {
                ArrayList<ItemBean> moreComments = (ArrayList<ItemBean>) msg.obj;
                if (moreComments != null && moreComments.size() > 0) {
                    if (activity.commentAdapter != null) {
                        // The list replaces the adapter's comments. After a praise, it is the
                        // adapter's own list with updated counts.
                        activity.commentAdapter.setComments(moreComments);
                        activity.commentAdapter.notifyDataSetChanged();
                    }
                    activity.updateLoadMoreState();

                } else {
                    activity.showEmptyComments();
                }
            } else {
                // Failed load-more and failed praise both send a null payload, which lands here.
                activity.showEmptyComments();
            }
            break;

        case 4:
            if (msg.obj != null) {
                // Stored on the activity so that PraiseCommentTask can read the comment id "cid"
                // and post these values as its form.
                activity.extraParams = (HashMap<String, String>) msg.obj;
                activity.unusedCount = msg.arg1;
                int position = msg.arg2;
                activity.loadCommentPage(position);
            }
            break;

        case 5:
            if (msg.arg1 == 1) {
                // Both collect tasks send arg1 1 on success, so the new collectState tells them
                // apart: nonzero means the note was collected, 0 means the collect was cancelled.
                if (activity.collectState != 0) {
                    activity.collectImage.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.notedetail_shouchang_pressed));
                    Toast.makeText(
                            activity,
                            R.string.str_collect_success,
                            Toast.LENGTH_SHORT).show();
                } else {
                    activity.collectImage.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.notedetail_shouchang_set));
                    Toast.makeText(
                            activity,
                            R.string.str_cancel_collect_success,
                            Toast.LENGTH_SHORT).show();
                }
                // Only on success is the new state written to the local store and the related
                // collect record and list refreshed.
                activity.noteDataManager.saveCollectState(activity, activity.noteId, activity.userId,
                        activity.collectState);
                activity.noteDataManager.refreshCollectRecord(activity, activity.noteId,
                        activity.userId);
                activity.noteDataManager.refreshCollectList(activity, activity.noteId,
                        activity.userId);
                
            } else {
                // Neither task changes collectState on failure, so the toast is chosen from the
                // state as it stood before the request.
                if (activity.collectState != 0) {
                    Toast.makeText(activity,
                            R.string.str_collect_fail,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            activity,
                            R.string.str_cancel_collect_fail,
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;

        case 6:
            // These defaults of "" are used when the message carries no bundle.
            String replyCotent = "";
            String commentid = "";
            String userid = "";
            String nickname = "";
            Intent intentReply = new Intent(activity,
                    HaHaPublishCommentActivity.class);
            if (msg.obj != null) {
                Bundle bundle = (Bundle) msg.obj;
                replyCotent = bundle.getString("content");
                commentid = bundle.getString("commentid");
                userid = bundle.getString("userid");
                nickname = bundle.getString("nickname");
            }
            intentReply.putExtra("current_noteid", activity.noteId);
            intentReply.putExtra("comment_reply_content", replyCotent);
            intentReply.putExtra("note_userid", activity.authorId);
            intentReply.putExtra("cur_commentid", commentid);
            intentReply.putExtra("comment_userid", userid);
            intentReply.putExtra("comment_nickname", nickname);
            intentReply.putExtra("comment_reply_flag", true);
            // The thumbnail falls back in order: notePicPath when no note is loaded, then the
            // note's little picture, then its main url if the little picture is empty.
            if (activity.currentNote == null) {
                intentReply.putExtra("noteLittlePic", activity.notePicPath);
            } else if (TextUtils.isEmpty(activity.currentNote.getLittlePic())) {
                intentReply.putExtra("noteLittlePic", activity.currentNote.getUrl());
            } else {
                intentReply.putExtra("noteLittlePic", activity.currentNote.getLittlePic());
            }
            intentReply.putExtra("notePic", activity.currentNote == null ? "" : activity.currentNote.getUrl());
            activity.startActivityForResult(intentReply, 1);
            break;
                        
        case 10:
            if (msg.obj != null) {
                Intent data = new Intent(activity,
                        HaHaPageDetailNoteActivity.class);
                Bundle bundle = (Bundle) msg.obj;
                data.putExtra("is2CommentView", false);
                data.putExtra("current_noteid",
                        bundle.getString("current_noteid"));
                data.putExtra("current_tabindex",
                        bundle.getInt("current_tabindex"));
                data.putExtra("current_commentcount",
                        bundle.getInt("current_commentcount"));
                data.putExtra("current_ISGIF",
                        bundle.getInt("current_ISGIF"));
                // Each entry flag is passed to the new screen once and then cleared.
                if (activity.fromNotification) {
                    data.putExtra("fromnotification", true);
                    activity.fromNotification = false;
                }
                if (activity.fromToast) {
                    data.putExtra("frompertoast", true);
                    activity.fromToast = false;
                }
                data.putExtra("noteBigPic",
                        bundle.getString("noteBigPic"));
                activity.startActivityForResult(data, 1);
                // The current detail screen finishes, so the newly started one takes its place.
                activity.finish();
            }
            break;
            case 7:
                // The key combines the current note's id with the current user id.
                a_2.a(activity, "praise",
                                ShareKeys.combine(activity.currentNote.getNoteId(),
                                                activity.userId), 1);
                break;
        }
    }
}
