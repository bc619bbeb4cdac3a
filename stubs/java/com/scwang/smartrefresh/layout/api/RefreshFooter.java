// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: load-more footer contract.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    /** onInitialized with the layout. */
    void onInitialized(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /** onInitialized with the kernel. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Returns the delay in ms before the footer goes back. */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    /** Returns whether the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);
}
