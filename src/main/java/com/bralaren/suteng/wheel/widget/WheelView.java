/*
 * Text picker that draws the current adapter item in the middle with its neighbours above and
 * below, and moves the selection by whole rows as the finger drags. Row height is twice the text
 * size, and the view asks for a height of visibleItems rows. Every selection change goes through
 * setCurrentItem, which clamps the index and notifies the changing listeners. Touches also tell
 * the scrolling listeners when a drag begins and ends.
 */
package com.bralaren.suteng.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric/text wheel: shows visibleItems rows around the current item, the current one in the
 * middle line. Dragging up or down moves the current item one row per row height.
 */
public class WheelView extends View {
	private int TEXT_SIZE = 24;
	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private Interpolator interpolator;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private float lastY;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTEXT_SIZE(int textSize) {
		TEXT_SIZE = textSize;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Resets the selection to the first item without notifying the changing listeners.
		currentItem = 0;
		requestLayout();
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects an item (clamped to the adapter's range) and tells the changing listeners. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Example: with 10 items, 12 clamps to 9 and -3 clamps to 0; listeners fire only when the
		// clamped index differs from the current one.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int h = getItemHeight();
		int middle = getHeight() / 2;
		// With the default of 5 rows, i runs from -2 to 2. An even count draws one extra row,
		// because both ends are included. Rows outside the adapter's range come back null and are
		// left blank.
		for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Adding half the text size to the row centre lowers the baseline so the text sits
				// roughly centred in its row.
				canvas.drawText(text, getWidth() / 2, middle + i * h + TEXT_SIZE / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging up gives positive rows and moves to later items. Example: a text size of 24
			// makes rows 48 px, so a 100 px drag upward gives 2 rows. lastY resets only when at
			// least one row is taken, so short moves add up.
			int rows = (int) ((lastY - event.getY()) / getItemHeight());
			if (rows != 0) {
				lastY = event.getY();
				setCurrentItem(currentItem + rows);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
