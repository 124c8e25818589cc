/*
 * Dispatches messages sent by the page's loaders and list callbacks: what 1 shows a first load, 2
 * a refresh with a delayed toast, 3 the end of a load-more, 4 starts a rating refresh, 5 follows a
 * note state update, 6 and 7 open the detail and action screens, and 11 adds a pushed note
 * message. The list-carrying cases only make the adapter redraw, since the loaders already stored
 * the lists in the adapter; the list in obj is only checked for being non-empty. toastMessage is
 * shared with ToastPostRunnable, which reads it when it fires.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class MainPageMessageHandler extends Handler {
	final HaHaMainPageActivity activity;
    /**
     * Set by case 2 and read by ToastPostRunnable half a second later; another case 2 before then
     * replaces the text. An arg1 outside 1 to 3 leaves it null.
     */
    String toastMessage;
    
    MainPageMessageHandler(HaHaMainPageActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// show first load or refresh data
			// Any animation on the refresh button is stopped and its icon restored whatever the
			// outcome.
			if (activity.refreshButton != null) {
				activity.refreshButton.clearAnimation();
				activity.refreshButton
						.setImageResource(R.drawable.main_page_title_refresh);
			}
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			// A non-empty list redraws, hides the empty view and ends the pull, and break skips
			// the empty-view path; a null or empty list falls through to it.
			if (msg.obj != null) {
				ArrayList<NoteBean> list = (ArrayList<NoteBean>) msg.obj;
				if (list != null && list.size() > 0) {
					if (activity.noteAdapter != null) {
						activity.noteAdapter.setTabIndex(activity.currentTabIndex);
						activity.noteAdapter.notifyDataSetChanged();
						activity.hideEmptyView();
					}
					activity.pullDownView.notifyLoadFinished();
					break;
				}
			}
			// arg1 1 selects the not-connected text; the loaders in this package send 2, or leave
			// 0, and both give the no-data text.
			if (msg.arg1 == 1) {
				activity.emptyText.setText(R.string.str_net_not_connect);
			} else {
				activity.emptyText.setText(R.string.str_net_no_data);
			}
			activity.showEmptyView();
			activity.pullDownView.notifyLoadFinished();
			break;
		case 2:// update with refreshed data and show the result toast
			if (msg.obj != null) {
				ArrayList<NoteBean> list = (ArrayList<NoteBean>) msg.obj;
				if (list != null && list.size() > 0) {
					if (activity.noteAdapter != null) {
						activity.noteAdapter.setTabIndex(activity.currentTabIndex);
						activity.noteAdapter.notifyDataSetChanged();
					}
				}
			}
			toastMessage = null;
			boolean hasNet = NetworkUtils.hasActiveNetwork(activity);
			// arg1 1 means a network error; 2 reports arg2 new notes when nonzero, otherwise a
			// network error if offline, else no new notes; 3 means no new notes. Example: arg1 2
			// and arg2 5 formats the have-new-note string with 5.
			if (msg.arg1 == 1) {
				toastMessage = activity.getResources().getString(
						R.string.publish_toast_net_error);
			} else if (msg.arg1 == 2) {
				if (msg.arg2 != 0) {
					toastMessage = String.format(
							activity.getResources().getString(
									R.string.publish_toast_have_new_note),
							msg.arg2);
				} else if (!hasNet) {
					toastMessage = activity.getResources().getString(
							R.string.publish_toast_net_error);
				} else {
					toastMessage = activity.getResources().getString(
							R.string.publish_toast_havnt_new_note);
				}
			} else if (msg.arg1 == 3) {
				toastMessage = activity.getResources().getString(
						R.string.publish_toast_havnt_new_note);
			}
			// ToastPostRunnable shows the toast 500 ms later and reads toastMessage at that time,
			// not now.
			postDelayed(new ToastPostRunnable(this), 500);
			activity.tempToastText.setFocusable(true);
			activity.refreshButton.clearAnimation();
			activity.refreshButton
					.setImageResource(R.drawable.main_page_title_refresh);
			activity.pullDownView.notifyRefreshFinished();
			break;
		case 3:// update data for loading more status
			if (msg.obj != null) {
				ArrayList<NoteBean> list = (ArrayList<NoteBean>) msg.obj;
				if (list != null && list.size() > 0) {
					if (activity.noteAdapter != null) {
						activity.noteAdapter.setTabIndex(activity.currentTabIndex);
						activity.noteAdapter.notifyDataSetChanged();
					}
				}
			}
			// The load-more indicator ends even when the list is null or empty.
			activity.pullDownView.notifyMoreFinished();
			break;
		case 4:
			if (msg.obj != null) {
				// The map becomes activity.requestParams, which MainPageNetworkRefresher posts as
				// its form; a null obj starts nothing.
				activity.requestParams = (HashMap<String, String>) msg.obj;
				activity.refreshFromNetwork();
			}
			break;
		case 5:// update data for update note state
			if (msg.obj != null) {
				ArrayList<NoteBean> list = (ArrayList<NoteBean>) msg.obj;
				if (list != null && list.size() > 0) {
					if (activity.noteAdapter != null) {
						activity.noteAdapter.setTabIndex(activity.currentTabIndex);
						activity.noteAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 6:
			if (msg.obj != null) {
				Intent intent = new Intent(activity,
						HaHaPageDetailNoteActivity.class);
				Bundle extras = (Bundle) msg.obj;

				boolean is2CommentView = false;
				String noteId = extras.getString("current_noteid");
				int tabindex = extras.getInt("current_tabindex");
				int commentCount = extras.getInt("current_commentcount");
				int type = extras.getInt("current_ISGIF");
				String bigPic = extras.getString("noteBigPic");

				intent.putExtra("is2CommentView", is2CommentView);// false
				intent.putExtra("current_noteid", noteId);
				intent.putExtra("current_tabindex", tabindex);
				intent.putExtra("current_commentcount", commentCount);
				intent.putExtra("current_ISGIF", type);
				// Both flags are one-shot: passed to the detail screen once, then cleared so the
				// next opening omits them.
				if (activity.fromNotification) {
					intent.putExtra("fromnotification", true);
					activity.fromNotification = false;
				}
				if (activity.permanentToastShown) {
					intent.putExtra("frompertoast", true);
					activity.permanentToastShown = false;
				}
				intent.putExtra("noteBigPic", bigPic);

				// The detail screen's result comes back to the activity under REQUEST_DETAIL_PAGE.
				activity.startActivityForResult(intent, HaHaMainPageActivity.REQUEST_DETAIL_PAGE);
			}
			break;
		case 11: // receive good note pushed
			if (msg.obj != null) {
				Bundle extras = (Bundle) msg.obj;
				String message = extras.getString("message");
				String noteId = extras.getString("noteid");
				ArrayList<Map<String, String>> contentList = activity.scrollTextLayout
						.getMessages();
				// The count is read before the add below, so nums is the count before this push.
				int nums = activity.scrollTextLayout.getMessageCount();
				// The counter is appended to the toast text; for example the third push ends the
				// string with 3.
				activity.pushedCount++;
				String pushMessage = new String(
						activity.getString(R.string.str_push_message_toast_good_note))
						+ activity.pushedCount;

				// The note id is stored under both noteid and title.
				Map<String, String> item = new HashMap<String, String>();
				item.put("msg", message);
				item.put("noteid", noteId);
				item.put("title", noteId);
				contentList.add(item);

				// With exactly one earlier message the permanent toast is shown and the list is
				// set; any other count replaces the layout's messages.
				if (nums == 1) {
					AnimationHelper.showTextNoListener(activity,
							activity.permanentToastText, pushMessage);
					activity.permanentToastText.setFocusable(true);
					activity.scrollTextLayout.setMessages(contentList);
				} else {
					// 温馨提醒有新的消息到来：
					activity.scrollTextLayout.replaceMessages(contentList);
				}
			}
			break;
		case 7:
			if (msg.obj != null) {
				Intent intent = new Intent(activity,
						HaHaMainActionActivity.class);
				Bundle bundle = (Bundle) msg.obj;
				// These three values are written onto the activity before launching, so they stay
				// changed after the action screen returns; currentTabIndex also decides which tab
				// the loaders use.
				activity.currentNoteId = bundle.getString("noteid");
				activity.currentTabIndex = bundle.getInt("index");
				activity.currentCommentCount = bundle.getInt("commentnum");
				int action = bundle.getInt("action");
				int isCollect = bundle.getInt("iscollect");
				String title = bundle.getString("title");
				NoteBean note = (NoteBean) bundle.getParcelable("note");
				intent.putExtra("current_noteid", activity.currentNoteId);
				intent.putExtra("current_tabindex", activity.currentTabIndex);
				intent.putExtra("current_commentcount",
						activity.currentCommentCount);
				intent.putExtra("current_action", action);
				intent.putExtra("current_iscollect", isCollect);
				intent.putExtra("current_title", title);
				intent.putExtra("note", note);
				activity.startActivityForResult(intent, HaHaMainPageActivity.REQUEST_ACTION_PAGE);
				// A fade transition replaces the default one.
				activity.overridePendingTransition(R.anim.enteralpha,
						R.anim.exitalpha);
			}
			break;
		}
	}
}
