/*
 * End listener for ScrollUpTask's animation. It either drops a "jjmessage" entry at the previous
 * index and redisplays from there, or schedules the next scroll at once and hides the title.
 */
package com.allerex.hahapicture.main.widget;

import android.view.View;
import android.view.animation.Animation;

import java.util.HashMap;

class ScrollEndListener implements Animation.AnimationListener {
	final ScrollUpTask owner;

	ScrollEndListener(ScrollUpTask owner) {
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
		// The entry just before currentIndex is checked; with currentIndex 0 the index becomes -1
		// and is clamped to 0. An empty list throws on get.
		int currentIndex = owner.layout.currentIndex - 1;
		if(currentIndex < 0){
			currentIndex = 0;
		}
		HashMap map = (HashMap) owner.layout.messages.get(currentIndex);
		String msg = (String) map.get("msg");
		if("jjmessage".equals(msg)){
			// Removing the entry shifts later ones down. showMessage is called with the same
			// index, and currentIndex is then lowered by one to match.
			owner.layout.messages.remove(currentIndex);
			owner.layout.showMessage(currentIndex);
			owner.layout.currentIndex--;
		}else{
			// A zero delay posts scrollRunnable to run on the next pass of the handler's queue.
			owner.layout.handler.postDelayed(owner.layout.scrollRunnable, 0);
			owner.layout.titleView.setVisibility(View.INVISIBLE);
		}
	}

}
