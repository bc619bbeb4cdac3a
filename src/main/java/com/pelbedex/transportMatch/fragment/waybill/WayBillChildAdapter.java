/*
 * Bridges the child waybill fragment to RecyclerViewUtils: a wrapped DelegateAdapter is passed to
 * the fragment and returned unchanged.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class WayBillChildAdapter implements RecyclerViewUtils.Adapter {
    public final WayBillChildFragment fragment;

    public WayBillChildAdapter(WayBillChildFragment wayBillChildFragment) {
        this.fragment = wayBillChildFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        // The fragment gets the same instance the caller keeps, so both share one adapter.
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
