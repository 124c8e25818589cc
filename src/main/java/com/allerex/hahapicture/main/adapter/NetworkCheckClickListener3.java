/*
 * On a click, asks NetworkUtils whether the adapter's context has a connection.
 */
package com.allerex.hahapicture.main.adapter;

import android.view.View;

import com.allerex.hahapicture.network.NetworkUtils;

class NetworkCheckClickListener3 implements View.OnClickListener
{
	final PersonCenterAdapter2 owner;

	NetworkCheckClickListener3(PersonCenterAdapter2 owner)
	{
		this.owner = owner;
	}

	public void onClick(View v)
	{
		if (!NetworkUtils.checkConnected(owner.context))
		{
		}
	}
}
