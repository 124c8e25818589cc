/*
 * Pager adapter over a list of prepared views, one page per entry. instantiateItem adds the view
 * at the given position to the pager and returns that view as the page key, which isViewFromObject
 * matches by identity. destroyItem removes the same view. saveState returns null, and restore,
 * start and finish updates do nothing.
 */
package com.allerex.hahapicture.main.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class TabPagerAdapter2 extends PagerAdapter {
    final HaHaPictureOfflineActivity activity;
    public List views;

    public TabPagerAdapter2(HaHaPictureOfflineActivity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getCount() {
        // The page count follows the current size of views.
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The page key is the view itself, so identity is the right match.
        return arg0 == arg1;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader loader) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position), 0);
        return this.views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override
    public void startUpdate(View container) {
    }
}
