package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends android.support.v4.view.ad {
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
	public Parcelable a() {
		return null;
	}

	@Override
	public Object a(View view, int position) {
		((ViewPager) view).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void a(Parcelable p, ClassLoader l) {
	}

	@Override
	public void a(View view) {
	}

	@Override
	public void a(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(position));
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public int b() {
		return views.size();
	}

	@Override
	public void b(View arg0) {
	}
}
