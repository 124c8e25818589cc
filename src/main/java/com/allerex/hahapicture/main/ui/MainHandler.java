/*
 * Applies background results and user actions to the activity's UI by message code. Codes 1 to 3
 * update adapter2's list for first page, refresh and load more, and codes 8 to 10 do the same for
 * adapter1. Code 4 stores a cache map and requests more notes, 5 updates whichever tab is current,
 * 6 and 7 open detail or action screens, 11 fills the classify list and 12 shows the user's name
 * and portrait. The refresh codes 2 and 9 leave their text in toastMessage, which a runnable
 * posted 500 ms later rereads and may overwrite before showing.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.adapter.ClassifyAdapter;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;
import com.allerex.hahapicture.util.BitmapUtil;
import com.allerex.hahapicture.util.CacheKeyUtil;
import com.allerex.hahapicture.util.PictureStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class MainHandler extends Handler 
{
	final HaHaPictureMainActivity activity;
	
	/**
	 * Shared with the refresh runnables: it is set here, then read and possibly replaced by them
	 * when they run.
	 */
	String toastMessage;
	
	MainHandler(HaHaPictureMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		// First-page result for adapter2. The refresh spinner and the progress dialog are stopped
		// first, whatever the result.
		case 1:
			if(activity.refreshButton != null)
			{
				activity.refreshButton.clearAnimation();
				activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
			}
			if(activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				// A non-empty list replaces adapter2's notes and hides the empty view. The early
				// break skips the empty-view steps below.
				if(items != null && items.size() > 0)
				{
					if(activity.adapter2 != null)
					{
						activity.adapter2.setNotes(items);
						activity.adapter2.setMode(activity.currentTab);
						activity.adapter2.notifyDataSetChanged();
						activity.hideEmptyView2();
					}
					activity.pullDownView2.finishRefresh();
					break;
				}
			}
			// An arg1 of 1 selects the not-connected text. Any other value, including 2 from an
			// empty page and 0 from a failure, selects the no-data text.
			if(msg.arg1 == 1)
			{
				activity.emptyText2.setText(R.string.str_net_not_connect);
			}
			else
			{
				activity.emptyText2.setText(R.string.str_net_no_data);
			}
			activity.showEmptyView2();
			activity.pullDownView2.finishRefresh();
			break;
		// Refresh result for adapter2. arg1 picks the text and type: 1 is the network error, 2 is
		// have-new or no-new by arg2 and connection, and 3 is no-new as a clickable hint. Any
		// other arg1 leaves type 0 and toastMessage null.
		case 2:
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				if(items != null && items.size() > 0)
				{
					if(activity.adapter2 != null)
					{
						activity.adapter2.setNotes(items);
						activity.adapter2.setMode(activity.currentTab);
						activity.adapter2.notifyDataSetChanged();
					}
				}
			}
			toastMessage = null;
			int type = 0;
			boolean connected = NetworkUtils.hasActiveNetwork(activity);
			if(msg.arg1 == 1)
			{
				toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
				type = 1;
			}
			else if(msg.arg1 == 2)
			{
				if(msg.arg2 != 0)
				{
					// arg2 is the number of new notes; for example, 4 fills the have-new format
					// with 4.
					toastMessage = String.format(activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
					type = 2;
				}
				else
				{
					if(connected)
					{
						toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
						type = 2;
					}
					else
					{
						toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
						type = 2;
					}
				}
			}
			else if(msg.arg1 == 3)
			{
				toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
				type = 3;
			}
			int count = 0;
			if(msg.arg2 != 0)
			{
				count = msg.arg2;
			}
			// The runnable checks adapter2 when it runs, 500 ms later, so it sees the notes set
			// above.
			postDelayed(new ListRefreshRunnable(this, count, type, connected), 500);
			activity.tipMarqueeText.setFocusable(true);
			activity.refreshButton.clearAnimation();
			activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
			activity.pullDownView2.resetRefresh();
			break;
		case 3:
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				if(items != null && items.size() > 0)
				{
					if(activity.adapter2 != null)
					{
						activity.adapter2.setNotes(items);
						activity.adapter2.setMode(activity.currentTab);
						activity.adapter2.notifyDataSetChanged();
					}
				}
			}
			activity.pullDownView2.finishLoadMore();
			break;
		// cacheMap is replaced before loadMoreNotes runs, so the next page request sees the new
		// map; a null obj requests nothing.
		case 4:
			if(msg.obj != null)
			{
				activity.cacheMap = (HashMap)msg.obj;
				activity.loadMoreNotes();
			}
			break;
		// Updates adapter1 on tab 0 and adapter2 on tab 1. On any other tab the list is dropped.
		case 5:
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				if(items != null && items.size() > 0)
				{
					if(activity.currentTab == 0)
					{
						if(activity.adapter1 != null)
						{
							activity.adapter1.setNotes(items);
							activity.adapter1.setMode(activity.currentTab);
							activity.adapter1.notifyDataSetChanged();
						}
					}
					else if(activity.currentTab == 1)
					{
						if(activity.adapter2 != null)
						{
							activity.adapter2.setNotes(items);
							activity.adapter2.setMode(activity.currentTab);
							activity.adapter2.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		case 6:
			if(msg.obj != null)
			{
				Intent i;
				Bundle data = (Bundle)msg.obj;
				// Tab 0 opens the good-page detail screen and every other tab opens the note
				// detail screen; both get the same extras.
				if(data.getInt("current_tabindex") == 0)
				{
					i = new Intent(activity, HaHaGoodPageDetailActivity.class);
				}
				else
				{
					i = new Intent(activity, HaHaPageDetailNoteActivity.class);
				}
				i.putExtra("is2CommentView", false);
				i.putExtra("current_noteid", data.getString("current_noteid"));
				i.putExtra("current_tabindex", data.getInt("current_tabindex"));
				i.putExtra("current_commentcount", data.getInt("current_commentcount"));
				i.putExtra("current_ISGIF", data.getInt("current_ISGIF"));
				// Each flag is passed on once and then cleared, so only the next detail screen
				// opened sees it.
				if(activity.fromNotification)
				{
					i.putExtra("fromnotification", true);
					activity.fromNotification = false;
				}
				if(activity.jumpToNote)
				{
					i.putExtra("frompertoast", true);
					activity.jumpToNote = false;
				}
				i.putExtra("noteBigPic", data.getString("noteBigPic"));
				activity.startActivityForResult(i, HaHaPictureMainActivity.REQUEST_DETAIL_PAGE);
			}
			break;
		case 7:
			if(msg.obj != null)
			{
				Intent i = new Intent(activity, HaHaMainActionActivity.class);
				Bundle data = (Bundle)msg.obj;
				// Unlike case 6, this case also stores the note id, tab and comment count on the
				// activity before starting the action screen, so currentTab changes here.
				activity.currentNoteId = data.getString("noteid");
				activity.currentTab = data.getInt("index");
				activity.commentCount = data.getInt("commentnum");
				int action = data.getInt("action");
				int collectState = data.getInt("iscollect");
				String title = data.getString("title");
				NoteBean item = (NoteBean)data.getParcelable("note");
				
				i.putExtra("current_noteid", activity.currentNoteId);
				i.putExtra("current_tabindex", activity.currentTab);
				i.putExtra("current_commentcount", activity.commentCount);
				i.putExtra("current_action", action);
				i.putExtra("current_iscollect", collectState);
				i.putExtra("current_title", title);
				i.putExtra("note", item);
				activity.startActivityForResult(i, HaHaPictureMainActivity.REQUEST_ACTION_PAGE);
				activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
			}
			break;
		// Mirror of case 1 for adapter1, pullDownView1 and emptyText1. LoadNotesTask sends this
		// code for every tab except tab 1.
		case 8:
			if(activity.refreshButton != null)
			{
				activity.refreshButton.clearAnimation();
				activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
			}
			if(activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				if(items != null && items.size() > 0)
				{
					if(activity.adapter1 != null)
					{
						activity.adapter1.setNotes(items);
						activity.adapter1.setMode(activity.currentTab);
						activity.adapter1.notifyDataSetChanged();
						activity.hideEmptyView1();
					}
					activity.pullDownView1.finishRefresh();
					break;
				}
			}
			if(msg.arg1 == 1)
			{
				activity.emptyText1.setText(R.string.str_net_not_connect);
			}
			else
			{
				activity.emptyText1.setText(R.string.str_net_no_data);
			}
			activity.showEmptyView1();
			activity.pullDownView1.finishRefresh();
			break;
		case 9:
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				if(items != null && items.size() > 0)
				{
					if(activity.adapter1 != null)
					{
						activity.adapter1.setNotes(items);
						activity.adapter1.setMode(activity.currentTab);
						activity.adapter1.notifyDataSetChanged();
					}
				}
			}
			toastMessage = null;
			// Unlike case 2, the type starts at 2, so an arg1 of 2 needs no assignment; only an
			// unmatched arg1 resets it to 0.
			int toast_type = 2;
			boolean isNetConnected = NetworkUtils.hasActiveNetwork(activity);
			if(msg.arg1 == 1)
			{
				toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
				toast_type = 1;
			}
			else if(msg.arg1 == 2)
			{
				if(msg.arg2 != 0)
				{
					toastMessage = String.format(activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
				}
				else
				{
					if(isNetConnected)
					{
						toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
					}
					else
					{
						toastMessage = activity.getResources().getString(R.string.publish_toast_net_error);
					}
				}
			}
			else if(msg.arg1 == 3)
			{
				toastMessage = activity.getResources().getString(R.string.publish_toast_havnt_new_note);
				toast_type = 3;
			}
			else
			{
				toast_type = 0;
			}
			int countValue = 0;
			if(msg.arg2 != 0)
			{
				countValue = msg.arg2;
			}
			// The delayed runnable makes the same list checks against adapter1 instead of
			// adapter2.
			postDelayed(new ListRefreshAfterResetRunnable(this, countValue, toast_type, isNetConnected), 500);
			activity.tipMarqueeText.setFocusable(true);
			activity.refreshButton.clearAnimation();
			activity.refreshButton.setImageResource(R.drawable.main_page_title_refresh);
			activity.pullDownView1.resetRefresh();
			break;
		case 10:
			if(msg.obj != null)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoteBean> items = (ArrayList<NoteBean>)msg.obj;
				if(items != null && items.size() > 0)
				{
					if(activity.adapter1 != null)
					{
						activity.adapter1.setNotes(items);
						activity.adapter1.setMode(activity.currentTab);
						activity.adapter1.notifyDataSetChanged();
					}
				}
			}
			activity.pullDownView1.finishLoadMore();
			break;
		case 11:
			ArrayList classItems = (ArrayList) msg.obj;
			if (classItems != null && classItems.size() > 0)
			{
				// A new ClassifyAdapter is built each time; a null or empty list leaves the
				// current adapter in place.
				activity.classifyAdapter = new ClassifyAdapter(activity, activity.mainHandler, classItems);
				Log.i("dev", "handler size is " + activity.classifyAdapter.getCount());
				activity.classifyListView.setAdapter(activity.classifyAdapter);
			}
			break;
		case 12:
			if(msg.obj != null)
			{
				// Sent by LoadDetailTask. A null obj resets the portrait and name to the defaults
				// below.
				MediaItem item = (MediaItem)msg.obj;
				// Name and portrait change only for a userId other than "0" and non-null sessionName and
				// sessionId that are not "0". Otherwise a non-null obj changes nothing.
				if(!activity.userId.equals("0") && item != null && item.sessionName != null && item.sessionId != null && !item.sessionName.equals("0") && !item.sessionId.equals("0"))
				{
					if(item.nickname != null)
						activity.nameText.setText(item.nickname);
					String url = item.avatarUrl;
					if(url != null && !url.equals("") && !url.equals("0"))
					{
						activity.noteDataManager.downloadToCache(activity, url);
						String key = "";
						int size = activity.portraitImage.getLayoutParams().width;
						if (url != null && url.length() != 0)
						{
							// The cache key is CacheKeyUtil's key for the url followed by the
							// url's last path segment; for "a/b/p.png" the segment is "p.png".
							int slashIndex = url.lastIndexOf("/");
							String name = url.substring(slashIndex + 1);
							key = CacheKeyUtil.getKey(url) + name;
						}
						File file = PictureStore.getCacheFile(activity, key);
						if (file.exists() && file.length() > 0)
						{
							// The image is decoded to the portrait's layout width in both
							// dimensions. A missing or empty cache file, or a failed decode, falls
							// back to the default portrait.
							Bitmap bitmap = BitmapUtil.decodeSampled(file.getPath(), size, size);
							if (bitmap != null)
							{
								activity.portraitImage.setImageBitmap(bitmap);
							}
							else
							{
								activity.portraitImage.setImageResource(R.drawable.person_data_portrait_default);
							}
						}
						else
						{
							activity.portraitImage.setImageResource(R.drawable.person_data_portrait_default);
						}
					}
					else
					{
						activity.portraitImage.setImageResource(R.drawable.person_data_portrait_default);
					}
				}
			}
			else
			{
				activity.portraitImage.setImageResource(R.drawable.person_data_portrait_default);
				activity.nameText.setText(R.string.title_myname);
			}
			break;
		default:
			break;
		}
	}
}
