/*
 * Header contract: it reports a height, draws onto a Canvas, and moves through the six integer
 * states below; stateChange carries a text description, and toastResultInOtherWay reports a state
 * through a Context.
 */
package com.bralaren.suteng.widget.zrclist;

import android.content.Context;
import android.graphics.Canvas;

public interface Headable {
    public static final int STATE_REST = 0;// 无状态
    public static final int STATE_LOADING = 1;// 加载中
    public static final int STATE_SUCCESS = 2;// 加载成功
    public static final int STATE_FAIL = 3;// 加载失败
    public static final int STATE_PULL = 4;// 拉动过程中
    public static final int STATE_RELEASE = 5;// 松开动作

    int getHeight();

    boolean draw(Canvas canvas, int left, int top, int scrollHeight, int headHeight);

    void stateChange(int state, String desp);

    void toastResultInOtherWay(Context context, int state);

    int getState();
}
