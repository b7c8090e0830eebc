/*
 * Builds touch gestures for tests as MotionEvents in window coordinates and sends them to the
 * view's root view, so the window's own hit-testing routes them to whatever lies under the point.
 * drag and tap give every event of a gesture the same down time, and send obtains, dispatches and
 * recycles each event in turn.
 */
package com.daldemex.iov.host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


/**
 * A finger on the screen, for what the host's tap and item can't do: pull a page down, swipe a list row,
 * slide a switch, touch a row of a list that reads touches itself. Events go through the view's window.
 */
public final class Touch {

    private Touch() {
    }

    /** Puts a finger at (fx, fy) of the view (0..1 of its width and height) and drags it by dx, dy pixels. */
    public static void drag(View view, float fx, float fy, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // fx and fy are fractions of the view's size, added to its place in the window: a view at
        // window x 100 with width 200 and fx 0.6 starts the finger at 100 + 120 = 220.
        float x = at[0] + view.getWidth() * fx, y = at[1] + view.getHeight() * fy;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        send(root, t, t, MotionEvent.ACTION_DOWN, x, y);
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // Ten moves 20 ms apart split the drag evenly: dx -300 steps by -30 pixels, the last
            // move reaches x - 300 at t + 200, and the up follows at t + 220.
            send(root, t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
        }
        send(root, t, t + (steps + 1) * 20, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A short touch at the centre of the view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        send(view.getRootView(), t, t, MotionEvent.ACTION_DOWN, x, y);
        send(view.getRootView(), t, t + 50, MotionEvent.ACTION_UP, x, y);
    }

    private static void send(View root, long down, long at, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }
}
