/*
 * Listener for the header loading view's first image: each time its animation repeats, the image
 * switches to the next frame drawable given by nextFrame.
 */
package com.allerex.hahapicture.main.widget;

import android.view.animation.Animation;

class HeaderFirstFrameListener
  implements Animation.AnimationListener
{
  final HeaderLoadingAnimationView owner;

  HeaderFirstFrameListener(HeaderLoadingAnimationView owner)
  {
    this.owner = owner;
  }

  public void onAnimationEnd(Animation animation)
  {
  }

  public void onAnimationRepeat(Animation animation)
  {
    // Because nextFrame is shared with the second image's listener, both images draw frames from
    // the same sequence.
    this.owner.firstImage.setImageResource(this.owner.nextFrame());
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
