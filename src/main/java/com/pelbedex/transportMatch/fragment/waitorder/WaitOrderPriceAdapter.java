/*
 * Connects RecyclerViewUtils to WaitOrderPriceFragment: wrapDelegate passes the delegate adapter
 * to the fragment's attachAdapter, which adds the price list adapter, then returns that same
 * delegate instance.
 */
package com.pelbedex.transportMatch.fragment.waitorder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class WaitOrderPriceAdapter implements RecyclerViewUtils.Adapter {
    public final WaitOrderPriceFragment fragment;

    public WaitOrderPriceAdapter(WaitOrderPriceFragment waitOrderPriceFragment) {
        this.fragment = waitOrderPriceFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
