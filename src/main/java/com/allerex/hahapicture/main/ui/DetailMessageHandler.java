/*
 * Main-thread dispatcher for the note detail activity: background tasks post numbered messages,
 * and this handler applies their results to the activity. Message 1 binds the loaded note, 2 and 3
 * show the first and later comment pages, and 4 stores request parameters before calling
 * startLoad. Message 5 reports a collect change, 6 opens the reply screen, and 10 replaces this
 * screen with another note. Senders such as NoteDataLoader, CommentLoadTask, PraiseTask and
 * GoodPageUncollectTask must use these codes with the payload types cast here.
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

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.ItemBean;
import com.allerex.hahapicture.util.ShareKeys;

import java.util.ArrayList;
import java.util.HashMap;

class DetailMessageHandler extends Handler {

	DetailMessageHandler(HaHaGoodPageDetailActivity activity){
		this.activity = activity;
		
	}
	
	final HaHaGoodPageDetailActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				Cursor picCursor = null;
				Cursor data = null;
				// On tab 0 the payload is a map holding the note cursor under "good" and the image
				// cache cursor under "image". Other tabs send the note cursor alone, matching what
				// NoteDataLoader posts.
				if (activity.tabIndex == 0) {
					HashMap<String, Cursor> tmp = (HashMap<String, Cursor>) msg.obj;
					picCursor = tmp.get("image");
					data = tmp.get("good");
				} else {
					data = (Cursor) msg.obj;
				}
				if (data != null) {
					activity.bindNoteData(data, picCursor);

					ArrayList<HashMap<String, Object>> notes = activity
							.fetchRecommendNotes();
					// The recommendation list adapter is only built on tab 0 and when
					// fetchRecommendNotes returns a list.
					if (notes != null && activity.tabIndex == 0) {
						activity.listLoader = new RecommendAdapter(activity,
								activity, notes,
								activity.uiHandler);
						activity.recommendList
						.setAdapter(activity.listLoader);

					}
				}

			}
			break;
		case 2:
			if (msg.obj != null) {
				ArrayList<ItemBean> items = (ArrayList<ItemBean>) msg.obj;
				if (items != null && items.size() > 0) {
					if (activity.detailAdapter != null) {
						activity.detailAdapter.setComments(items);
						activity.detailAdapter.notifyDataSetChanged();
					}
					activity.pullDownList.setVisibility(View.VISIBLE);
					// The list jumps to position 1 unless the launching intent set is2CommentView
					// to false, which message 10 does for the note it opens.
					boolean is2CommentView = activity.getIntent()
							.getBooleanExtra("is2CommentView", true);
					if (is2CommentView) {
						activity.pullDownList.setSelection(1);
					}
					activity.loadingLayout.setVisibility(View.GONE);
					activity.updateFootLoading();
				} else {
					// An empty or null first page shows the empty state.
					activity.showEmptyState();
				}
			} else {
				activity.showEmptyState();
			}
			break;
		// Later pages and praise updates replace the adapter's comments with the whole list sent;
		// the loading layout is left as it is.
		case 3:
			if (msg.obj != null) {
				ArrayList<ItemBean> items = (ArrayList<ItemBean>) msg.obj;
				if (items != null && items.size() > 0) {
					if (activity.detailAdapter != null) {
						activity.detailAdapter.setComments(items);
						activity.detailAdapter.notifyDataSetChanged();
					}
					activity.updateFootLoading();
				} else {
					activity.showEmptyState();
				}
			} else {
				activity.showEmptyState();
			}
			break;
		case 4:
			if (msg.obj != null) {
				activity.extraParams = (HashMap<String, Object>) msg.obj;
				// arg1 is stored as commentTotal and arg2 is passed on to startLoad.
				activity.commentTotal = msg.arg1;
				int vote = msg.arg2;
				activity.startLoad(vote);
			}
			break;
		case 5:
			// An arg1 of 1 is success. collectState already holds the new state, so non-zero shows
			// the pressed icon with the collect toast, and zero shows the unset icon.
			if (msg.arg1 == 1) {
				if (activity.collectState != 0) {
					activity.collectImage
							.setImageDrawable(activity.getResources()
									.getDrawable(
											R.drawable.notedetail_shouchang_pressed));
					Toast.makeText(activity,
							R.string.str_collect_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					activity.collectImage
							.setImageDrawable(activity.getResources()
									.getDrawable(
											R.drawable.notedetail_shouchang_set));
					Toast.makeText(activity,
							R.string.str_cancel_collect_success,
							Toast.LENGTH_SHORT).show();
				}

				// Only on success are the local collect value, record and list refreshed; failure
				// just shows a toast.
				activity.noteHelper.updateCollect(activity, activity.noteId,
						activity.userId, activity.collectState);
				activity.noteHelper.refreshCollectRecord(activity,
						activity.noteId, activity.userId);
				activity.noteHelper.refreshCollectList(activity,
						activity.noteId, activity.userId);
			} else {
				if (activity.collectState != 0) {
					Toast.makeText(activity,
							R.string.str_collect_fail, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(activity,
							R.string.str_cancel_collect_fail,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 6:
			Intent intent = null;
			String replyContent = "";
			String jumpCommentId = "";
			String jumpUserid = "";
			String jumpCommentName = "";
			// Without a Bundle, the reply screen opens with empty content, comment id, user id and
			// nickname.
			if (msg.obj != null) {
				Bundle replyData = (Bundle) msg.obj;
				replyContent = replyData.getString("content");
				jumpCommentId = replyData.getString("commentid");
				jumpUserid = replyData.getString("userid");
				jumpCommentName = replyData.getString("nickname");
			}

			intent = new Intent(activity, HaHaPublishCommentActivity.class);
			intent.putExtra("current_noteid", activity.noteId);
			intent.putExtra("comment_reply_content", replyContent);
			intent.putExtra("note_userid", activity.noteAuthorId);
			intent.putExtra("cur_commentid", jumpCommentId);
			intent.putExtra("comment_userid", jumpUserid);
			intent.putExtra("comment_nickname", jumpCommentName);
			intent.putExtra("comment_reply_flag", true);
			// The small picture is notePicUrl when no note is loaded; otherwise it is the
			// thumbnail url, falling back to the full picture url when the thumbnail is empty.
			if (activity.note == null) {
				intent.putExtra("noteLittlePic", activity.notePicUrl);
			} else {
				if (TextUtils.isEmpty(activity.note.getThumbUrl())) {
					intent.putExtra("noteLittlePic", activity.note.getPicUrl());
				} else {
					intent.putExtra("noteLittlePic", activity.note.getThumbUrl());
				}
			}

			intent.putExtra("notePic", activity.note == null ? ""
					: activity.note.getPicUrl());

			// Request code 1 is used both here and for the note screen opened by message 10.
			activity.startActivityForResult(intent, 1);
			break;
		case 7:
			com.b.a.a_2.a(
					activity,
					"praise",
					ShareKeys.combine(activity.note.getNoteKey(),
							activity.userId), 1);
			break;
		case 10:
			if (msg.obj != null) {
				Intent gController = new Intent(activity, HaHaGoodPageDetailActivity.class);
				Bundle notesIndexData = (Bundle) msg.obj;
				gController.putExtra("is2CommentView", false);
				gController.putExtra("current_noteid",
						notesIndexData.getString("current_noteid"));
				gController.putExtra("current_tabindex",
						notesIndexData.getInt("current_tabindex"));
				gController.putExtra("current_commentcount",
						notesIndexData.getInt("current_commentcount"));
				gController.putExtra("current_ISGIF",
						notesIndexData.getInt("current_ISGIF"));

				// The notification and push flags are handed to the next screen once and cleared
				// here.
				if (activity.fromNotification) {
					gController.putExtra("fromnotification", true);
					activity.fromNotification = false;
				}
				if (activity.fromPush) {
					gController.putExtra("frompertoast", true);
					activity.fromPush = false;
				}

				gController.putExtra("noteBigPic",
						notesIndexData.getString("noteBigPic"));
				activity.startActivityForResult(gController, 1);
				// The current screen is finished so the newly started detail screen takes its
				// place.
				activity.finish();
			}
			break;
		default:
			break;
		}
	}

}
