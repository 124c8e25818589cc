/*
 * Shows the handler's toastText in the marquee tip, reading it when run rather than when posted.
 * When scrollTipLayout holds messages it calls showTextAndHide and also passes permanentTipText;
 * otherwise it uses showTextLong.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class OfflineHintRunnable implements Runnable
{
	final OfflineActivityHandler handler;
			
	OfflineHintRunnable( OfflineActivityHandler handler )
	{
		this.handler=handler;
	}
	
	@Override
	public void run()
	{
		int showCount=this.handler.activity.scrollTipLayout.getMessageCount();
		if(showCount>0)
		{
			AnimationHelper.showTextAndHide(this.handler.activity,this.handler.activity.marqueeTip,this.handler.toastText,this.handler.activity.permanentTipText);
		}
		else
		{
			AnimationHelper.showTextLong(this.handler.activity,this.handler.activity.marqueeTip,this.handler.toastText);
		}
	}
}
