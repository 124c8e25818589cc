/*
 * Callback interface with two no-argument methods, onPullStart and onPullEnd.
 */
package com.allerex.hahapicture.main.widget;

public abstract interface PullListener
{
  public abstract void onPullEnd();

  public abstract void onPullStart();
}
