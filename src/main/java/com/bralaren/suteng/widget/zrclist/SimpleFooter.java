/*
 * Footer drawer that paints three dots centred in the footer area and enlarges one of them on each
 * draw call, so the larger dot moves across on successive frames.
 */
package com.bralaren.suteng.widget.zrclist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 加载更多时的底部: 一排依次放大的圆点.
 */
public class SimpleFooter implements Footable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int step = 0;

	public SimpleFooter(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		paint.setColor(0xff33bbee);
	}

	public void setCircleColor(int color) {
		paint.setColor(color);
	}

	@Override
	public int getHeight() {
		return (int) (40 * density);
	}

	@Override
	public boolean draw(Canvas canvas, int left, int top, int scrollHeight, int footHeight) {
		float cx = left + (canvas.getWidth() - left) / 2f;
		float cy = top + footHeight / 2f;
		float r = 4 * density;
		// step cycles through 1, 2 and 0, and the dot whose i + 1 equals step grows by half, so
		// the order is middle, right, left. Dots sit 4 radii apart, which is 16 dp.
		step = (step + 1) % 3;
		for (int i = -1; i <= 1; i++) {
			canvas.drawCircle(cx + i * 4 * r, cy, i + 1 == step ? r * 1.5f : r, paint);
		}
		return true;
	}
}
