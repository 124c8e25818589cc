/*
 * Callback interface with one no-argument method, onLoadMore.
 */
package com.allerex.hahapicture.main.widget;

public abstract interface LoadMoreListener
{
  public abstract void onLoadMore();
}
