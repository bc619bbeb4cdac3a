/*
 * Registers every delegate adapter it is given with the driver choose dialog via addAdapter, then
 * returns the identical instance so the calling code can keep chaining it.
 */
package com.pelbedex.transportMatch.dialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class DriverChooseDialogAdapter implements RecyclerViewUtils.Adapter {
    public final DriverChooseDialog dialog;

    public DriverChooseDialogAdapter(DriverChooseDialog driverChooseDialog) {
        this.dialog = driverChooseDialog;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.dialog.addAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
