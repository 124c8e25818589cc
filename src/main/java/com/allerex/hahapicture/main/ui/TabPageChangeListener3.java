/*
 * ViewPager listener for HaHaPictureRandomActivity: when a page other than the current tabIndex is
 * selected, it colours the chosen tab label, stores the new index in the activity and both
 * adapters, calls reload, and slides cursorImage over 300 ms. Scroll callbacks do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.allerex.hahapicture.R;

public class TabPageChangeListener3 implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final HaHaPictureRandomActivity activity;
	/**
	 * parent of this  is HaHaPictureRandomActivity
	 */
	
    int offset;
	
    public TabPageChangeListener3(HaHaPictureRandomActivity activity){
    	this.activity = activity;
        // offset is fixed at construction, so cursorOffsetX and cursorBaseOffset must already be
        // set; e.g. 40 and 10 give 40 * 2 + 10 = 90.
        offset = this.activity.cursorOffsetX * 2 + this.activity.cursorBaseOffset;
    }
 
    @Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int i, float percent, int offsetPx) {
	}

    @Override
    public void onPageSelected(int position) {
    	Animation animation = null;
    	// Both labels revert to the normal colour first, even when the selected page equals
    	// tabIndex and nothing else happens.
    	this.activity.tabOneText.setTextColor(this.activity.getResources().getColor(R.color.haha_title_tab_name));
    	this.activity.tabTwoText.setTextColor(this.activity.getResources().getColor(R.color.haha_title_tab_name));
    	if (this.activity.tabIndex != position) {
	        switch (position) {
	            case 0:
	            	// The slide back to 0 starts at offset only when coming from tab 1; from any
	            	// other index animation stays null.
	            	if (this.activity.tabIndex == 1) {
	            		animation = new TranslateAnimation(offset,0,0,0);
	            	}
	            	this.activity.tabOneText.setTextColor(this.activity.getResources().getColor(R.color.haha_title_background));
	                break ;
	            case 1:
	                if (this.activity.tabIndex == 0) {
	                	// From tab 0 to tab 1 the slide runs from cursorOffsetX to offset, e.g. 40
	                	// to 90 with the numbers above.
	                	animation = new TranslateAnimation(this.activity.cursorOffsetX,offset,0,0);
	                }
                	this.activity.tabTwoText.setTextColor(this.activity.getResources().getColor(R.color.haha_title_background));
	                break ;
	            default:
	                break ;
	        }
	        // tabIndex is updated before setMode and reload so both see the newly selected page.
	        this.activity.tabIndex = position;
	        this.activity.secondTabAdapter.setMode(this.activity.tabIndex);
	        this.activity.firstTabAdapter.setMode(this.activity.tabIndex);

	        this.activity.reload();
	        
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            this.activity.cursorImage.startAnimation(animation);
    	}
    }
}
