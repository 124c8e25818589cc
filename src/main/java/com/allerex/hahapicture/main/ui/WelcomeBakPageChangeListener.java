/*
 * Watches the welcome pager. Selecting page index 5, the sixth page, calls markFirstRunDone with
 * false and opens the next screen. Scroll offsets are only logged.
 */
package com.allerex.hahapicture.main.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.allerex.hahapicture.util.AppPrefs;

class WelcomeBakPageChangeListener implements OnPageChangeListener {
final WelcomeActivity_bak activity;
	WelcomeBakPageChangeListener(WelcomeActivity_bak wb)
	{
		activity = wb;
	}
	@Override
	public void onPageSelected(int position) {
		if(position == 5)
		{
			AppPrefs.markFirstRunDone(activity.context,false);
			activity.openNextScreen();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		System.err.println("arg0:"+arg0+"  arg1:"+arg1);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
