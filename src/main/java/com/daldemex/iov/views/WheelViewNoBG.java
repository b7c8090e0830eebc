/*
 * Touch events go to a GestureDetector with a WheelGestureListener, and animation messages go to a
 * WheelScrollHandler. Both are built with this view and can reach its package-private state.
 * scrollingOffset is the pixel shift of the drawn items from rest, currentItem is the centered
 * item, and scroller with lastScrollY holds the running animation. doScroll folds whole items of
 * offset into currentItem, justify animates the leftover offset to the nearest item, and
 * finishScrolling zeroes it. Every change of currentItem, whether from a drag or from
 * setCurrentItem, reaches the changing listeners.
 */
package com.daldemex.iov.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择一项，停下时对齐到最近的一项。当前项居中并加深显示，
 * 不绘制背景。
 */
public class WheelViewNoBG extends View {
	/** Scrolling duration */
	private static final int SCROLLING_DURATION = 400;
	/** Minimum delta for scrolling */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** Message code: the fling goes on, then the wheel is justified */
	static final int MESSAGE_SCROLL = 0;
	/** Message code: the justify goes on, then scrolling ends */
	private static final int MESSAGE_JUSTIFY = 1;
	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Text size in sp */
	private static final int TEXT_SIZE = 18;
	/** Space above and below an item's text, in dp */
	private static final int ITEM_PADDING = 10;
	/** Text colors of the other items and of the current one */
	private static final int ITEMS_TEXT_COLOR = 0xFF999999;
	private static final int VALUE_TEXT_COLOR = Color.BLACK;

	/**
	 * May be null; onDraw, onTouchEvent and justify then do nothing.
	 */
	WheelAdapter adapter;
	/**
	 * Inside this class it changes only through setCurrentItem, which rejects indices outside the
	 * adapter's items.
	 */
	int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	boolean isCyclic = false;

	// Scrolling
	boolean isScrollingPerformed;
	/**
	 * A positive value moves every drawn item down. doScroll keeps it below one item height by
	 * moving currentItem, except at the ends of a non-cyclic wheel during a drag.
	 */
	int scrollingOffset;
	Scroller scroller;
	/**
	 * Reset to 0 in justify, because the justify scroll starts at y 0.
	 */
	int lastScrollY;
	/**
	 * setNextMessage clears both message kinds before sending, so at most one animation message is
	 * pending after it.
	 */
	Handler animationHandler = new WheelScrollHandler(this);
	private GestureDetector gestureDetector;

	private Paint itemsPaint;
	private Paint valuePaint;
	private int itemPadding;
	/** The item height the text asks for, used until the view has a height */
	private int textItemHeight;

	/**
	 * Called in the order added; a listener added twice is called twice.
	 */
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelViewNoBG(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public WheelViewNoBG(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelViewNoBG(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// With long press off, a finger held still and then moved still produces scroll events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);

		// For example, 18 sp is 54 px at a text scale of 3.
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE,
				getResources().getDisplayMetrics());
		itemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING,
				getResources().getDisplayMetrics());
		itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(textSize);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		// The copy keeps the size, centered alignment and anti-aliasing. Only the color and the
		// bold typeface differ.
		valuePaint = new Paint(itemsPaint);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics metrics = itemsPaint.getFontMetrics();
		// Text height plus padding above and below. For example, ascent -50, descent 13 and
		// padding 30 give 63 + 60 = 123 px.
		textItemHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + itemPadding * 2;
	}

