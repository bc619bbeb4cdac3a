/*
 * Connects RecyclerViewUtils to the car ID form page: wrapDelegate passes the given
 * DelegateAdapter to the fragment's attachFormAdapter and returns that same delegate.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class CarIDInfoAddAdapter implements RecyclerViewUtils.Adapter
{
    public final CarIDInfoAddFragment fragment;


    public CarIDInfoAddAdapter(final CarIDInfoAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(final DelegateAdapter delegate) {
        fragment.attachFormAdapter(delegate);
        return delegate;
    }
}
