package com.allerex.hahapicture.main.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class WelcomePageChangeListener implements OnPageChangeListener {
final WelcomeActivity activity;
	WelcomePageChangeListener(WelcomeActivity wa)
	{
		activity = wa;
	}
	/**
	 * Keeps currentPage and the checked indicator in step with position. enterButton is visible
	 * (0) only at position 4 and invisible (4) elsewhere.
	 */
	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		activity.pageGroup.check(activity.pageGroup.getChildAt(position).getId());
		if(position == 4)
			activity.enterButton.setVisibility(0);
		else
			activity.enterButton.setVisibility(4);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
