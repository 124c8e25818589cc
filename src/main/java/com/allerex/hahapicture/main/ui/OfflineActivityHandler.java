/*
 * Turns numbered messages into view updates on HaHaPictureOfflineActivity, on the thread whose
 * looper this handler was created on. Background loaders post results here; for example,
 * OfflineDataLoader always posts message 5. The handler fills the list or grid adapter, switches
 * empty-state text, completes the pull-down states on pullDownView1 (list tab) or pullDownView2
 * (grid tab), opens the detail and action screens, and drives the offline download progress menu.
 * The one state kept here is toastText. Cases 2 and 9 set it, then post a hint runnable on this
 * same handler that reads it 500 ms later.
 */
package com.allerex.hahapicture.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.main.data.NoteBean;
import com.allerex.hahapicture.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

class OfflineActivityHandler extends Handler
{
	final HaHaPictureOfflineActivity activity;
	/**
	 * Text shown by the hint runnables. It is read when they run, not when they are posted, so a
	 * later message that changes it within the 500 ms changes what is shown.
	 */
	String toastText;
	
	OfflineActivityHandler( HaHaPictureOfflineActivity activity )
	{
		this.activity=activity;
	}
	
	@Override
	public void handleMessage( Message msg )
	{
		// The list tab uses messages 8, 9 and 10 (initial load, refresh, load more). The grid tab
		// uses 1, 2 and 3 in the same roles.
		switch ( msg.what ) 
		{
		case 2:
		{
			this.toastText=this.activity.getResources().getString(R.string.publish_toast_havnt_new_note);
			// The runnable reads toastText from this handler after the delay, so the field must be
			// set before this call.
			this.postDelayed(new OfflineHintRunnable(OfflineActivityHandler.this), 500); 
			this.activity.marqueeTip.setFocusable(true);
			this.activity.pullDownView2.notifyRefreshComplete();					
		}
			break;
		// Load-more results for the grid. notifyLoadMoreComplete runs even for a null or empty
		// list, so the footer still leaves its loading state.
		case 3:
		{
			if(msg.obj!=null)
			{
				ArrayList addItems=(ArrayList)msg.obj;
			
				if(addItems!=null && addItems.size()>0)
				{
					if(null != this.activity.noteGridAdapter)
					{
						// Notes and mode are both set before notifyDataSetChanged, so the redraw
						// sees both.
						this.activity.noteGridAdapter.setNotes(addItems);
						this.activity.noteGridAdapter.setMode(this.activity.currentTab);
						this.activity.noteGridAdapter.notifyDataSetChanged();
					}
				}
			}
			this.activity.pullDownView2.notifyLoadMoreComplete();	
		}
			break;
		// Initial load of the grid tab. The dialog is dismissed and the offline image hidden
		// first, whatever the payload.
		case 1:
		{
			if(this.activity.progressDialog.isShowing())
			{
				this.activity.progressDialog.dismiss();
			}
			this.activity.offlineTabImage.setVisibility(View.GONE);
			
			if (msg.obj!=null)
			{
				ArrayList items=(ArrayList)msg.obj;
				
				if (items!=null && items.size()>0)
				{
					if(null != this.activity.noteGridAdapter)
					{
						this.activity.noteGridAdapter.setNotes(items);
						this.activity.noteGridAdapter.setMode(this.activity.currentTab);
						this.activity.noteGridAdapter.notifyDataSetChanged();
						
						// The empty view is hidden only when an adapter exists, but the load is
						// marked complete either way.
						this.activity.hideEmptyTab2();
					}
					this.activity.pullDownView2.notifyLoadComplete();
				}
				else
				{
					// An arg1 of 1 selects the not-connected text; any other value shows the
					// no-data text.
					if(msg.arg1==1) 
					{
						this.activity.emptyText2.setText(R.string.str_net_not_connect);
					}
					else
					{
						this.activity.emptyText2.setText(R.string.str_net_no_data);
					}
					this.activity.showEmptyTab2();
					this.activity.pullDownView2.notifyLoadComplete();
				}
			}
			else
			{
				if(msg.arg1==1) 
				{
					this.activity.emptyText2.setText(R.string.str_net_not_connect);
				}
				else
				{
					this.activity.emptyText2.setText(R.string.str_net_no_data);
				}
				this.activity.showEmptyTab2();
				this.activity.pullDownView2.notifyLoadComplete();
			}
		}
			break;
		// obj replaces the form fields later posted by OfflineDataLoader, then the notes are
		// reloaded. A null obj leaves both untouched.
		case 4:
		{
			if(msg.obj!=null)
			{
				this.activity.dataMap=(HashMap)msg.obj;
				this.activity.refreshNotes();
			}
		}
			break;
		// Result from OfflineDataLoader. currentTab 0 sends it to the list adapter and 1 to the
		// grid adapter. A null or empty list, or any other tab value, changes nothing, and no
		// pull-down state is completed here.
		case 5:
		{
			if(msg.obj!=null)
			{
				ArrayList items=(ArrayList)msg.obj;
				
				if(items!=null && items.size()>0)
				{
					if (this.activity.currentTab==0) 
					{
						if(this.activity.noteListAdapter!=null)
						{
							this.activity.noteListAdapter.setNotes(items);
							this.activity.noteListAdapter.setMode(this.activity.currentTab);
							this.activity.noteListAdapter.notifyDataSetChanged();
						}
					}
					else if (this.activity.currentTab==1)
					{
						if(null != this.activity.noteGridAdapter)
						{
							this.activity.noteGridAdapter.setNotes(items);
							this.activity.noteGridAdapter.setMode(this.activity.currentTab);
							this.activity.noteGridAdapter.notifyDataSetChanged();
						}
					}				 
				}
			}
		}
			break;
		// Opens a note's detail page. Tab index 0 picks HaHaGoodPageDetailActivity and any other
		// index picks HaHaPageDetailNoteActivity. The bundle's fields are copied as extras.
		case 6:
		{
			if(msg.obj!=null)
			{
				Intent noteIntent;
				Bundle noteBundle=(Bundle)msg.obj;
								
				if (noteBundle.getInt("current_tabindex")==0)
				{
					noteIntent=new Intent(this.activity,HaHaGoodPageDetailActivity.class);
				}
				else
				{
					noteIntent=new Intent(this.activity,HaHaPageDetailNoteActivity.class);
				}
				noteIntent.putExtra("is2CommentView", false);
				noteIntent.putExtra("current_noteid", noteBundle.getString("current_noteid"));
				noteIntent.putExtra("current_tabindex", noteBundle.getInt("current_tabindex"));
				noteIntent.putExtra("current_commentcount", noteBundle.getInt("current_commentcount"));
				noteIntent.putExtra("current_ISGIF", noteBundle.getInt("current_ISGIF"));
				
				// pushTipHandled is used once: it adds the frompertoast flag and is cleared, so
				// the next detail page opens without it.
				if (this.activity.pushTipHandled)
				{
					noteIntent.putExtra("frompertoast", true);
					this.activity.pushTipHandled=false;
				}
				noteIntent.putExtra("noteBigPic", noteBundle.getString("noteBigPic"));				
				this.activity.startActivityForResult(noteIntent, HaHaPictureOfflineActivity.REQUEST_DETAIL_PAGE);
			}
		}
			break;
		// Opens the action screen. It also writes note id, tab and comment count into the
		// activity. Later messages routed by currentTab follow this index: a bundle index of 1
		// makes the next message 5 fill the grid.
		case 7:
		{
			if(msg.obj!=null)
			{
				Intent actionIntent=new Intent(this.activity,HaHaMainActionActivity.class);
				
				Bundle actionBundle=(Bundle)msg.obj;
				
				this.activity.currentNoteId=actionBundle.getString("noteid");
				this.activity.currentTab=actionBundle.getInt("index");
				this.activity.commentCount=actionBundle.getInt("commentnum");
				int action=actionBundle.getInt("action");
				int collected=actionBundle.getInt("iscollect");
				String albumName=actionBundle.getString("title");
				NoteBean bean=(NoteBean)actionBundle.getParcelable("note");
				
				actionIntent.putExtra("current_noteid",this.activity.currentNoteId);
				actionIntent.putExtra("current_tabindex",this.activity.currentTab);
				actionIntent.putExtra("current_commentcount",this.activity.commentCount);
				actionIntent.putExtra("current_action",action);
				actionIntent.putExtra("current_iscollect",collected);
				actionIntent.putExtra("current_title",albumName);
				actionIntent.putExtra("note", bean);
				this.activity.startActivityForResult(actionIntent, HaHaPictureOfflineActivity.REQUEST_ACTION_PAGE);
				// Called right after starting the activity so that the fade animations apply to
				// this transition.
				this.activity.overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);
			}
		}
			break;
		// Initial load of the list tab. It mirrors case 1 but uses emptyText1, the tab-1 empty
		// view and pullDownView1.
		case 8:
		{
			if(this.activity.progressDialog.isShowing())
			{
				this.activity.progressDialog.dismiss();
			}
			if(msg.obj!=null)
			{
				ArrayList firstItems=(ArrayList)msg.obj;
				if(firstItems!=null && firstItems.size()>0)
				{
					if(null != this.activity.noteListAdapter)
					{
						this.activity.noteListAdapter.setNotes(firstItems);
						this.activity.noteListAdapter.setMode(this.activity.currentTab);
						this.activity.noteListAdapter.notifyDataSetChanged();
		
						this.activity.hideEmptyTab1();
					}
					this.activity.pullDownView1.notifyLoadComplete();
				}
				else
				{
					if(msg.arg1==1) 
					{
						this.activity.emptyText1.setText(R.string.str_net_not_connect);
					}
					else
					{
						this.activity.emptyText1.setText(R.string.str_net_no_data);
					}
					this.activity.showEmptyTab1();
					this.activity.pullDownView1.notifyLoadComplete();
				}
			}
			else
			{
				if(msg.arg1==1) 
				{
					this.activity.emptyText1.setText(R.string.str_net_not_connect);
				}
				else
				{
					this.activity.emptyText1.setText(R.string.str_net_no_data);
				}
				this.activity.showEmptyTab1();
				this.activity.pullDownView1.notifyLoadComplete();
			}
		}
		break;
		// Refresh of the list tab. toastText is reset to null and then chosen from arg1. For
		// example, arg1 2 with arg2 5 formats the new-note text with 5. arg1 2 with arg2 0 shows
		// the network-error text when no network is active, otherwise the no-new-note text. arg1 1
		// gives the network-error text, arg1 3 gives the no-new-note text, and any other value
		// leaves it null.
		case 9:
		{
			if(null != msg.obj)
			{
				ArrayList headerItems=(ArrayList)msg.obj;
				if(headerItems!=null && headerItems.size()>0)
				{
					if(null != this.activity.noteListAdapter )
					{
						this.activity.noteListAdapter.setNotes(headerItems);
						this.activity.noteListAdapter.setMode(this.activity.currentTab);
						this.activity.noteListAdapter.notifyDataSetChanged();
					}
				}
			}
			this.toastText=null;
			// The result is consulted only in the arg1 2, arg2 0 branch.
			boolean network=NetworkUtils.hasActiveNetwork(this.activity);
			
			if(msg.arg1==1)
			{
				this.toastText=this.activity.getResources().getString(R.string.publish_toast_net_error);
			}
			else if(msg.arg1==2)
			{
				if(msg.arg2!=0)
				{
					this.toastText=String.format(this.activity.getResources().getString(R.string.publish_toast_have_new_note), msg.arg2);
				}
				else
				{
					if(!network)
					{
						this.toastText=this.activity.getResources().getString(R.string.publish_toast_net_error);
					}
					else
					{
						this.toastText=this.activity.getResources().getString(R.string.publish_toast_havnt_new_note);
					}
				}
			}
			else if(msg.arg1==3)
			{
				this.toastText=this.activity.getResources().getString(R.string.publish_toast_havnt_new_note);
			}
			this.postDelayed(new OfflineHintRunnableCopy(OfflineActivityHandler.this), 500); 
			this.activity.marqueeTip.setFocusable(true);
			this.activity.pullDownView1.notifyRefreshComplete();
		}
			break;
		// Load-more results for the list. The footer is completed even when the list is null or
		// empty.
		case 10:
		{
			if(null != msg.obj) 
			{
				ArrayList footerItems=(ArrayList)msg.obj;
				
				if(footerItems!=null && footerItems.size()>0)
				{
					if(null != this.activity.noteListAdapter )
					{						
						this.activity.noteListAdapter.setNotes(footerItems);
						this.activity.noteListAdapter.setMode(this.activity.currentTab);
						this.activity.noteListAdapter.notifyDataSetChanged();												
					}
				}
			}
			this.activity.pullDownView1.notifyLoadMoreComplete();			
		}
			break;
		// Load failure. Both pull-down views are completed so that neither tab is left loading,
		// and the offline image is shown.
		case HaHaPictureOfflineActivity.MSG_ERROR:
		{
			if(this.activity.progressDialog.isShowing())
			{
				this.activity.progressDialog.dismiss();
			}
			Log.i("717", "0000----");
			if (this.activity.currentTab==0) 
			{
			}
			this.activity.offlineTabImage.setVisibility(View.VISIBLE);
			this.activity.pullDownView1.notifyLoadComplete();
			this.activity.pullDownView2.notifyLoadComplete();
		}
			break;
		// obj carries the total item count as an Integer. A count of 0 toasts, restores the start
		// button and hides the download menu. Otherwise the bar is shown and reset to 0 out of
		// that count; a null obj does nothing.
		case HaHaPictureOfflineActivity.MSG_INIT_PROGRESS:
		{
			if(msg.obj!=null)
			{
				int maxCount=((Integer) msg.obj).intValue();
				
				if(maxCount==0)
				{
					Toast.makeText(this.activity,  this.activity.getString(R.string.str_main_menu_offline_no_new_data), Toast.LENGTH_SHORT).show();
					this.activity.offlineButton.setVisibility(View.VISIBLE);
					this.activity.offlineEndButton.setVisibility(View.GONE);
					
					this.activity.menuProgressText.setText(this.activity.getString(R.string.str_main_menu_offline_hint));
					this.activity.setDownloadMenuVisible(false);
				}
				else
				{
					this.activity.menuProgressBar.setVisibility(View.VISIBLE);
					this.activity.menuProgressText.setVisibility(View.VISIBLE);
					this.activity.setDownloadMenuVisible(true);
					this.activity.menuProgressBar.setProgress(0);
					this.activity.menuProgressBar.setMax(maxCount);
				}
			}
		}
			break;
		// arg1 is the current progress and arg2 the total. For example, 3 and 10 set the bar to 3
		// of 10 and format both into the text.
		case HaHaPictureOfflineActivity.MSG_PROGRESS:
		{
			this.activity.menuProgressBar.setVisibility(View.VISIBLE);
			this.activity.menuProgressText.setVisibility(View.VISIBLE);	

			// After a cancel, the buttons and menu are left as they are. Otherwise the stop button
			// and menu are shown only when the download belongs to the tab now displayed.
			if(!this.activity.offlineCancelled)
			{
				if(this.activity.downloadType==this.activity.currentTab)
				{
					this.activity.setDownloadMenuVisible(true);
					this.activity.offlineButton.setVisibility(View.GONE);
					this.activity.offlineEndButton.setVisibility(View.VISIBLE);
				}
				else
				{
					this.activity.setDownloadMenuVisible(false);
				}
			}
			
			int progress=msg.arg1;
			int max=msg.arg2;
			
			this.activity.menuProgressBar.setMax(max);
			this.activity.menuProgressBar.setProgress(progress);
			this.activity.menuProgressText.setText(String.format(this.activity.getString(R.string.str_main_menu_offline_downloading), progress, max));
			this.activity.selectOffline=true;
			// Storage space is checked on every progress message. When it runs out,
			// offlineCancelled is set before the stop request, so later progress messages stop
			// toggling the buttons.
			boolean hasSpace=this.activity.offlineStorage.hasEnoughSpace();
			
			if(!hasSpace)
			{
				Toast.makeText(this.activity, this.activity.getString(R.string.str_toast_no_enough_space), Toast.LENGTH_SHORT).show();
				this.activity.offlineCancelled=true;
				this.activity.sendStopDownload();
			}
		}
			break;
		// End of the download. arg1 is formatted into the cancel toast. The start button, a zeroed
		// bar and the hint text are restored before the offline status is refreshed.
		case HaHaPictureOfflineActivity.MSG_FINISH:
		{
			int pageIndex=msg.arg1;
			
			Toast.makeText(this.activity, String.format(this.activity.getString(R.string.str_main_menu_offline_cancel), pageIndex), Toast.LENGTH_SHORT).show();
			this.activity.offlineButton.setVisibility(View.VISIBLE);
			this.activity.offlineEndButton.setVisibility(View.GONE);
			
			this.activity.menuProgressBar.setProgress(0);
			this.activity.menuProgressText.setText(this.activity.getString(R.string.str_main_menu_offline_hint));
						
			this.activity.updateOfflineStatus();
			this.activity.setDownloadMenuVisible(false);
		}
		break;
		// Any other message code is ignored.
		default:
			break;
		}
	}
}
