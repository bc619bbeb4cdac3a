// Stand-in for XUI (com.xuexiang.xui), not served: number badge shown at the top-right corner of a target view.
package com.xuexiang.xui.widget.textview.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeView extends AppCompatTextView {

    private int offsetX;
    private int offsetY;

    public BadgeView(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(0xFFE53935);
        shape.setCornerRadius(9 * dp);
        setBackground(shape);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * dp));
        setMinHeight((int) (18 * dp));
        setPadding((int) (4 * dp), 0, (int) (4 * dp), 0);
        setVisibility(GONE);
    }

    /** Wraps the target in a frame and places the badge over its top-right corner. */
    public BadgeView bindTarget(View target) {
        if (!(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        badgeParams.topMargin = offsetY;
        badgeParams.rightMargin = offsetX;
        frame.addView(this, badgeParams);
        parent.addView(frame, index, params);
        return this;
    }

    /** Offset of the badge from the target's top-right corner (in dp when isDp). */
    public BadgeView setGravityOffset(float x, float y, boolean isDp) {
        float scale = isDp ? getResources().getDisplayMetrics().density : 1;
        offsetX = (int) (x * scale);
        offsetY = (int) (y * scale);
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.topMargin = offsetY;
            params.rightMargin = offsetX;
            setLayoutParams(params);
        }
        return this;
    }

    /** Shows the number (99+ above 99); 0 or less hides the badge. */
    public BadgeView setBadgeNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
        // A negative number hides the badge in this stub too, unlike XUI's badge, which draws a
        // plain dot when the number is below zero.
        setVisibility(number > 0 ? VISIBLE : GONE);
        return this;
    }
}
