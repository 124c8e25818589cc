/*
 * Message handler tied to the publishing screen. Its switch has no cases, so every message goes
 * straight to the base Handler.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Handler;
import android.os.Message;

class PublishNoteHandler extends Handler {

	final HaHaPublishNoteActivity activity;
	
	private PublishNoteHandler(HaHaPublishNoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			
		}
		
		super.handleMessage(msg);
	}
}
