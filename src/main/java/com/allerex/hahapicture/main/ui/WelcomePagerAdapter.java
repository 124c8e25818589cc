/*
 * Serves a list of prebuilt views to the welcome ViewPager. instantiateItem adds the view for a
 * position and returns that view as the page key, and destroyItem removes it again. Saving and
 * restoring state do nothing, so pages always come from the list.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
	final WelcomeActivity activity;
	/**
	 * Raw list whose elements must be Views, since instantiateItem and destroyItem cast them;
	 * setPages replaces it without notifying the pager.
	 */
	private List			pages	= null;

	public WelcomePagerAdapter(WelcomeActivity wa,List pagers) {
		activity = wa;
		pages = pagers;
	}

	@Override
	public Parcelable saveState() {

		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {

		// The key from instantiateItem is the page view itself, so a page matches only when both
		// refer to the same instance.
		return container == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		// The page count follows the list size, and an empty list shows no pages.
		return pages.size();
	}

	public void setPages(List pages) {
		this.pages = pages;
	}
}
