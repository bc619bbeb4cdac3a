/*
 * Bridges the all-waybill fragment to RecyclerViewUtils: a wrapped DelegateAdapter is handed to
 * the fragment and returned unchanged.
 */
package com.pelbedex.transportMatch.fragment.waybill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class WayBillAllAdapter implements RecyclerViewUtils.Adapter {
    public final WayBillAllFragment fragment;

    public WayBillAllAdapter(WayBillAllFragment wayBillAllFragment) {
        this.fragment = wayBillAllFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        // The fragment and the caller end up holding the same adapter instance.
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
