/*
 * Pages through a fixed list of views, one page per element, and keys each page by the view
 * itself.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter 
{
	final HaHaPictureClassifyActivity activity;
	
	public List views;
	
	public ViewPagerAdapter(HaHaPictureClassifyActivity activity, List views) 
	{
		this.activity = activity;
		this.views = views;
	}
	@Override
	public Parcelable saveState()
	{
		// No state is saved, so restoreState has nothing to read back.
		return null;
	}
	
	@Override
	public Object instantiateItem(View container, int position) 
	{
		((ViewPager) container).addView((View) views.get(position), 0);
		// Returning the view as the key lets the identity check in isViewFromObject match it to
		// the page added just before.
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader){}

	@Override
	public void startUpdate(View container){}

	@Override
	public void destroyItem(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public void finishUpdate(View container){}

}
