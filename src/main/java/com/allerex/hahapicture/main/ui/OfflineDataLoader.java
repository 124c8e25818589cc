/*
 * Builds its request from the activity's shared state. The current note id comes from the active
 * tab's adapter, the URL from offlineStorage, and the form body from dataMap. When the user has a
 * saved session, the request is sent with its cookie. On success, the paging top and step in the
 * response override the adapter's own values. The local query then replaces the tab's cursor and
 * caps the number of rows at the tab's previous count. The run writes currentNoteId,
 * offlineCursor1 or offlineCursor2, and tab1Count or tab2Count back into the activity. The result
 * field serves as the success flag for the fallback message at the end.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.error.ErrorCode;
import com.allerex.hahapicture.main.data.MediaItem;
import com.allerex.hahapicture.main.provider.ColumnIndex;
import com.allerex.hahapicture.main.provider.PictureProviderContract;
import com.allerex.hahapicture.model.JsonHelper;
import com.allerex.hahapicture.network.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs off the UI thread. It fetches notes for the current tab, saves paging info, rereads local
 * rows for the tab's adapter, and always posts message 5 to uiHandler.
 */
class OfflineDataLoader implements Runnable
{
	final HaHaPictureOfflineActivity activity;
	/**
	 * Parsed response. It is null after any failed request or parse, which triggers the null
	 * message 5 at the end of run.
	 */
	JSONObject result;
	
