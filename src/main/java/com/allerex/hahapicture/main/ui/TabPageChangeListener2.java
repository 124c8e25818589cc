/*
 * Page-change listener for the two-tab pager. On a page change it highlights the selected tab
 * label and sets both adapters' mode. It then reloads data and slides the cursor image between the
 * tabs over 300 ms. Only onPageSelected does anything.
 */
package com.allerex.hahapicture.main.ui;

import android.view.animation.TranslateAnimation;

import com.allerex.hahapicture.R;

public class TabPageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final HaHaPictureMainActivity activity;
	/**
	 * Indicator x for tab 1, computed once in the constructor, so later changes to the activity
	 * fields are not seen. For example, a start x of 40 and padding of 20 give 100.
	 */
	int indicatorOffset;

	public TabPageChangeListener2(HaHaPictureMainActivity activity) {
		super();
		this.activity = activity;
		indicatorOffset = activity.cursorStartX * 2 + activity.tabPadding;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		TranslateAnimation animation = null;
		// Both labels are reset to the normal color first, so only the chosen one ends up
		// highlighted.
		activity.tabText1.setTextColor(activity.getResources().getColor(
				R.color.haha_title_tab_name));
		activity.tabText2.setTextColor(activity.getResources().getColor(
				R.color.haha_title_tab_name));
		if (activity.currentTab != position) {
			switch (position) {
			case 0:
				if (activity.currentTab == 1) {
					// Slides from the tab 1 offset back to x 0.
					animation = new TranslateAnimation(
							indicatorOffset, 0f, 0f, 0f);
				}
				activity.tabText1.setTextColor(activity.getResources()
						.getColor(R.color.haha_title_background));
				break;

			case 1:
				if (activity.currentTab == 0) {
					// Slides from cursorStartX out to the tab 1 offset.
					animation = new TranslateAnimation(activity.cursorStartX,
							indicatorOffset, 0f, 0f);
				}
				activity.tabText2.setTextColor(activity.getResources().getColor(
						R.color.haha_title_background));
				break;
			}
			// currentTab is updated before setMode and loadData so both see the new tab.
			activity.currentTab = position;
			activity.adapter1.setMode(activity.currentTab);
			activity.adapter2.setMode(activity.currentTab);
			activity.loadData();
			// setFillAfter keeps the indicator at its end position once the 300 ms animation
			// finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			activity.cursorImage.startAnimation(animation);
		}
	}
}
