/*
 * An item-count and item-lookup source that also holds a Context, inherited from ContextLauncher,
 * for starting activities.
 */
package com.allerex.hahapicture.base;

import android.content.Context;

import com.allerex.hahapicture.adapter.ItemSource;

public abstract class BaseItemSource extends ContextLauncher implements ItemSource {

	public BaseItemSource(Context context) {
		super(context);
	}
	
}
