/*
 * Exposes BillItemFragment as a RecyclerViewUtils.Adapter. wrapDelegate lets the fragment add its
 * row adapter to the given DelegateAdapter, then returns that same delegate to the caller.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class BillItemAdapter implements RecyclerViewUtils.Adapter {
    public final BillItemFragment fragment;

    public BillItemAdapter(BillItemFragment billItemFragment) {
        this.fragment = billItemFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachDelegate(delegateAdapter);
        return delegateAdapter;
    }
}
