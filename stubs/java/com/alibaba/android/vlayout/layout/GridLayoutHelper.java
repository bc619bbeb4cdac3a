// Stand-in for vlayout (com.alibaba.android.vlayout), not served for androidx: grid layout helper.
package com.alibaba.android.vlayout.layout;

/**
 * Keeps its span count and auto-expand switch; items are still laid out as a list.
 */
public class GridLayoutHelper extends LayoutHelper {
    private final int spanCount;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    /** Whether a short last row stretches to the full width. */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }
}
