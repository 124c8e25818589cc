/*
 * Runs on the UI thread and applies worker results, chosen by message code, to the activity's
 * three list pages. Code 5 stores request parameters. Codes 8 and 10 to 12 feed the first adapter.
 * Codes 20 to 22 and 30 to 32 refresh the second and third adapters. Every code except 5 and 8
 * ends the matching pull-down view's pending state even when no data arrived, so its spinner does
 * not stay stuck.
 */
package com.allerex.hahapicture.main.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
class UiMessageHandler extends Handler {
	final HaHaPictureMainActivity_bak activity;

	UiMessageHandler(HaHaPictureMainActivity_bak activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			if (msg.obj != null) {
				// The map becomes activity.imageMap, which LoadMoreRunnable posts as the form
				// body, before onRequestParamsReady runs.
				activity.imageMap = (HashMap) msg.obj;
				activity.onRequestParamsReady();
			}
			break;
		case 8:
			// A null or empty list leaves the adapter untouched and, unlike the other list codes,
			// does not signal completion.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> more = (ArrayList<NoteBean>) msg.obj;
				if (more != null && more.size() > 0
						&& activity.firstAdapter != null) {
					activity.firstAdapter.setNoteList(more);
					activity.firstAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 10:
			// The progress dialog is dismissed first, whatever the result.
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			ArrayList<NoteBean> first = null;
			if (msg.obj != null) {
				first = (ArrayList<NoteBean>) msg.obj;
			}

			boolean hasData = false;
			if (first != null && first.size() > 0) {
				hasData = true;
				// Without firstAdapter the list is not shown. The empty state stays hidden too,
				// since hasData is already true.
				if (activity.firstAdapter != null) {
					activity.firstAdapter.setNoteList(first);
					activity.firstAdapter.notifyDataSetChanged();
					activity.hideEmptyState();
				}

				activity.firstPullDownView.onLoadComplete();
			}

			if (!hasData) {
				// arg1 1 picks the not-connected text. Any other value, such as 2 from an empty
				// initial load or 0 when none was set, shows the no-data text.
				if (msg.arg1 == 1) {
					activity.firstEmptyText
							.setText(R.string.str_net_not_connect);
				} else {
					activity.firstEmptyText.setText(R.string.str_net_no_data);
				}
				activity.showEmptyState();
				activity.firstPullDownView.onLoadComplete();
			}
			break;
		case 11:
			@SuppressWarnings("unchecked")
			ArrayList<NoteBean> second = (ArrayList<NoteBean>) msg.obj;
			// A null or empty list skips the update but still completes the refresh.
			if (second != null && second.size() > 0
					&& activity.firstAdapter != null) {

				activity.firstAdapter.setNoteList(second);
				activity.firstAdapter.notifyDataSetChanged();
			}
			activity.firstPullDownView.onRefreshComplete();
			break;
		case 12:
			@SuppressWarnings("unchecked")
			ArrayList<NoteBean> third = (ArrayList<NoteBean>) msg.obj;
			if (third != null && third.size() > 0
					&& activity.firstAdapter != null) {
				activity.firstAdapter.setNoteList(third);
				activity.firstAdapter.notifyDataSetChanged();
			}
			activity.firstPullDownView.onLoadMoreComplete();
			break;
		case 20:
			if (msg.obj != null) {
				Cursor result2 = (Cursor) msg.obj;
				// A cursor with rows shows the list and hides the empty text; zero rows do the
				// reverse. Only the count is read here; the cursor is not given to the adapter.
				if (result2 != null && result2.getCount() > 0) {
					if (activity.secondAdapter != null) {
						activity.secondAdapter.notifyDataSetChanged();
					}
					if (activity.secondEmptyText != null) {
						activity.secondEmptyText.setVisibility(View.GONE);
					}
					activity.secondListView.setVisibility(View.VISIBLE);
				} else {
					if (activity.secondEmptyText != null) {
						activity.secondEmptyText.setVisibility(View.VISIBLE);
					}
					activity.secondListView.setVisibility(View.GONE);
				}
			}
			activity.secondPullDownView.onLoadComplete();
			break;
		case 21:

			// secondAdapter must already be set when code 21 or 22 arrives, as these cases do not
			// check it.
			activity.secondAdapter.notifyDataSetChanged();
			activity.secondPullDownView.onRefreshComplete();
			break;
		case 22:

			activity.secondAdapter.notifyDataSetChanged();
			activity.secondPullDownView.onLoadMoreComplete();
			break;
		case 30:
			if (msg.obj != null) {
				Cursor result1 = (Cursor) msg.obj;
				if (result1 != null && result1.getCount() > 0) {
					if (activity.thirdAdapter != null) {
						activity.thirdAdapter.notifyDataSetChanged();
					}
					if (activity.thirdEmptyText != null) {
						activity.thirdEmptyText.setVisibility(View.GONE);
					}
					activity.thirdListView.setVisibility(View.VISIBLE);
				} else {
					if (activity.thirdEmptyText != null) {
						activity.thirdEmptyText.setVisibility(View.VISIBLE);
					}
					activity.thirdListView.setVisibility(View.GONE);
				}
			}
			activity.thirdPullDownView.onLoadComplete();
			break;
		case 31:
			// thirdAdapter must already be set when code 31 or 32 arrives, as these cases do not
			// check it.
			activity.thirdAdapter.notifyDataSetChanged();
			activity.thirdPullDownView.onRefreshComplete();
			break;
		case 32:
			activity.thirdAdapter.notifyDataSetChanged();
			activity.thirdPullDownView.onLoadMoreComplete();
			break;
		default:
			break;
		}
	}
}