	OfflineDataLoader(HaHaPictureOfflineActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void run()
	{
		try	
		{
			MediaItem headItem=null;
			
			// User id "0" skips the head item lookup, which forces the full fetch below.
			if(!this.activity.userId.equals("0"))
			{
				headItem=this.activity.offlineStorage.queryUserInfo( this.activity, this.activity.userId );
			}
			
			// With a tab value other than 0 or 1, currentNoteId keeps its previous value.
			if( this.activity.currentTab == 1 )
			{
				this.activity.currentNoteId = this.activity.noteGridAdapter.getTitle();
			}
			else if( this.activity.currentTab == 0 )
			{
				this.activity.currentNoteId = this.activity.noteListAdapter.getKeyword();
			}
			
			String noteUrl = this.activity.offlineStorage.buildRateUrl(this.activity.currentNoteId);
			HttpRequester request = new HttpRequester(this.activity, noteUrl);
			
			String resultStr = null;
			// Full fetch when there is no user, no head item, or its sessionName or sessionId is "0".
			// Otherwise fetch only what follows the head item.
			if( this.activity.userId.equals("0") || headItem == null || headItem.sessionName.equals("0") || headItem.sessionId.equals("0") )
			{
			    resultStr = request.postForm(this.activity.dataMap);
			}
			else
			{
			    resultStr = request.postFormWithCookie(headItem.sessionName,headItem.sessionId, this.activity.dataMap);
			}
			
			// Only ERR_NONE is parsed. Every other status clears result.
			ErrorCode status = request.getStatus();
			switch (status) 
			{
			case ERR_NONE:
			{
				// A null response becomes the string "null". That is not a JSON object, so the
				// constructor throws a JSONException, which is caught below.
				this.result=new JSONObject(String.valueOf(resultStr));
				
				// Paging defaults come from the adapter and are replaced by the response. For
				// example, adapter values 0 and 20 with result {top:40, step:20} store 40 and 20.
				int pageIndex=0;
				int pageCount=0;
				
				if(this.activity.currentTab==1)
				{
					pageIndex=this.activity.noteGridAdapter.getMinId();
					pageCount=this.activity.noteGridAdapter.getMaxId();
				}
				else if(this.activity.currentTab==0)
				{
					pageIndex=this.activity.noteListAdapter.getSupportCount();
					pageCount=this.activity.noteListAdapter.getCommentCount();
				}
				
				if(JsonHelper.hasValue(this.result,"result"))
				{
					JSONObject obj=this.result.getJSONObject("result");
					
					// A missing top or step throws JSONException, so the run ends with result null
					// and a null message 5.
					pageIndex=obj.getInt("top");
					pageCount=obj.getInt("step");
				}
				
				ArrayList resultItems=null;
				
				if(this.activity.currentTab==1)
				{
					// Counters are stored under type 1 for the grid tab and type 3 for the other
					// tab.
					this.activity.offlineStorage.updateNoteCounters(this.activity,1,this.activity.currentNoteId,pageIndex,pageCount);
				
					// The left join on offline state, restricted to the current user id, keeps
					// notes that have no offline record for this user.
					String table1="("+PictureProviderContract.tableNameBase
									+" inner join "
									+PictureProviderContract.tableNoteInfo
									+" on "
									+PictureProviderContract.columnBaseNoteId
									+" = "
									+PictureProviderContract.columnNoteInfoId
									+")";
					String token1=table1+" left join "
									+PictureProviderContract.tableOfflineState
									+" on "
									+PictureProviderContract.columnJoinNoteId
									+" = "
									+PictureProviderContract.columnStateNoteId
									+" and "
									+this.activity.userId
									+" = "
									+PictureProviderContract.columnStateUser;		    	
						
					// Rows with a sort key at or below selectedNoteId are read, newest first, up
					// to tab1Count rows. tab1Count then becomes the rows actually returned: asking
					// for 20 and getting 12 sets it to 12.
					this.activity.offlineCursor1=this.activity.dataProvider.queryTable(token1, 
	    				ColumnIndex.FIRST_COLUMN_NAMES, 
	    				PictureProviderContract.columnSortKey+" <= "+Long.valueOf(this.activity.selectedNoteId), 
	    				null,PictureProviderContract.columnSortKey+" desc limit 0, "+this.activity.tab1Count);		    		
						
					if(this.activity.offlineCursor1!=null)
					{
						this.activity.offlineCursor1.moveToFirst();	    	
						this.activity.tab1Count=this.activity.offlineCursor1.getCount();
					}
					resultItems=this.activity.offlineStorage.parseNotes(this.activity.offlineCursor1);
									
				}
				else
				{
					// This branch covers every tab value other than 1, not just 0.
					this.activity.offlineStorage.updateNoteCounters(this.activity,3,this.activity.currentNoteId,pageIndex,pageCount);
					
					String table1="("+PictureProviderContract.tableFavorite
									+" inner join "
									+PictureProviderContract.tableNoteInfo
									+" on "
									+PictureProviderContract.columnFavoriteNoteId
									+" = "
									+PictureProviderContract.columnNoteInfoId
									+")";
					String token1=table1+" left join "
									+PictureProviderContract.tableOfflineState
									+" on "
									+PictureProviderContract.columnJoinNoteId2
									+" = "
									+PictureProviderContract.columnStateNoteId
									+" and "
									+this.activity.userId
									+" = "
									+PictureProviderContract.columnStateUser;		    	
					    			
					// Favourites are ordered by favourite time, and the read is capped by
					// tab2Count in the same way.
					this.activity.offlineCursor2=this.activity.dataProvider.queryTable(token1, 
					    ColumnIndex.THIRD_COLUMN_NAMES, 
					    PictureProviderContract.columnFavoriteTime+" <= "+Long.valueOf(this.activity.selectedNoteId), 
					    null,PictureProviderContract.columnFavoriteTime+" desc limit 0, "+this.activity.tab2Count);    	
									
					if(this.activity.offlineCursor2!=null)
					{
						this.activity.offlineCursor2.moveToFirst();	    	
						this.activity.tab2Count=this.activity.offlineCursor2.getCount();
					}
					resultItems=this.activity.offlineStorage.parseNotes(this.activity.offlineCursor2);
					
				}
				
				// The handler gives resultItems to the adapter and redraws.
				Message resultMessage=this.activity.uiHandler.obtainMessage(5);
				resultMessage.obj=resultItems;
				resultMessage.sendToTarget();
			}
				break;
			default:
			{
				this.result=null;
			}
				break;
			}
		}
		catch (JSONException e)
		{
			this.result = null;
			e.printStackTrace();
		}
		// Covers both a non-OK status and a JSON failure. The handler receives message 5 with no
		// list and leaves the adapters unchanged.
		if (this.result==null)
		{
			Message message=this.activity.uiHandler.obtainMessage(5);
			message.obj=null;
			message.sendToTarget();
		}
	}
}
