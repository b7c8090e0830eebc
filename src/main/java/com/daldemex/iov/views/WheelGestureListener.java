/*
 * Turns touch gestures into wheel motion. A drag scrolls the wheel directly, and a fling starts
 * the scroller and posts a scroll message for the handler to animate. A touch during scrolling
 * stops it.
 */
package com.daldemex.iov.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final WheelViewNoBG wheelView;
  
  WheelGestureListener(WheelViewNoBG wheelView)
  {
    this.wheelView = wheelView;
  }
  
  @Override
  public boolean onDown(MotionEvent event)
  {
    // A touch stops motion and drops pending messages only while a scroll is in progress;
    // otherwise it returns false.
    if (this.wheelView.isScrollingPerformed)
    {
      this.wheelView.scroller.forceFinished(true);
      this.wheelView.clearMessages();
      return true;
    }
    return false;
  }
  
  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // Absolute scroll position: item 3 at height 40 with offset 10 gives 130. The handler measures
    // later deltas from this value.
    this.wheelView.lastScrollY = (this.wheelView.scrollingOffset + this.wheelView.currentItem * this.wheelView.getItemHeight());
    int maxY;
    if (this.wheelView.isCyclic) {
      maxY = Integer.MAX_VALUE;
    } else {
      // A non-cyclic wheel bounds the fling to 0 through count times height, for example 10 items
      // of 40 give 0 to 400; a cyclic wheel uses ±Integer.MAX_VALUE.
      maxY = this.wheelView.adapter.getItemsCount() * this.wheelView.getItemHeight();
    }
    int minY = this.wheelView.isCyclic ? -maxY : 0;
    // Velocity is negated and halved, so the fling runs against the finger's Y direction at half
    // speed.
    this.wheelView.scroller.fling(0, this.wheelView.lastScrollY, 0, (int)(-velocityY) / 2, 0, 0, minY, maxY);
    this.wheelView.setNextMessage(WheelViewNoBG.MESSAGE_SCROLL);
    return true;
  }
  
  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    this.wheelView.startScrolling();
    // Negates distanceY so the wheel follows the finger.
    this.wheelView.doScroll((int)(-distanceY));
    return true;
  }
}
