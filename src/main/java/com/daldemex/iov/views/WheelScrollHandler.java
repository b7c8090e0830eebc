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
    int i = this.wheelView.scroller.getCurrY();
    // The scroller reports absolute positions; only the change since the previous message is
    // applied to the wheel.
    int j = this.wheelView.lastScrollY - i;
    this.wheelView.lastScrollY = i;
    if (j != 0) {
      this.wheelView.doScroll(j);
    }
    // Stopping within one pixel of the target avoids extra frames that would not move anything.
    if (Math.abs(i - this.wheelView.scroller.getFinalY()) < 1)
    {
      this.wheelView.scroller.getFinalY();
      this.wheelView.scroller.forceFinished(true);
    }
    // Message code 0 triggers justify after the fling ends; any other code ends scrolling.
    if (!this.wheelView.scroller.isFinished()) {
      this.wheelView.animationHandler.sendEmptyMessage(message.what);
    } else if (message.what == 0) {
      this.wheelView.justify();
    } else {
      this.wheelView.finishScrolling();
    }
  }
}
