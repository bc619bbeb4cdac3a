/*
 * Adds a click throttle to any View and keeps the delay and the last tap time in the view's own
 * tags.
 */
package com.pelbedex.transportMatch.utils

import android.view.View
import com.pelbedex.transportMatch.R

private fun <T : View> shouldTrigger(view: T): Boolean {
    val currentTime = System.currentTimeMillis()
    // The stored time updates on every tap, even a rejected one, so a click fires only after a
    // quiet gap of at least the delay. With 500 ms, a fire at t=1000 followed by taps at 1300 and
    // 1600 rejects both taps, because each gap is 300 ms.
    val shouldTrigger = currentTime - getTriggerLastTime(view) >= getTriggerDelay(view)
    setTriggerLastTime(view, currentTime)
    return shouldTrigger
}

/**
 * This replaces any existing click listener on the view.
 */
fun <T : View> T.clickWithTrigger(triggerDelay: Long = 500L, block: (T) -> Unit) {
    setTriggerDelay(this, triggerDelay)
    setOnClickListener {
        if (shouldTrigger(this)) {
            block(this)
        }
    }
}

private fun <T : View> getTriggerDelay(view: T): Long {
    // With no delay tag the result is -1, so every tap passes.
    return if (view.getTag(R.id.triggerDelayKey) != null) {
        view.getTag(R.id.triggerDelayKey) as Long
    } else {
        -1L
    }
}

private fun <T : View> getTriggerLastTime(view: T): Long {
    return if (view.getTag(R.id.triggerLastTimeKey) != null) {
        view.getTag(R.id.triggerLastTimeKey) as Long
    } else {
        // A last time of 0 lets the first tap pass.
        0L
    }
}

private fun <T : View> setTriggerLastTime(view: T, lastTime: Long) {
    view.setTag(R.id.triggerLastTimeKey, lastTime)
}

private fun <T : View> setTriggerDelay(view: T, triggerDelay: Long) {
    view.setTag(R.id.triggerDelayKey, triggerDelay)
}
