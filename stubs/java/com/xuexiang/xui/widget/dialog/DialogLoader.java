// Stand-in for XUI's DialogLoader (com.xuexiang.xui), not served: two-button confirm dialogs.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogLoader {
    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    /** Shows a confirm dialog with a title. */
    public Dialog showConfirmDialog(Context context, String title, String content, String positive,
                    DialogInterface.OnClickListener onPositive, String negative,
                    DialogInterface.OnClickListener onNegative) {
        // Builds a platform AlertDialog directly, whereas XUI's DialogLoader hands the call to its
        // replaceable dialog strategy.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .setCancelable(false)
                .show();
    }

    /** Shows a confirm dialog without a title. */
    public Dialog showConfirmDialog(Context context, String content, String positive,
                    DialogInterface.OnClickListener onPositive, String negative,
                    DialogInterface.OnClickListener onNegative) {
        return showConfirmDialog(context, null, content, positive, onPositive, negative, onNegative);
    }
}
