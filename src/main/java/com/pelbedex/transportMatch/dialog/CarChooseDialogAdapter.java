/*
 * Passes each delegate adapter on to the car choose dialog's addAdapter and returns that same
 * instance, leaving the delegate itself untouched for the caller's further use.
 */
package com.pelbedex.transportMatch.dialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class CarChooseDialogAdapter implements RecyclerViewUtils.Adapter {
    public final CarChooseDialog dialog;

    public CarChooseDialogAdapter(CarChooseDialog carChooseDialog) {
        this.dialog = carChooseDialog;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.dialog.addAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
