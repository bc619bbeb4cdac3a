/*
 * Draws grid lines between RecyclerView items for linear, grid and staggered-grid layouts.
 * getItemOffsets reserves dividerWidth to the right of each item and dividerHeight below it,
 * except in the last column or row. onDraw then paints bars of the same sizes into that space with
 * one drawable. Both steps decide edges through isRightEdge and isBottomEdge, which use the span
 * count and the adapter item count, so the offsets and the painted bars stay in step. Instances
 * come from builder(), which can change the colour and the bar height.
 */
package com.pelbedex.transportMatch.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class Divider extends RecyclerView.ItemDecoration {
    /**
     * Gap to the right of each item in pixels, and the thickness of vertical bars.
     */
    private int dividerWidth = 10;
    /**
     * Gap below each item in pixels, and the thickness of horizontal bars; changed by setHeight.
     */
    private int dividerHeight = 20;
    /**
     * Nothing in the class assigns these two counts, so they stay 0, and only positions below 0 or
     * at or past the item count are treated as header or footer.
     */
    private int headerCount = 0;
    private int footerCount = 0;
    private Drawable divider = new ColorDrawable(Color.GRAY);

    Divider() {
    }

    /**
     * 绘制当前可见Item的横向与纵向分割线
     */

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal bars are painted first and vertical ones second, both with the shared
        // drawable, so where they cross the vertical bar is drawn on top.
        drawHorizontal(c, parent, dividerWidth, dividerHeight);
        drawVertical(c, parent, dividerWidth, dividerHeight);
    }

    /**
     * 复写itemOffset  这里写是子item内容区域偏移多少 所以必须要比分割线大
     * 所以必须要比分割线大   这样才能留够位置给我们画分割线
     */

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (isHeaderOrFooter(parent, view)) return;
        int itemPosition = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // This is the adapter's total, not the number of attached views, so edges are judged over
        // the whole list.
        int childCount = parent.getAdapter().getItemCount();

        int width = dividerWidth;
        int height = dividerHeight;

        if (isRightEdge(view, parent, itemPosition, spanCount, childCount)) {//如果是最后一列，则不需要绘制右边
            width = 0;
        }
        if (isBottomEdge(view, parent, itemPosition, spanCount, childCount)) {//如果是最后一行，则不需要绘制底部
            height = 0;
        }
        // Offsets only go to the right and bottom, never left or top. In a 7-item, 3-column
        // vertical grid, position 2 gets a right gap of 0, while position 4 gets 10 to the right
        // and 20 below because position 6 is still below it.
        outRect.set(0, 0, width, height);

    }

    public void setColor(int color) {
        // Replaces the drawable, which affects only what is painted; item offsets are unchanged.
        divider = new ColorDrawable(color);
    }

    public void setHeight(int height) {
        // Changes both the gap below each item and the thickness of horizontal bars.
        this.dividerHeight = height;
    }

    /*绘制横向*/
    private void drawHorizontal(Canvas canvas, RecyclerView parent, int width, int height) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a horizontally oriented staggered grid gets the extra bars above children in later
        // spans.
        boolean isStaggeredGrid = (layoutManager instanceof StaggeredGridLayoutManager)
                && (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL);
        // The save and the matching restore keep the padding clip from leaking into other drawing
        // on this canvas.
        canvas.save();

        int spanCount = getSpanCount(parent);

        final int childCount = parent.getChildCount();
        int allItemCount = parent.getAdapter().getItemCount();

        /*android:clipToPadding=true时，让分隔线不超出padding*/
        if (parent.getClipToPadding()) {
            canvas.clipRect(
                    parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom());
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(child);

            // Views whose position falls outside the item range, such as the NO_POSITION of a view
            // being removed, are skipped.
            if (isHeaderOrFooter(parent, child)) continue;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isBottomEdge(child, parent, itemPosition, spanCount, allItemCount)) {
                int _width;
                // In the last column the bar stops at the item's right margin; elsewhere it runs
                // on by width so it also covers the crossing with the vertical gap.
                if (isRightEdge(child, parent, itemPosition, spanCount, allItemCount)) {
                    _width = 0;
                } else {
                    _width = width;
                }
                final int left = child.getLeft() - params.leftMargin;
                // The bar sits just under the bottom margin, filling the gap that getItemOffsets
                // reserved.
                final int top = child.getBottom() + params.bottomMargin;
                final int right = child.getRight() + params.rightMargin + _width;

                final int bottom = top + height;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (isStaggeredGrid && isNotFirstSpan(child, spanCount)) {
                int left = child.getLeft() - params.leftMargin;
                // For staggered items the bar goes in the space above the item instead, ending at
                // its top margin.
                int top = child.getTop() + params.topMargin - height;
                int right = child.getRight() + params.rightMargin + width;

                int bottom = top + height;//分割线的高度
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, int width, int height) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isStaggeredGrid = (layoutManager instanceof StaggeredGridLayoutManager)
                && (((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.VERTICAL);
        canvas.save();
        /*android:clipToPadding=true时，让分隔线不超出padding*/
        if (parent.getClipToPadding()) {
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(),
                    parent.getHeight() - parent.getPaddingBottom());
        }
        int spanCount = getSpanCount(parent);

        /*绘制垂直分隔线*/
        final int childCount = parent.getChildCount();

        int allItemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int itemPosition = parent.getChildAdapterPosition(child);

            if (isHeaderOrFooter(parent, child)) continue;

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Vertical bars go at the right of every item not in the last column, spanning the
            // item's full height.
            if (!isRightEdge(child, parent, itemPosition, spanCount, allItemCount)) {
                if (isBottomEdge(child, parent, itemPosition, spanCount, allItemCount)) {//遇到底部边缘后，垂直分隔线不再向下延伸
                    // This assigns the method parameter, so once a bottom-edge item is seen, later
                    // children in the same pass also get bars that do not extend downward.
                    height = 0;
                }

                int left = child.getRight() + params.rightMargin;
                int top = child.getTop() - params.topMargin;
                int right = left + width;
                // Adding height lets the bar run down through the horizontal gap so the two bars
                // meet.
                int bottom = child.getBottom() + params.bottomMargin + height;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (isStaggeredGrid && isNotFirstSpan(child, spanCount)) {
                // For a vertical staggered grid, a bar is also drawn in the gap to the left of any
                // item not in the first span.
                int left = child.getLeft() + params.leftMargin - width;
                int top = child.getTop() - params.topMargin;
                int right = left + width;
                int bottom = child.getBottom() + params.bottomMargin + height;

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private int getFooterCount() {
        return footerCount;
    }

    private int getHeaderCount() {
        return headerCount;
    }

    /**
     * 获取Span Count 因为分割线的计算跟Span Count有很大的关系
     */
    private int getSpanCount(RecyclerView parent) {
        // -1 remains when the layout manager is none of the three types.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grids would
        // be treated as one column; isRightEdge and isBottomEdge use the same order.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            spanCount = 1;//linearLayout 也可以看做1列的Grid
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isRightEdge(View child, RecyclerView parent, int itemPosition, int spanCount,
                                int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            itemPosition = itemPosition - getHeaderCount();
            childCount = childCount - (getHeaderCount() + getFooterCount());
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // In a vertical grid items fill rows left to right, so with spanCount 3, positions
                // 2, 5 and 8 end a row.
                return (itemPosition + 1) % spanCount == 0;
            } else {
                // In a horizontal grid items fill columns top to bottom, so the last column holds
                // childCount % spanCount items, or a full span when that is 0. With 3 spans, 7
                // items put only position 6 on the right edge, and 6 items put positions 3 to 5
                // there.
                int lastColumnCount = childCount % spanCount;
                if (lastColumnCount == 0) {
                    return itemPosition >= childCount - spanCount;
                }
                return itemPosition >= childCount - lastColumnCount;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {//linearLayout support
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // A vertical list has one column, so every item is on the right edge and gets no
                // right gap.
                return true;
            } else {
                // A horizontal list reaches its right edge only at the last item before any
                // footer.
                return itemPosition == childCount - getFooterCount() - 1;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // Uses the span the staggered layout actually placed the item in, not its adapter
                // position.
                return (layoutParams.getSpanIndex() + 1) % spanCount == 0;
            } else {
                return false;
            }
        }
        return false;
    }


    private boolean isBottomEdge(View child, RecyclerView parent, int itemPosition, int spanCount,
                                 int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            itemPosition = itemPosition - getHeaderCount();
            childCount = childCount - (getHeaderCount() + getFooterCount());
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // In a vertical grid the last row holds childCount % spanCount items, or a full
                // row when that is 0; with 7 items and 3 spans, only position 6 is in the bottom
                // row.
                int lastColumnCount = childCount % spanCount;
                if (lastColumnCount == 0) {
                    return itemPosition >= childCount - spanCount;
                }
                return itemPosition >= childCount - lastColumnCount;
            } else {
                // In a horizontal grid, positions that end a column, such as 2 and 5 with 3 spans,
                // touch the bottom.
                return (itemPosition + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {//linearLayout support
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                return itemPosition == childCount - getFooterCount() - 1;
            } else {
                // A horizontal list is a single row, so every item is on the bottom edge.
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                // A vertical staggered grid never reports a bottom edge, so each item keeps its
                // bottom gap.
                return false;
            } else {
                return (layoutParams.getSpanIndex() + 1) % spanCount == 0;
            }
        }
        return false;
    }

    private boolean isHeaderOrFooter(RecyclerView parent, View child) {
        int itemPosition = parent.getChildAdapterPosition(child);
        int childCount = parent.getAdapter().getItemCount();
        return itemPosition < getHeaderCount() || itemPosition >= childCount - getFooterCount();
    }

    private boolean isNotFirstSpan(View child, int spanCount) {
        // The cast needs staggered layout params; both callers reach this only after
        // isStaggeredGrid is true.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
        return layoutParams.getSpanIndex() != 0;
    }

    public static Divider.Builder builder() {
        return new Divider.Builder();
    }

    public static class Builder {

        private final Divider divider;

        /**
         * build() returns this same instance every time, so later builder calls also change a
         * Divider already built.
         */
        Builder() {
            divider = new Divider();
        }

        public Divider.Builder color(int color) {
            divider.setColor(color);
            return this;
        }

        public Divider.Builder height(int height) {
            divider.setHeight(height);
            return this;
        }

        public Divider build() {
            return divider;
        }
    }
}
