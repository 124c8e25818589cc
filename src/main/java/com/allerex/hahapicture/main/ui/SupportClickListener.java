/*
 * Records a support vote for one hot-list note when its support button is tapped with the network
 * connected; offline, nothing happens and both buttons stay enabled. It follows the same steps as
 * the oppose handler, except that it hands the support count view to fetchNote and saves the local
 * link with value 1.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.allerex.hahapicture.network.NetworkUtils;

import java.util.HashMap;

class SupportClickListener implements View.OnClickListener {

	final NoteHotBinder owner;
	final String noteid;
	final Integer supportnum;
	final Integer opposenum;
	final NoteViewHolder2 holder;
	final LinearLayout supportlayout;
	final LinearLayout opposelayout;
	SupportClickListener(NoteHotBinder paramHaHaPictureMainActivity, String param1String, Integer param1Integer1, Integer param1Integer2, NoteViewHolder2 param1NoteViewHolder2, LinearLayout param1LinearLayout1, LinearLayout param1LinearLayout2)
	{
		owner = paramHaHaPictureMainActivity;
		noteid = param1String;
		supportnum = param1Integer1;
		opposenum = param1Integer2;
		holder = param1NoteViewHolder2;
		supportlayout = param1LinearLayout1;
		opposelayout = param1LinearLayout2;
	}
	
	public void onClick(View param1View) {
		if (NetworkUtils.checkConnected(owner.activity)) {
			// imageMap is reused across clicks: it is created when null and cleared otherwise,
			// then filled with the note id and rate.
			if (owner.activity.imageMap == null) {
				owner.activity.imageMap = new HashMap<>();
			} else {
				owner.activity.imageMap.clear();
			}
			// Shared activity fields are overwritten with this note's id and its bind-time counts
			// before the fetch is started; a note bound with 5 supports and 2 opposes stores 5 and
			// 2.
			owner.activity.pendingImageUrl = noteid;
			owner.activity.firstPageNumber = supportnum;
			owner.activity.secondPageNumber = opposenum ;
			owner.activity.imageMap.put("nid", noteid);			
			owner.activity.imageMap.put("rate", "1");	
			owner.activity.configManager.fetchNote(owner.activity,holder.supportCount);
			owner.activity.configManager
					.saveNoteLink(owner.activity, noteid, owner.activity.userId, 1);
			// Both buttons are disabled together, matching how bindView shows a note that already
			// carries a rating.
			supportlayout.setEnabled(false);
			opposelayout.setEnabled(false);
		}
	}
}
