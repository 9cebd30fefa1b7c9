/*
 * Horizontal scroll view whose touch handling can be switched off, and which copies its horizontal
 * offset onto a linked view of the same type.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that can refuse touches and moves a linked scroll view along with it.
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

	private boolean touchAble = true;
	private CustomHorizontalScrollView linkage;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	public void setLinkageHorizontalScrollView(CustomHorizontalScrollView linkage) {
		this.linkage = linkage;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When touchAble is false, both touch methods return false without calling the superclass,
		// so the view neither takes child touches nor scrolls by finger.
		return touchAble && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchAble && super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Skipping the call when the offsets already match stops two mutually linked views from
		// echoing scrolls back and forth; the linked view keeps its vertical offset.
		if (linkage != null && linkage.getScrollX() != l) {
			linkage.scrollTo(l, linkage.getScrollY());
		}
	}
}
