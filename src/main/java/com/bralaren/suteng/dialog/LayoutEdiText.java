/*
 * LinearLayout that intercepts every touch, so taps reach its own click listener and never its
 * children.
 */
package com.bralaren.suteng.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 包着一个时间输入框的布局: 触摸由布局自己接住, 点击整块(包括里面的输入框)都走布局的点击, 用来弹出时间选择.
 */
public class LayoutEdiText extends LinearLayout {

    public LayoutEdiText(Context context) {
        super(context);
    }

    public LayoutEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutEdiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true from ACTION_DOWN on routes each whole gesture to this layout, so the inner
     * field never gains focus or opens the keyboard.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
