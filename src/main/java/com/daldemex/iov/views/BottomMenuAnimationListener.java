/*
 * When an animation ends, moves the menu's three buttons from zero to offsets derived from the
 * menu's size, putting trackButton furthest along one axis and the other two buttons beside it.
 */
package com.daldemex.iov.views;

import android.view.animation.Animation;

class BottomMenuAnimationListener
  implements Animation.AnimationListener
{
  final BottomMenu menu;
  
  BottomMenuAnimationListener(BottomMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // For a menu 100 high and 500 wide, riseY is 200 and spreadX 100, so trackButton goes to (0,
    // 200), localButton to (100, 100) and vibrateButton to (-100, 100).
    int riseY = this.menu.getHeight() * 2;
    int spreadX = this.menu.getWidth() / 5;
    this.menu.translateAndSpin(this.menu.trackButton, 0.0F, 0.0F, 0.0F, riseY);
    this.menu.translateAndSpin(this.menu.localButton, 0.0F, spreadX, 0.0F, riseY / 2);
    this.menu.translateAndSpin(this.menu.vibrateButton, 0.0F, -spreadX, 0.0F, riseY / 2);
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation) {}
}
