/*
 * Smooth scroller for linear lists that lands the target item at the top and scrolls at a fixed
 * rate per pixel.
 */
package com.pelbedex.transportMatch.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private Context context;
    //scale 的大小影响了滚动的缓慢处理
    private float speedFactor;

    public void updateSpeedFactor() {
        //当前速度乘以系数就是滚动速度系数的调整值
        speedFactor = 0.3f * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        updateSpeedFactor();
        // When the context and the metrics share one density it cancels out: at density 3,
        // speedFactor is 0.9 and the result is 0.3 ms per pixel, so 1000 px take about 300 ms.
        return speedFactor / displayMetrics.density;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    protected LinearTopSmoothScroller(Context context) {
        super(context);
        this.context = context;
    }

}
