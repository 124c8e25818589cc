/*
 * Slides a cursor image under three tab titles when the ViewPager selects a page, and highlights
 * the selected title. The slide distances are computed once in the constructor from the activity's
 * cursorOffset and cursorWidth, so those must be set before this listener is built. For example,
 * an offset of 10 and a width of 100 give 120 for the second tab and 240 for the third. Each
 * animation starts from the position of the previously selected tab, so currentTabIndex is read
 * before it is updated.
 */
package com.allerex.hahapicture.main.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.allerex.hahapicture.R;

public class TabPageChangeListener4 implements OnPageChangeListener
{
	final HaHaPictureMainActivity_bak activity;
	
	/**
	 * Distance to the second tab: one cursor width plus the margin on each side.
	 */
	int slideOffset1;
	int slideOffset2;
	
	public TabPageChangeListener4( HaHaPictureMainActivity_bak activity )
	{
		this.activity = activity;
		this.slideOffset1 = this.activity.cursorOffset * 2 + this.activity.cursorWidth;
		this.slideOffset2 = this.slideOffset1 * 2;
	}
		
	@Override
	public void onPageSelected(int arg0)
	{
		Animation animation = null;
		// All titles are reset before the selected one is recolored, so only one stays
		// highlighted.
		this.activity.tabTitle1.setTextColor(this.activity.getResources().getColor(R.color.haha_title_tab_name));
		this.activity.tabTitle2.setTextColor(this.activity.getResources().getColor(R.color.haha_title_tab_name));
		this.activity.tabTitle3.setTextColor(this.activity.getResources().getColor(R.color.haha_title_tab_name));
				
		// Slide the tab cursor from the previous tab to the selected one
		switch (arg0) 
		{
		case 0:
		{
			// Page 0 animates back to x 0. Pages 1 and 2, when left from page 0, start at
			// cursorOffset instead.
			if (this.activity.currentTabIndex == 1)
			{
				animation = new TranslateAnimation(this.slideOffset1, 0, 0, 0);
			}
			else if (this.activity.currentTabIndex == 2)
			{
				animation = new TranslateAnimation(this.slideOffset2, 0, 0, 0);
			}
			this.activity.tabTitle1.setTextColor(this.activity.getResources().getColor(R.color.haha_title_background));			
		}
			break;
		case 1:
		{
			if (this.activity.currentTabIndex == 0)
			{
				animation = new TranslateAnimation(this.activity.cursorOffset, this.slideOffset1, 0, 0);
			}
			else if (this.activity.currentTabIndex == 2)
			{
				animation = new TranslateAnimation(this.slideOffset2, this.slideOffset1, 0, 0);
			}
			this.activity.tabTitle2.setTextColor(this.activity.getResources().getColor(R.color.haha_title_background));
		}
			break;
		case 2:
		{
			if (this.activity.currentTabIndex == 0)
			{
				animation = new TranslateAnimation(this.activity.cursorOffset, this.slideOffset2, 0, 0);
			}
			else if (this.activity.currentTabIndex == 1)
			{
				animation = new TranslateAnimation(this.slideOffset1, this.slideOffset2, 0, 0);
			}
			this.activity.tabTitle3.setTextColor(this.activity.getResources().getColor(R.color.haha_title_background));
		}
			break;
		default:
			break;
		}
		// Updated only after the animation is chosen, because the start point depends on the old
		// index. firstAdapter is then told the new tab.
		this.activity.currentTabIndex = arg0;		
		this.activity.firstAdapter.setTabIndex(this.activity.currentTabIndex);
				
		// fillAfter keeps the cursor at the end position once the 300 ms slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(300);
		this.activity.cursorImage.startAnimation(animation);	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2){}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}
}
