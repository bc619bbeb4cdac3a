/*
 * Connects a WaitOrderChildFragment to a RecyclerView's delegate adapter: wrapDelegate lets the
 * fragment attach to the delegate through attachAdapter, then returns that same delegate instance.
 */
package com.pelbedex.transportMatch.fragment.waitorder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class WaitOrderChildAdapter implements RecyclerViewUtils.Adapter {
    public final WaitOrderChildFragment fragment;

    public WaitOrderChildAdapter(WaitOrderChildFragment waitOrderChildFragment) {
        this.fragment = waitOrderChildFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
