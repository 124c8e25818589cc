/*
 * Pager adapter over a fixed list of page views. Each position maps to the view at that index,
 * which is added to or removed from the ViewPager as pages come and go. The view itself serves as
 * the page key. No state is saved or restored.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class NoteViewPagerAdapter extends android.support.v4.view.PagerAdapter {

	final HaHaPictureMainActivity activity;

	// 界面列表
	public List views;

	public NoteViewPagerAdapter(HaHaPictureMainActivity activity, List mListViews) {
		super();
		this.activity = activity;
		views = mListViews;
	}

	/**
	 * 从ViewPager中删除集合中对应索引号的view对象
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));

	}

	@Override
	public void finishUpdate(View container) {
	}

	/**
	 * 这个方法返回集合中对象的数目
	 */
	@Override
	public int getCount() {
		// Page count follows the list size, so changing views requires notifyDataSetChanged on
		// this adapter.
		return views.size();
	}

	/**
	 * 这个方法用于实例化ViewPager中的view对象
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	/**
	 * 
	 * 这个方法用于判断是否是由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the view itself as the key object.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
