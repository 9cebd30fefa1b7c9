/*
 * Badge text view that attaches itself over a target view. It wraps the target in a new
 * FrameLayout placed at the target's old index with its old layout params, then adds itself on top
 * as the frame's second child. The frame's tag points at the current badge, so a later badge on
 * the same target replaces it rather than wrapping the target again. The badge starts hidden, and
 * toggle either hides it or shows it using the current position and margins.
 */
package com.bralaren.suteng.widget.addNumberToView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 在目标 View 上叠加的数字标记: 目标被包进一个 FrameLayout, 标记在其上方; toggle() 显示/隐藏。
 * 位置: 1 左上, 2 右上, 3 左下, 4 右下, 5 居中。
 */
public class BadgeView extends TextView {

    private int position = 2;
    private int marginH;
    private int marginV;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        background.setCornerRadius(20);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        applyTo(target);
    }

    private void applyTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent gets no badge attached; toggle then only changes the visibility
        // of a detached view.
        if (parent == null) {
            return;
        }
        if (parent.getTag() instanceof BadgeView) {
            // 同一目标再次加标记时替换旧的
            parent.removeView((View) parent.getTag());
        } else {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, lp);
            // Inside the frame the target keeps its width and height, while the frame takes over
            // the target's old params in the parent.
            container.addView(target, new FrameLayout.LayoutParams(lp.width, lp.height));
            parent = container;
        }
        parent.setTag(this);
        parent.addView(this);
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginH = horizontal;
        marginV = vertical;
    }

    public void toggle() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            return;
        }
        // Position and margins are read only here, so the setters take effect the next time the
        // badge is shown. Any position other than 1, 3, 4 or 5 falls to the top right.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
        setVisibility(View.VISIBLE);
    }
}
