/*
 * Reacts only to the end of an animation, by invalidating the bottom menu; the start and repeat
 * callbacks do nothing.
 */
package com.daldemex.iov.views;

import android.view.animation.Animation;

class BottomMenuScaleListener
  implements Animation.AnimationListener
{
  final BottomMenu menu;
  
  BottomMenuScaleListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The moved view springs back when the animation ends, so the bar is redrawn.
    this.menu.invalidate();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
