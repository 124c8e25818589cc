/*
 * Footer click listener that starts a load-more on the owner when one isn't already running.
 */
package com.allerex.hahapicture.main.widget;

import android.view.View;

class PullDownClickListener2
  implements View.OnClickListener
{
  final CopyOfPullDownView owner;

  PullDownClickListener2(CopyOfPullDownView owner)
  {
    this.owner = owner;
  }

  public void onClick(View view)
  {
    // loadingMore blocks repeat clicks until message 5 of PullDownHandler2 clears it.
    if (!this.owner.loadingMore)
    {
      this.owner.loadingMore = true;
      // 0 is View.VISIBLE.
      this.owner.footerProgress.setVisibility(0);
      this.owner.pullListener.onPullStart();
    }
  }
}
