/*
 * Keeps a reference to the main activity and receives query results through QueryCallback, but
 * takes no action on the token, cookie or cursor it is given.
 */
package com.allerex.hahapicture.main.ui;

import android.database.Cursor;

import com.allerex.hahapicture.main.query.QueryCallback;

public class MainActivityCursorCallbackCopy implements QueryCallback
{
	final HaHaPictureMainActivity_bak activity;
	
	public MainActivityCursorCallbackCopy(HaHaPictureMainActivity_bak activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onQueryResult(int token, Object cookie, Cursor cursor) 
	{
	}
}
