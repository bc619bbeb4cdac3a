package com.pelbedex.transportMatch.dialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

/**
 * Registers each delegate through bindAdapter, not addAdapter, and returns the same instance
 * unchanged.
 */
public final class SimpleChooseDialogAdapter implements RecyclerViewUtils.Adapter {
    public final SimpleChooseDialog dialog;

    public SimpleChooseDialogAdapter(SimpleChooseDialog simpleChooseDialog) {
        this.dialog = simpleChooseDialog;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.dialog.bindAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
