/*
 * Reacts to the pager choosing a page. It recolours the two tab titles, slides the cursor image,
 * and switches both adapters and the offline status to the new tab; only onPageSelected does any
 * work.
 */
package com.allerex.hahapicture.main.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.allerex.hahapicture.R;

public class TabPageChangeListener5 implements OnPageChangeListener {
    final HaHaPictureOfflineActivity activity;
    /**
     * Cursor x position for the second tab, computed once: with cursorOffset 40 and cursorPadding
     * 10 it is 90.
     */
    int tabOffset;

    public TabPageChangeListener5(HaHaPictureOfflineActivity activity) {
        this.activity = activity;
        tabOffset = (activity.cursorOffset * 2) + activity.cursorPadding;
    }

    @Override
    public void onPageScrolled(int positionOffset, float positionOffsetPixels, int positionOffsetPixels1) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // Both titles are reset to the normal colour first; the selected one is then recoloured
        // below.
        activity.tabText1.setTextColor(activity.getResources().getColor(R.color.haha_title_tab_name));
        activity.tabText2.setTextColor(activity.getResources().getColor(R.color.haha_title_tab_name));
        if (activity.currentTab != position) {
            switch (position) {
                case 0:
                    if (activity.currentTab == 1) {
                        // Slides back from the second-tab position to 0.
                        animation = new TranslateAnimation((float) tabOffset, 0.0f, 0.0f, 0.0f);
                    }
                    activity.tabText1.setTextColor(activity.getResources().getColor(R.color.haha_title_background));
                    break;
                case 1:
                    if (activity.currentTab == 0) {
                        // Example: with cursorOffset 40 and tabOffset 90, the cursor moves from 40
                        // to 90.
                        animation = new TranslateAnimation((float) activity.cursorOffset, (float) tabOffset, 0.0f, 0.0f);
                    }
                    activity.tabText2.setTextColor(activity.getResources().getColor(R.color.haha_title_background));
                    break;
            }
            // currentTab is updated before the adapters and updateOfflineStatus run, so they see
            // the new tab.
            activity.currentTab = position;
            activity.noteListAdapter.setMode(activity.currentTab);
            activity.noteGridAdapter.setMode(activity.currentTab);
            activity.updateOfflineStatus();
            // fillAfter keeps the cursor at its end position once the 300 ms slide finishes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            activity.cursorImage.startAnimation(animation);
        }
    }
}
