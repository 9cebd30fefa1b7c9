/*
 * Each touch turns off the soft keyboard of the EditText it is attached to; returning false lets
 * the touch still reach the view's normal handling, and the view must be an EditText.
 */
package com.bralaren.suteng.listener;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;

/**
 * @Description: 编辑框监听
 */
public class EditeTextTouchListener implements OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		((EditText)v).setInputType(InputType.TYPE_NULL); // 无键盘显示
		return false;
	}
	
}
