/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the page's view
 * to the pager and returns that same view, so the identity check in isViewFromObject matches it.
 * destroyItem removes it by position. No state is saved or restored.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter
{
	/**
	 * Each element is cast to View, so the list must hold views only.
	 */
	public List pages;
	final HaHaPictureMainActivity_bak activity;	
		
	public TabPagerAdapter( HaHaPictureMainActivity_bak activity,List pages )
	{
		this.activity = activity;
		this.pages = pages;
	}
	
	@Override
	public int getCount()
	{
		return this.pages.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) 
	{
		((ViewPager)arg0).addView((View)this.pages.get(arg1),0);			
	
		return this.pages.get(arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2)
	{
		((ViewPager)arg0).removeView((View)this.pages.get(arg1));	
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return (arg0==arg1);
	}

	@Override
	public Parcelable saveState() 
	{
		// Returning null means the pager keeps no adapter state across recreation.
		return null;
	}

	@Override
	public void startUpdate(View container) 
	{
	}

	@Override
	public void finishUpdate(View container)
	{
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1)
	{
		
	}
	
}
