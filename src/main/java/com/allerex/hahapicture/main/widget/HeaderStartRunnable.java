package com.allerex.hahapicture.main.widget;

import android.view.View;

import com.allerex.hahapicture.R;

class HeaderStartRunnable
  implements Runnable
{
  final HeaderLoadingAnimationView owner;

  HeaderStartRunnable(HeaderLoadingAnimationView owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // frame is then set to loading2 so later nextFrame calls continue from it.
    this.owner.secondImage.setVisibility(View.VISIBLE);
    this.owner.secondImage.startAnimation(this.owner.secondSet);
    this.owner.frame = R.drawable.loading2;
  }
}
