/*
 * PullListener whose start and end callbacks do nothing, keeping its owner without using it.
 */
package com.allerex.hahapicture.main.widget;

class NoOpPullListener
  implements PullListener
{
  final CopyOfPullDownView owner;

  NoOpPullListener(CopyOfPullDownView owner)
  {
    this.owner = owner;
  }

  public void onPullEnd()
  {
  }

  public void onPullStart()
  {
  }
}
