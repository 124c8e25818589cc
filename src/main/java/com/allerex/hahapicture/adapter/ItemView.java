package com.allerex.hahapicture.adapter;

import android.view.View;

/**
 * Creates one row view, which bindItem then fills from an item.
 */
public interface ItemView {

	/**
	 * Create view for item
	 * @see #bindItem(View, Object)
	 */
	public View createView();
	
	/**
	 * Bind item with view
	 * @param view The view be created
	 * @param item The original data object
	 */
	public void bindItem(View view, Object item);
}
