/*
 * Adapts a NotificationListFragment to RecyclerViewUtils.Adapter: wrapDelegate passes the
 * DelegateAdapter to the fragment's attachAdapter and then returns that same adapter unchanged, so
 * the caller continues with it.
 */
package com.pelbedex.transportMatch.fragment.user;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class NotificationListCallback implements RecyclerViewUtils.Adapter {
    public final NotificationListFragment fragment;

    public NotificationListCallback(NotificationListFragment notificationListFragment) {
        this.fragment = notificationListFragment;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.fragment.attachAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
