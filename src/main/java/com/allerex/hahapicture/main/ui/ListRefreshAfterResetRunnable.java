package com.allerex.hahapicture.main.ui;

import com.allerex.hahapicture.R;
import com.allerex.hahapicture.util.AnimationHelper;

/**
 * Posted 500 ms after message 9. Same rules as ListRefreshRunnable, but checked against adapter1's
 * beans.
 */
class ListRefreshAfterResetRunnable implements Runnable
{
	// MainHandler gives type 2 to the have-new and no-new texts of a refresh.
	private static final int TOAST_TYPE_HAVE_NEW = 2;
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
				if(mainHandler.activity.adapter1.getNotes() != null && mainHandler.activity.adapter1.getNotes().size() > 0)
				{
					mainHandler.toastMessage = String.format(mainHandler.activity.getResources().getString(R.string.publish_toast_have_new_note), count);
				}
			}
			else
			{
				if(mainHandler.activity.adapter1.getNotes() == null || mainHandler.activity.adapter1.getNotes().size() == 0)
				{
					mainHandler.toastMessage = mainHandler.activity.getResources().getString(R.string.publish_toast_net_error);
				}
			}
		}
		else
		{
			if(connected)
			{
				if(mainHandler.activity.adapter1.getNotes() == null || mainHandler.activity.adapter1.getNotes().size() == 0)
				{
					mainHandler.toastMessage = "";
				}
			}
			else
			{
				if(mainHandler.activity.adapter1.getNotes() == null || mainHandler.activity.adapter1.getNotes().size() == 0)
					mainHandler.toastMessage = mainHandler.activity.getResources().getString(R.string.publish_toast_net_error);
			}
		}
		// An empty string suppresses the toast.
		if(!mainHandler.toastMessage.equals(""))
		{
			// The have-new type is shown only when online with beans or offline without beans;
			// every other type is always shown.
			if(type == TOAST_TYPE_HAVE_NEW)
			{
				if(connected)
				{
					if(mainHandler.activity.adapter1 != null && mainHandler.activity.adapter1.getNotes() != null && mainHandler.activity.adapter1.getNotes().size() > 0)
					{
						showNoteToast();
					}
				}
				else
				{
					if(mainHandler.activity.adapter1 == null || mainHandler.activity.adapter1.getNotes() == null || mainHandler.activity.adapter1.getNotes().size() == 0)
					{
						showNoteToast();
					}
				}
			}
			else
			{
				showNoteToast();
			}
		}
	}

	/**
	 * Shows mainHandler.toastMessage in the tip marquee. A non-zero count, and type 1, use the
	 * plain long text. Type 3 uses the clickable hint.
	 */
	private void showNoteToast()
	{
		// The reset runs on every path. This includes an unmatched type with a zero count, which
		// then shows no text at all.
		mainHandler.activity.tipLayout.clearMessages();
		if (count > 0) {
			AnimationHelper.showTextLong(mainHandler.activity, mainHandler.activity.tipMarqueeText, mainHandler.toastMessage);
		} else {
			if (type == 1) {
				AnimationHelper.showTextLong(mainHandler.activity, mainHandler.activity.tipMarqueeText, mainHandler.toastMessage);
			} else if (type == 3) {
				AnimationHelper.showHintWithClick(mainHandler.activity, mainHandler.activity.tipMarqueeText, mainHandler.toastMessage);
			} else if (type == 2) {
				// In type 2 the connection picks the style: online, the no-new text gets the
				// clickable hint. Any other type with a zero count shows nothing.
				if (!connected) {
					AnimationHelper.showTextLong(mainHandler.activity, mainHandler.activity.tipMarqueeText, mainHandler.toastMessage);
				} else {
					AnimationHelper.showHintWithClick(mainHandler.activity, mainHandler.activity.tipMarqueeText, mainHandler.toastMessage);
				}
			}
		}
	}
}
