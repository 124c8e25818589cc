package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ad;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends ad 
{
	final HaHaPictureClassifyActivity activity;
	
	public List views;
	
	public ViewPagerAdapter(HaHaPictureClassifyActivity activity, List views) 
	{
		this.activity = activity;
		this.views = views;
	}
	/**
	 * No state is saved, and the restore override below ignores what it gets.
	 */
	@Override
	public Parcelable a()
	{
		return null;
	}
	
	/**
	 * Inserts the view at child index 0 and returns the view itself. The identity check below
	 * matches a view only to the object returned here.
	 */
	@Override
	public Object a(View container, int position) 
	{
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void a(Parcelable state, ClassLoader loader){}

	@Override
	public void a(View container){}

	@Override
	public void a(View container, int position, Object object)
	{
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean a(View view, Object object)
	{
		return view == object;
	}

	/**
	 * The count comes from the views list, which is held by reference.
	 */
	@Override
	public int b()
	{
		return views.size();
	}

	@Override
	public void b(View container){}

}
