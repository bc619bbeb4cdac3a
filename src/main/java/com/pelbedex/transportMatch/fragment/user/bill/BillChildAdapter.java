/*
 * Adapts BillChildFragment to RecyclerViewUtils.Adapter. wrapDelegate forwards the given
 * DelegateAdapter to the fragment's attachBillAdapter and then returns the same object unchanged.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class BillChildAdapter implements RecyclerViewUtils.Adapter {
    public final BillChildFragment fragment;

    public BillChildAdapter(BillChildFragment billChildFragment) {
        this.fragment = billChildFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachBillAdapter(delegateAdapter);
        // No wrapping takes place; the incoming delegate is returned after the fragment has had
        // it.
        return delegateAdapter;
    }
}
