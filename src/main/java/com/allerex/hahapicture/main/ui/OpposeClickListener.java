/*
 * Records an oppose vote for one hot-list note when its oppose button is tapped with the network
 * connected; offline, nothing happens and both buttons stay enabled. It stages the note id and
 * both counts in shared activity fields and refills imageMap with the request parameters. It then
 * asks configManager to fetch the note with the oppose count view, saves a local link with value
 * 2, and disables both vote buttons.
 */
package com.allerex.hahapicture.main.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.allerex.hahapicture.network.NetworkUtils;

import java.util.HashMap;

class OpposeClickListener implements View.OnClickListener {

	final NoteHotBinder owner;
	final String noteid;
	final Integer supportnum;
	final Integer opposenum;
	final NoteViewHolder2 holder;
	final LinearLayout supportlayout;
	final LinearLayout opposelayout;
	
	OpposeClickListener(NoteHotBinder p,String paramString, Integer s,Integer o,NoteViewHolder2 thin,LinearLayout b,LinearLayout c) {
		owner = p;
		noteid = paramString;
		supportnum = s;
		opposenum = o;
		holder = thin;
		supportlayout = b;
		opposelayout = c;
	}
	
	public void onClick(View paramView) {
		if (NetworkUtils.checkConnected(owner.activity)) {
			// imageMap is created on first use and cleared otherwise, so only this click's
			// parameters remain in it.
			if (owner.activity.imageMap == null) {
				owner.activity.imageMap = new HashMap<>();
			} else {
				owner.activity.imageMap.clear();
			}
			owner.activity.pendingImageUrl = noteid;
			owner.activity.firstPageNumber = supportnum;
			owner.activity.secondPageNumber = opposenum ;
			owner.activity.imageMap.put("nid", noteid);			
			owner.activity.imageMap.put("rate", "1");	
			owner.activity.configManager.fetchNote(owner.activity,holder.opposeCount);
			owner.activity.configManager
					.saveNoteLink(owner.activity, noteid, owner.activity.userId, 2);
			supportlayout.setEnabled(false);
			opposelayout.setEnabled(false);
		}
	}
}
