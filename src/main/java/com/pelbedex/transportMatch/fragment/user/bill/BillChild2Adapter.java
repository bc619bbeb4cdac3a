/*
 * Lets BillChildFragment2 serve as a RecyclerViewUtils.Adapter. wrapDelegate passes the
 * DelegateAdapter to the fragment's attachBillAdapter and returns that same instance, so the
 * caller keeps using one delegate.
 */
package com.pelbedex.transportMatch.fragment.user.bill;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class BillChild2Adapter implements RecyclerViewUtils.Adapter {
    public final BillChildFragment2 fragment;

    public BillChild2Adapter(BillChildFragment2 billChildFragment2) {
        this.fragment = billChildFragment2;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachBillAdapter(delegateAdapter);
        // The caller gets back the instance it passed in, not a new wrapper.
        return delegateAdapter;
    }
}
