package com.allerex.hahapicture.adapter;

/**
 * Item count plus lookup of items by position for a list.
 */
public interface ItemSource {
	/**
	 * 获得item个数
	 */
	public int getCount();
	/**
	 * 获得item对象
	 * @param position
	 */
	public Object getItem(int position);
}
