/*
 * Reacts to pager page changes by recording the new tab, switching both adapters' modes and
 * reloading data. It also builds an indicator slide between tabs 0 and 1.
 */
package com.allerex.hahapicture.main.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabPageChangeListener implements OnPageChangeListener 
{
	final HaHaPictureClassifyActivity activity;
	
	int indicatorOffset;
	
	public TabPageChangeListener(HaHaPictureClassifyActivity activity) 
	{
		this.activity = activity;
		// Computed once here: refreshCount 10 and currentPage 5 give 25, and later changes to
		// those fields do not alter it.
		indicatorOffset = activity.refreshCount * 2 + activity.currentPage;
	}
	@Override
	public void onPageSelected(int page) 
	{
		Animation animation = null;
		// Selecting the tab already recorded in tabIndex does nothing.
		if( activity.tabIndex != page )
		{
			switch (page) 
			{
			case 0:
				if( activity.tabIndex == 1 )
				{
					animation = new TranslateAnimation(indicatorOffset, 0, 0, 0);
				}
				break;
			case 1:
				if( activity.tabIndex == 0 )
				{
					animation = new TranslateAnimation(activity.refreshCount, indicatorOffset, 0, 0);
				}
				break;
			default:
				break;
			}
			activity.tabIndex = page;
			activity.noteAdapter.setMode(activity.tabIndex);
			activity.offlineAdapter.setMode(activity.tabIndex);
			activity.refreshData();
			animation.setFillAfter(true);
			animation.setDuration(300);
		}
	}

	@Override
	public void onPageScrollStateChanged(int value) {}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {}

}