	/**
	 * Sets the adapter. The wheel moves to the adapter's current item when that one is in range,
	 * and to the last item when the old position is past the new end.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Moves back to the last item first, so a wheel left past the end of a shorter list still
		// shows a real item when the adapter's own current item is out of range.
		if (adapter != null && adapter.getItemsCount() > 0 && currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		if (adapter != null) {
			// The adapter's choice wins when it is in range. For example, old item 7, new count 5
			// and adapter current -1: the first step moves to 4 and the second is ignored.
			setCurrentItem(adapter.getCurrentItem());
		}
		// A new layout is needed because onMeasure sizes the width from the widest item text.
		requestLayout();
		invalidate();
	}

	/**
	 * Sets the count of items shown at once; the wheel's own height is that many items.
	 */
	public void setVisibleItems(int count) {
		// count must be positive, because getItemHeight divides by it and onDraw draws count / 2 +
		// 1 rows on each side.
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/**
	 * Adds a listener that is told of every change of the current item
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onWheelChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes the item at index the current one. An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
			return;
		}
		// Listeners hear only real changes, with the old and new index. scrollingOffset is left as
		// it is.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * Returns the height of one item: the view's height shared among the visible items, or what
	 * the text needs while the view has no height yet.
	 */
	int getItemHeight() {
		// Integer division drops the leftover pixels, so 252 / 5 = 50.
		int height = getHeight() / visibleItems;
		return height > 0 ? height : textItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxWidth = 0;
		// Each text is measured with the bold valuePaint used for the centered item, so the width
		// fits whichever item is centered.
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				maxWidth = Math.max(maxWidth, valuePaint.measureText(text));
			}
		}
		int width = (int) Math.ceil(maxWidth) + itemPadding * 2 + getPaddingLeft() + getPaddingRight();
		// Asks for visibleItems rows of text height. resolveSize keeps that unless the parent
		// gives an exact size or a smaller limit.
		int height = textItemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Returns the text of the item at index, wrapped around on a cyclic wheel; null outside the
	 * items.
	 */
	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		}
		// On a cyclic wheel indices wrap. With 5 items, -2 becomes 3 here, and 7 becomes 2 by the
		// modulo below.
		while (index < 0) {
			index = count + index;
		}
		index %= count;
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// One more item on each side than fits, so items slide in while scrolling.
		int half = visibleItems / 2 + 1;
		// For example, five visible items draw offsets -3 to 3, which is seven rows.
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			// Only the row at offset 0 gets the bold black paint, even while scrolling moves it
			// off center.
			Paint paint = i == 0 ? valuePaint : itemsPaint;
			float itemCenter = centerY + i * itemHeight + scrollingOffset;
			// drawText takes a baseline. Subtracting half of descent plus ascent (ascent is
			// negative) centers the glyphs on itemCenter.
			canvas.drawText(text, centerX, itemCenter - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// justify runs only on a lift the detector did not report as handled. Returning true keeps
		// the rest of the gesture coming to this view.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Scrolls the wheel by delta pixels; each whole item passed moves the current item.
	 */
	void doScroll(int delta) {
		scrollingOffset += delta;

		// Division truncates toward zero, so count is the number of whole items the offset spans.
		// With 50 px items, 130 gives 2 and -130 gives -2.
		int count = scrollingOffset / getItemHeight();
		// A positive offset means items moved down, so the wheel moves toward earlier items.
		int pos = currentItem - count;
		if (isCyclic && adapter.getItemsCount() > 0) {
			// fix position by rotating
			while (pos < 0) {
				// For example, with 5 items, current 1 and count 3, pos -2 wraps to 3.
				pos += adapter.getItemsCount();
			}
			pos %= adapter.getItemsCount();
		} else if (isScrollingPerformed) {
			// The wheel stops at its first and last items.
			if (pos < 0) {
				// During a drag, count is cut to the items that exist, so the leftover offset can
				// keep growing past the end. For example, current 1, offset 130 and 50 px items
				// give count 1, pos 0 and offset 80.
				count = currentItem;
				pos = 0;
			} else if (pos >= adapter.getItemsCount()) {
				// For example, 5 items, current 3 and offset -130 give count -1, pos 4 and offset
				// -80.
				count = currentItem - adapter.getItemsCount() + 1;
				pos = adapter.getItemsCount() - 1;
			}
		} else {
			// fix position
			pos = Math.max(pos, 0);
			// Outside a drag the position is clamped but count is not, so the whole count of items
			// is still taken off the offset.
			pos = Math.min(pos, adapter.getItemsCount() - 1);
		}

		// Read before setCurrentItem calls the listeners, and the new offset is derived from this
		// copy.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}

		// update offset
		scrollingOffset = offset - count * getItemHeight();
		// Kept between one and two view heights. With a 250 px view, 600 becomes 350.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Sends the next animation message, dropping the pending ones
	 */
	void setNextMessage(int message) {
		// Clearing first means a justify message replaces a pending scroll message, and the other
		// way round.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	/**
	 * Clears the pending animation messages
	 */
	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * Scrolls the wheel so that the nearest item stands in the center.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// More than half an item towards a neighbour that exists moves on to that neighbour.
		boolean hasNeighbour = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		if ((isCyclic || hasNeighbour) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				// For example, with 50 px items an offset of -30 becomes -30 + 51 = 21.
				offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
			} else {
				offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
			}
		}
		// Distances of 1 px or less are not animated; the offset goes to 0 at once.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			// The scroller runs y from 0 to offset over 400 ms, and MESSAGE_JUSTIFY replaces any
			// pending message.
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	/**
	 * Marks the start of a drag
	 */
	void startScrolling() {
		// doScroll reads this flag to let a drag pull past the first and last items.
		isScrollingPerformed = true;
	}

	/**
	 * Ends scrolling with the current item in the center
	 */
	void finishScrolling() {
		// Zeroing the offset snaps the items to rest at currentItem, and doScroll goes back to
		// clamping the position.
		isScrollingPerformed = false;
		scrollingOffset = 0;
		invalidate();
	}
}
