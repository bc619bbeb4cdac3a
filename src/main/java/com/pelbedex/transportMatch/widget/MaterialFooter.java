/*
 * A load-more footer for a SmartRefresh layout that is itself a ProgressBar and is handed back by
 * getView. The layout calls onStartAnimator when loading begins and onFinish when it ends. The
 * drag, state and colour callbacks are empty, so the bar neither follows the finger nor changes
 * colour. getSpinnerStyle reports Translate, and the footer claims no no-more-data state or
 * horizontal drag.
 */
package com.pelbedex.transportMatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * A footer that is just a ProgressBar. Of the callbacks, only onStartAnimator and onFinish change
 * anything: onStartAnimator shows the bar and onFinish hides it.
 */
public class MaterialFooter extends ProgressBar implements RefreshFooter {

    public MaterialFooter(Context context) {
        // Delegates to the two-argument constructor so that initView runs exactly once either way.
        this(context, null);
    }


    public MaterialFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    @Override
    public void onInitialized(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    //状态变化监听
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    //停止动画
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        setVisibility(View.GONE);
        // Because the bar is hidden first, it is already gone while the layout waits before
        // springing back.
        return 100;//延迟100毫秒之后再弹回 
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int headerHeight, int maxDragHeight) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout that this footer does not handle horizontal drag, so
        // onHorizontalDrag stays empty.
        return false;
    }

    private void initView() {
        // Starts hidden, so nothing shows until onStartAnimator is called.
        setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding of DensityUtil.dp2px(10) above and below. Width fills the parent and height wraps
        // the bar.
        setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        setLayoutParams(layoutParams);
    }


    @NonNull
    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null 
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null 
    }

    @Override
    public void setPrimaryColors(int... colors) {//支持设置的颜色 
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that the footer has no no-more-data display.
        return false;
    }

}
