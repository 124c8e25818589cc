/*
 * Hooks the navigation drawer so that each time the drawer finishes opening, the main activity's
 * note list is synced; closing does nothing extra.
 */
package com.allerex.hahapicture.main.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle
{
	final HaHaPictureMainActivity activity;
	
	/**
	 * Callbacks go to the first activity, while the host activity, layout and the three resource
	 * ids go unchanged to the support-library toggle.
	 */
	DrawerToggle(HaHaPictureMainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, int openId, int closeId, int theTextId)
	{
		super(hostActivity, drawerLayout, openId, closeId, theTextId);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView)
	{
		activity.syncNoteList();
	}

	@Override
	public void onDrawerClosed(View drawerView) {}
}
