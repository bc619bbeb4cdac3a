// Stand-in for vlayout (com.alibaba.android.vlayout), not served for androidx: sticky layout helper.
package com.alibaba.android.vlayout.layout;

/**
 * Keeps its sticky side; the item scrolls with the list in the stand-in.
 */
public class StickyLayoutHelper extends LayoutHelper {
    private boolean stickyStart = true;

    /** Sticks to the top (true) or the bottom (false). */
    public void setStickyStart(boolean stickyStart) {
        this.stickyStart = stickyStart;
    }
}
