/*
 * Bridges the router fragment to RecyclerViewUtils: when a DelegateAdapter is wrapped, it is
 * handed to the fragment and returned unchanged.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class OrderScanRouterAdapter implements RecyclerViewUtils.Adapter {
    public final OrderScanRouterFragment fragment;

    public OrderScanRouterAdapter(OrderScanRouterFragment orderScanRouterFragment) {
        this.fragment = orderScanRouterFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        // The fragment gets the same instance the caller keeps, so both work on one adapter.
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
