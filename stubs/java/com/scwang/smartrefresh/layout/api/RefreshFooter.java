// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: load-more footer contract.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    /** onInitialized with the layout. */
    void k(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /** onInitialized with the kernel. */
    void p(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** onMoving. */
    void q(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** onStateChanged. */
    void a(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** onFinish; returns the delay in ms before the footer goes back. */
    int i(@NonNull RefreshLayout layout, boolean success);

    /** onStartAnimator. */
    void b(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /** onHorizontalDrag. */
    void f(float percentX, int offsetX, int offsetMax);

    /** isSupportHorizontalDrag. */
    boolean j();

    /** setNoMoreData; returns whether the footer shows it. */
    boolean d(boolean noMoreData);

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);
}
