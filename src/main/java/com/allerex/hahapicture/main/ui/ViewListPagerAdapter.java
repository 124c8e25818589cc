/*
 * PagerAdapter over a fixed list of views: each page is the view at its position, added to the
 * ViewPager when instantiated and removed when destroyed. saveState returns null and restoreState,
 * startUpdate and finishUpdate do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter {
	final HaHaPictureRandomActivity activity;
	/**
	 * parent of this  is HaHaPictureRandomActivity
	 */
	
	public List views;

	public ViewListPagerAdapter(HaHaPictureRandomActivity haHaPictureRandomActivity, List list) {
		activity = haHaPictureRandomActivity;
		views = list;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) views.get(position), 0);
		// The view itself is returned as the page key, which isViewFromObject then matches by
		// identity.
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable p, ClassLoader l) {
	}

	@Override
	public void startUpdate(View view) {
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// Page count follows the current size of views; each element must be a View, or the casts
		// above throw.
		return views.size();
	}

	@Override
	public void finishUpdate(View arg0) {
	}
}
