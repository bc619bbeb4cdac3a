/*
 * Hands each delegate adapter to the cancel tip dialog through addAdapter, then returns the same
 * instance so the caller keeps working with the delegate it passed in.
 */
package com.pelbedex.transportMatch.dialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class CancelTipDialogAdapter implements RecyclerViewUtils.Adapter {
    public final CancelTipDialog dialog;

    public CancelTipDialogAdapter(CancelTipDialog cancelTipDialog) {
        this.dialog = cancelTipDialog;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.dialog.addAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
