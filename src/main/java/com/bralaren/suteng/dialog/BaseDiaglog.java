/*
 * Dialog base in which subclasses build their view in getContentViewID and initView installs it,
 * so subclasses call initView after setting their fields.
 */
package com.bralaren.suteng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BaseDiaglog extends Dialog {
    public BaseDiaglog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * part1 给外界调用
     * 设置界面
     */
    public void initView() {
        setContentView(getContentViewID());
    }

    //todo part2  生成模板方法
    abstract View getContentViewID();

}
