/*
 * Posted after a tap on a gif still loading; if its progress has not moved since, resets it to
 * zero so a later tap restarts the load.
 */
package com.allerex.hahapicture.main.adapter;

class DelayedOpenRunnable implements Runnable {
	final int position;
	final ImageClickListener owner;
	
	DelayedOpenRunnable(ImageClickListener aowner, int aposition) {
		this.owner = aowner;
		this.position = aposition;
	}
	
	@Override
    public void run() {
		if (position == owner.holder.gifProgress.getProgress() && owner.adapter.imageLoader != null)
		{
			owner.holder.gifProgress.setProgress(0);
		}
    }
	
}
