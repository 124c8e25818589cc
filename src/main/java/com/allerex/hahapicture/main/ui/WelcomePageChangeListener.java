package com.allerex.hahapicture.main.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

class WelcomePageChangeListener implements OnPageChangeListener {
final WelcomeActivity activity;
	WelcomePageChangeListener(WelcomeActivity wa)
	{
		activity = wa;
	}
	/**
	 * Keeps currentPage and the checked indicator in step with position. enterButton is visible
	 * only at position 4 and invisible elsewhere.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.pageGroup.check(activity.pageGroup.getChildAt(position).getId());
		if(position == 4)
			activity.enterButton.setVisibility(View.VISIBLE);
		else
			activity.enterButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
