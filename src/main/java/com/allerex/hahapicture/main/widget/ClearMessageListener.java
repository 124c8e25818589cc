/*
 * Runs when ScrollAnimationRunnable's slide-up of a lone message ends: if that message's "msg"
 * entry is "jjmessage", the list is emptied and the title view hidden.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.Animation;

import java.util.HashMap;

class ClearMessageListener implements Animation.AnimationListener {
	
	final ScrollAnimationRunnable owner;
	
	ClearMessageListener(ScrollAnimationRunnable owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// An empty list returns early, since get(0) below would throw.
		if (owner.layout.messages.size() == 0){
			return;
		}
		HashMap map = (HashMap)owner.layout.messages.get(0);
		String msg = (String)map.get("msg");
		if("jjmessage".equals(msg)){
			owner.layout.messages.clear();
			owner.layout.clearMessages();
		}
	}

}
