package com.daldemex.iov.views;

/**
 * Wheel changed listener interface.
 * <p>The onWheelChanged() method is called whenever the current wheel item is changed.
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when the current item is changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of the current item
	 * @param newValue the new value of the current item
	 */
	void onWheelChanged(WheelViewNoBG wheel, int oldValue, int newValue);
}
