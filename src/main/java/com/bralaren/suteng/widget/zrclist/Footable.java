/*
 * Footer contract: it reports a height and draws onto a Canvas at an offset.
 */
package com.bralaren.suteng.widget.zrclist;

import android.graphics.Canvas;

public interface Footable {
    int getHeight();
    boolean draw(Canvas canvas, int left, int top, int scrollHeight, int footHeight);
}
