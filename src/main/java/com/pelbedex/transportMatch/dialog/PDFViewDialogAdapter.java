/*
 * Gives each delegate adapter to the PDF view dialog through addAdapter and returns the very same
 * instance, so the caller continues with the delegate it supplied.
 */
package com.pelbedex.transportMatch.dialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;

public final class PDFViewDialogAdapter implements RecyclerViewUtils.Adapter {
    public final PDFViewDialog dialog;

    public PDFViewDialogAdapter(PDFViewDialog pdfViewDialog) {
        this.dialog = pdfViewDialog;
    }

    @Override
    public final DelegateAdapter wrapDelegate(DelegateAdapter delegateAdapter) {
        this.dialog.addAdapter(delegateAdapter);
        return delegateAdapter;
    }
}
