/*
 * Keeps a content view's height equal to the bottom of the window's visible frame, so the view
 * shrinks when the soft keyboard covers part of the screen. A global layout listener calls
 * adjustLayout, which writes the new height only when it has changed.
 */
package com.pelbedex.transportMatch.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 *
 * 软键盘弹出以后输入框位置不合适的适配问题
 */

public class AndroidBug5497Workaround {

    private View contentView;//根视图
    private int lastVisibleHeight;//记录上次可视布局的高度
    private ViewGroup.LayoutParams layoutParams;

    AndroidBug5497Workaround(View contentView) {
        this.contentView = contentView;
        layoutParams = contentView.getLayoutParams();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
    }

    /**
     * 重新调整根布局的高度
     */
    final void adjustLayout() {
        int visibleBottom = computeVisibleBottom();
        // Skipping unchanged values stops a loop: requestLayout fires another global layout pass,
        // which would otherwise set the same height again.
        if (visibleBottom != lastVisibleHeight) {
            layoutParams.height = visibleBottom;
            contentView.requestLayout();//请求重新布局
            lastVisibleHeight = visibleBottom;
        }
    }

    /**
     * 计算视图可视高度
     */
    private int computeVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

}
