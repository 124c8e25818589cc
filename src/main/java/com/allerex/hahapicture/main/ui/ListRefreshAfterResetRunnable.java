package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.R;

/**
 * Posted 500 ms after message 9. Same rules as ListRefreshRunnable, but checked against adapter1's
 * beans.
 */
class ListRefreshAfterResetRunnable implements Runnable
{
	private final MainHandler mainHandler;
	private final int count;
	private final int type;
	private final boolean connected;
	
	ListRefreshAfterResetRunnable(MainHandler mainHandler, int count, int type, boolean connected)
	{
		this.mainHandler = mainHandler;
		this.count = count;
		this.type = type;
		this.connected = connected;
	}
	
	@Override
	public void run()
	{
		// A non-zero count gets the new-note text when online with beans, or the net-error text
		// when offline without beans. A zero count gets "" when online without beans, or net error
		// when offline without beans. Any other case keeps the handler's text.
		if(count != 0)
		{
			if(connected)
			{
				if(mainHandler.activity.adapter1.getBeans() != null && mainHandler.activity.adapter1.getBeans().size() > 0)
				{
					mainHandler.toastMessage = String.format(mainHandler.activity.getResources().getString(R.string.publish_toast_have_new_note), count);
				}
			}
			else
			{
				if(mainHandler.activity.adapter1.getBeans() == null || mainHandler.activity.adapter1.getBeans().size() == 0)
				{
					mainHandler.toastMessage = mainHandler.activity.getResources().getString(R.string.publish_toast_net_error);
				}
			}
		}
		else
		{
			if(connected)
			{
				if(mainHandler.activity.adapter1.getBeans() == null || mainHandler.activity.adapter1.getBeans().size() == 0)
				{
					mainHandler.toastMessage = "";
				}
			}
			else
			{
				if(mainHandler.activity.adapter1.getBeans() == null || mainHandler.activity.adapter1.getBeans().size() == 0)
					mainHandler.toastMessage = mainHandler.activity.getResources().getString(R.string.publish_toast_net_error);
			}
		}
		// An empty string suppresses the toast.
		if(!mainHandler.toastMessage.equals(""))
		{
			// The have-new type is shown only when online with beans or offline without beans;
			// every other type is always shown.
			if(type == Constants.TOAST_TYPE_HAVE_NEW)
			{
				if(connected)
				{
					if(mainHandler.activity.adapter1 != null && mainHandler.activity.adapter1.getBeans() != null && mainHandler.activity.adapter1.getBeans().size() > 0)
					{
						AppUtils.showNoteToast(mainHandler.activity, mainHandler.toastMessage, type);
					}
				}
				else
				{
					if(mainHandler.activity.adapter1 == null || mainHandler.activity.adapter1.getBeans() == null || mainHandler.activity.adapter1.getBeans().size() == 0)
					{
						AppUtils.showNoteToast(mainHandler.activity, mainHandler.toastMessage, type);
					}
				}
			}
			else
			{
				AppUtils.showNoteToast(mainHandler.activity, mainHandler.toastMessage, type);
			}
		}
	}
}
