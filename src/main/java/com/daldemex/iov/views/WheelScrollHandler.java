/*
 * Animates a fling frame by frame. Each message advances the scroller and scrolls the wheel by the
 * change since the last frame, then reposts itself until the scroller finishes.
 */
package com.daldemex.iov.views;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler
  extends Handler
{
  final WheelViewNoBG wheelView;
  
  WheelScrollHandler(WheelViewNoBG wheelView)
  {
    this.wheelView = wheelView;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    this.wheelView.scroller.computeScrollOffset();
    int currY = this.wheelView.scroller.getCurrY();
    // Previous minus current: lastScrollY 130 and currY 100 scroll the wheel by 30.
    int delta = this.wheelView.lastScrollY - currY;
    this.wheelView.lastScrollY = currY;
    if (delta != 0) {
      this.wheelView.doScroll(delta);
    }
    // Forces the scroller to finish once it is less than one pixel from its final Y, ending the
    // loop.
    if (Math.abs(currY - this.wheelView.scroller.getFinalY()) < 1)
    {
      this.wheelView.scroller.forceFinished(true);
    }
    // MESSAGE_SCROLL triggers justify after the fling ends; any other code ends scrolling.
    if (!this.wheelView.scroller.isFinished()) {
      // Reposts the same message code, so the scroll or finish choice made at fling time holds to
      // the end.
      this.wheelView.animationHandler.sendEmptyMessage(message.what);
    } else if (message.what == WheelViewNoBG.MESSAGE_SCROLL) {
      this.wheelView.justify();
    } else {
      this.wheelView.finishScrolling();
    }
  }
}
