package com.pelbedex.transportMatch.utils;

import android.view.ViewTreeObserver;

class AndroidBug5497Workaround$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    AndroidBug5497Workaround workaround;

    @Override
    public void onGlobalLayout() {
        // Called after every layout pass of the observed tree; adjustLayout ignores unchanged
        // heights.
        workaround.adjustLayout();
    }

}
