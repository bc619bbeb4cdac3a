// Stand-in for XUI's BaseDialog (com.xuexiang.xui), not served: a Dialog showing a layout.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.xuexiang.xui.XUI;

public class BaseDialog extends Dialog {

    /** A null context falls back to the application context; layout 0 sets no content. */
    public BaseDialog(Context context, int layoutId) {
        super(context != null ? context : XUI.getContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }
}
