/*
 * GridView that, after drawing its children, paints a line along the right edge and the bottom
 * edge of each visible cell, in the grid_line colour resource.
 */
package com.bralaren.suteng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.bralaren.suteng.R;

/**
 * 格子之间画分隔线的 GridView
 */
public class DividingGridView extends GridView {

    private final Paint paint = new Paint();

    public DividingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getResources().getColor(R.color.grid_line));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the lines on top of the children. Cells in the first column or
        // first row get no left or top line.
        super.dispatchDraw(canvas);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
        }
    }
}
