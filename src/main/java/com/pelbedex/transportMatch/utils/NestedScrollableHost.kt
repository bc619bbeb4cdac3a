/*
 * Wraps a single scrollable child placed inside a ViewPager2, so the child rather than the pager
 * gets drags along the pager's axis while the child can still scroll. On each intercepted touch it
 * finds the nearest ViewPager2 ancestor. If the child can scroll on that axis, it claims the
 * gesture on down. Once movement passes the touch slop, it keeps or releases the claim based on
 * the direction and on whether the child can still move. The host only asks its parents to allow
 * or disallow interception and never consumes events itself.
 */
package com.pelbedex.transportMatch.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Only the first child is checked, and with no child every scroll test returns false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // A finger delta runs opposite to the content direction. Dragging left gives delta -1 and
        // direction 1, which asks whether the child can show more content to the right.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // Any other orientation throws.
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouch(e)
        // Interception itself is left to FrameLayout's default, and this method only changes what
        // the parent chain may do.
        return super.onInterceptTouchEvent(e)
    }
    private fun handleInterceptTouch(ev: MotionEvent) {
        // Without a ViewPager2 ancestor the host changes nothing.
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = ev.x
                initialY = ev.y
                // Claiming on down stops ancestors from taking the gesture before its direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - initialX
                val dy = ev.y - initialY
                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Calculate directional deltas
                val scaledDx = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                // The cross axis is halved, so a gesture must be clearly along the pager to count
                // as along it. On a horizontal pager, dx 40 and dy 30 become 20 and 30, so the
                // gesture is treated as vertical.
                val scaledDy = abs(dy) * if (isVpHorizontal) 1f else 0.5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // This is true when the stronger scaled axis is perpendicular to the pager.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture perpendicular to the pager - let parents intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture along the pager - check if child can consume
                        if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // At the child's edge the pager may take over and turn the page.
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        var parent = parent as? View
        // Walks up the view parents until a ViewPager2 is found or the chain ends.
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent as? View
        }
        return parent as? ViewPager2
    }


}
