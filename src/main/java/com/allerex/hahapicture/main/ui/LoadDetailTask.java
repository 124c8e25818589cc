/*
 * Fetches the user's info and posts message 12 to the main handler. The payload is null when
 * userId is null or "0", or when the query throws, and the handler treats a null payload as a
 * reset to the default name and portrait.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Message;

import com.allerex.hahapicture.main.data.MediaItem;

class LoadDetailTask implements Runnable
{
	final HaHaPictureMainActivity activity;
	
	LoadDetailTask(HaHaPictureMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		MediaItem userInfo = null;
		try
		{
			if(activity.userId != null && !activity.userId.equals("0"))
				userInfo = activity.noteDataManager.queryUserInfo(activity, activity.userId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Message msg = activity.mainHandler.obtainMessage(12);
		msg.obj = userInfo;
		msg.sendToTarget();
	}
}
