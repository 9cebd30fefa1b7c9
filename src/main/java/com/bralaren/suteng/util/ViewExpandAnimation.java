/*
 * Animates a view inside a LinearLayout open or shut over 500 ms by moving its bottom margin
 * between minus its measured height and 0. The direction is chosen once, in the constructor, from
 * the view's visibility, so the view must already be measured and its layout params must be
 * LinearLayout.LayoutParams.
 */
package com.bralaren.suteng.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 展开/收起动画: 在 -高度 与 0 之间改变 footer 的 bottomMargin, 展开前设为 VISIBLE, 收起后设为 GONE
 */
public class ViewExpandAnimation extends Animation {
	private View mAnimationView;
	private LinearLayout.LayoutParams mViewLayoutParams;
	private int mStart, mEnd;

	public ViewExpandAnimation(View view) {
		setDuration(500);
		mAnimationView = view;
		mViewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		boolean open = view.getVisibility() == View.GONE;
		int height = view.getMeasuredHeight();
		mStart = open ? -height : 0;
		mEnd = open ? 0 : -height;
		if (open) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			// Example: a height of 100 while opening gives a margin of -100 at time 0 and -50 at
			// 0.5; the last frame sets mEnd exactly, because the int cast can fall short of it.
			mViewLayoutParams.bottomMargin = mStart + (int) ((mEnd - mStart) * interpolatedTime);
			mAnimationView.requestLayout();
		} else {
			mViewLayoutParams.bottomMargin = mEnd;
			if (mEnd != 0) {
				mAnimationView.setVisibility(View.GONE);
			}
			mAnimationView.requestLayout();
		}
	}
}
