/*
 * Callback interface with one no-argument method, onDismiss.
 */
package com.allerex.hahapicture.main.widget;

public abstract interface DismissListener
{
  public abstract void onDismiss();
}
