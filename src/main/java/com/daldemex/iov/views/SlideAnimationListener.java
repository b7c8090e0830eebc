/*
 * Chains two animations on one view: when the first ends, the stored animation is started on the
 * same view. The owning menu and the slide's start and end offsets are kept alongside.
 */
package com.daldemex.iov.views;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener
  implements Animation.AnimationListener
{
  final BottomMenu menu;
  final View view;
  /**
   * Start and end offsets of the slide, stored with the next animation to run.
   */
  final float fromX;
  final float toX;
  final float fromY;
  final float toY;
  final Animation animation;
  
  SlideAnimationListener(BottomMenu menu, View view, float fromX, float toX, float fromY, float toY, Animation animation)
  {
    this.menu = menu;
    this.view = view;
    this.fromX = fromX;
    this.toX = toX;
    this.fromY = fromY;
    this.toY = toY;
    this.animation = animation;
  }
  
  @Override
  public void onAnimationEnd(Animation endedAnimation)
  {
    this.view.getWidth();
    this.view.getHeight();
    // For fromX 0, toX 100 and a left edge of 20, this gives 20 + (0 - 100) = -80.
    int left = this.view.getLeft() + (int)(this.fromX - this.toX);
    int top = this.view.getTop() + (int)(this.fromY - this.toY);
    // Clears the finished animation before starting the stored one, so the view switches straight
    // to the next animation.
    this.view.clearAnimation();
    this.view.startAnimation(this.animation);
  }
  
  @Override
  public void onAnimationRepeat(Animation repeatedAnimation) {}
  
  @Override
  public void onAnimationStart(Animation startedAnimation) {}
}
