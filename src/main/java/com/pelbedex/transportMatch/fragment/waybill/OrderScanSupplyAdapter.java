/*
 * Bridges the supply fragment to RecyclerViewUtils: when a DelegateAdapter is wrapped, it is
 * passed to the fragment and returned as is.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class OrderScanSupplyAdapter implements RecyclerViewUtils.Adapter {
    public final OrderScanSupplyFragment fragment;

    public OrderScanSupplyAdapter(OrderScanSupplyFragment orderScanSupplyFragment) {
        this.fragment = orderScanSupplyFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        // The fragment gets the very instance returned below, so both sides share one adapter.
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
