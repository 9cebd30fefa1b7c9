/*
 * Draws a horizontal progress bar by hand as a reached line, the percentage text right after it,
 * and an unreached line out to the right edge. Colours, line heights, text size and the gap around
 * the text come from XML attributes, with the field values as defaults. Dimensions are read in
 * pixels and truncated to int.
 */
package com.bralaren.suteng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.bralaren.suteng.R;

/**
 * 带百分比数字的水平进度条
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mReachedColor = 0xFFFC00D1;
	private int mUnReachedColor = 0xFFD3D6DA;
	private int mTextColor = 0xFFFC00D1;
	private int mReachedHeight = dp2px(2);
	private int mUnReachedHeight = dp2px(2);
	private int mTextSize = sp2px(10);
	/**
	 * Total horizontal gap around the percentage text: half of it comes before the text and the
	 * other half after it, before the unreached line starts.
	 */
	private int mTextOffset = dp2px(10);
	private boolean mIfDrawText = true;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumber);
		mTextColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, mTextColor);
		mTextSize = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, mTextSize);
		mReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mTextColor);
		mUnReachedColor = a.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, mUnReachedColor);
		mReachedHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height, mReachedHeight);
		mUnReachedHeight = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height, mUnReachedHeight);
		mTextOffset = (int) a.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, mTextOffset);
		// An attribute value of 0, which is also the default, shows the text; any other value
		// hides it and makes the text width count as zero.
		mIfDrawText = a.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, 0) == 0;
		a.recycle();
		mPaint.setTextSize(mTextSize);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		canvas.save();
		// Moves the origin to the left padding and the vertical middle, so both lines are drawn at
		// y 0.
		canvas.translate(getPaddingLeft(), getHeight() / 2);
		// Integer percentage, with max floored at 1 so that a zero max does not divide by zero.
		// Example: progress 37 of 200 gives 3700 / 200 = 18, shown as 18%.
		String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
		float textWidth = mIfDrawText ? mPaint.measureText(text) : 0;
		// Caps the reached length so the text still fits before the right edge. Example: width
		// 300, progress 50 of 100 and text 30 wide give min(150, 270) = 150.
		float reached = Math.min(width * getProgress() * 1.0f / Math.max(1, getMax()), width - textWidth);
		mPaint.setColor(mReachedColor);
		mPaint.setStrokeWidth(mReachedHeight);
		if (reached > 0) {
			canvas.drawLine(0, 0, reached, 0, mPaint);
		}
		if (mIfDrawText) {
			mPaint.setColor(mTextColor);
			// A baseline at minus half of descent plus ascent centres the glyphs vertically on the
			// translated midline.
			canvas.drawText(text, reached + mTextOffset / 2, -(mPaint.descent() + mPaint.ascent()) / 2, mPaint);
		}
		float start = reached + mTextOffset + textWidth;
		if (start < width) {
			mPaint.setColor(mUnReachedColor);
			mPaint.setStrokeWidth(mUnReachedHeight);
			canvas.drawLine(start, 0, width, 0, mPaint);
		}
		canvas.restore();
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private int sp2px(int sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
	}
}
