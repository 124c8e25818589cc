/*
 * Shows the handler's toastText in the marquee tip, reading it when run; message 9 posts this
 * runnable. When scrollTipLayout holds messages it also passes permanentTipText to
 * showTextAndHide, otherwise it calls showTextLong.
 */
package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.util.AnimationHelper;

class OfflineHintRunnableCopy implements Runnable
{
	final OfflineActivityHandler handler;
			
	OfflineHintRunnableCopy( OfflineActivityHandler handler )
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
