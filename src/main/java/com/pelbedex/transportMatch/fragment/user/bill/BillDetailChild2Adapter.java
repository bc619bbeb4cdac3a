/*
 * Bridges BillDetailChildFragment2 to RecyclerViewUtils.Adapter. wrapDelegate calls the fragment's
 * attachDelegate with the DelegateAdapter it receives and returns that same instance, not the
 * value attachDelegate returns.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class BillDetailChild2Adapter implements RecyclerViewUtils.Adapter {
    public final BillDetailChildFragment2 fragment;

    public BillDetailChild2Adapter(BillDetailChildFragment2 billDetailChildFragment2) {
        this.fragment = billDetailChildFragment2;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        // The return value of attachDelegate is discarded; the argument itself is returned on the
        // next line.
        this.fragment.attachDelegate(delegateAdapter);
        return delegateAdapter;
    }
}
