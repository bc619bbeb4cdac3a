/*
 * Adapts an AddressListFragment to RecyclerViewUtils.Adapter: wrapDelegate hands the
 * DelegateAdapter to the fragment's attachAdapter and returns that same adapter unchanged, so the
 * caller keeps using it.
 */
package com.pelbedex.transportMatch.fragment.user;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class AddressListCallback implements RecyclerViewUtils.Adapter {
    public final AddressListFragment fragment;

    public AddressListCallback(AddressListFragment addressListFragment) {
        this.fragment = addressListFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
