/*
 * Abstract RelativeLayout that keeps the context passed to any of its three constructors in a
 * protected field for subclasses. Subclasses must call init themselves to build their views,
 * because none of these constructors call it.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the custom layouts: keeps the context; subclasses build their views in init.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

	protected Context context;

	public BaseRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	protected abstract void init(Context paramContext);
}
