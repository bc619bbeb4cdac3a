/*
 * Passes the DelegateAdapter from RecyclerViewUtils to CarListFragment.attachAdapter, which adds
 * the truck list adapter, and returns the same instance.
 */
package com.pelbedex.transportMatch.fragment.user.car;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

/**
 * 将车辆列表的适配器加入 DelegateAdapter
 */
public final class CarListAdapterCallback implements RecyclerViewUtils.Adapter {

    public final CarListFragment fragment;

    public CarListAdapterCallback(CarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        fragment.attachAdapter(delegateAdapter);

        return delegateAdapter;

    }
}
