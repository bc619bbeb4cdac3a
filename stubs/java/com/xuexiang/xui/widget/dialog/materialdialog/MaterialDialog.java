// Stand-in for XUI's MaterialDialog (com.xuexiang.xui), not served: title, scrolling content, two buttons.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    private final TextView content;

    MaterialDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, pad / 2);
            root.addView(title);
        }
        content = new TextView(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        // Weight lets a long text scroll while the buttons stay on screen.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, builder.negativeText, builder.onNegative, DialogAction.NEGATIVE, builder.autoDismiss);
        addButton(buttons, builder.positiveText, builder.onPositive, DialogAction.POSITIVE, builder.autoDismiss);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, CharSequence text, SingleButtonCallback callback,
                           DialogAction action, boolean autoDismiss) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, action);
            }
            if (autoDismiss) {
                dismiss();
            }
        });
        parent.addView(button);
    }

    /** Sets the content text. */
    public void setContent(CharSequence text) {
        content.setText(text);
    }

    /** The content TextView. */
    public TextView getContentView() {
        return content;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean autoDismiss = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title. */
        public Builder title(int titleRes) {
            title = context.getString(titleRes);
            return this;
        }

        /** Whether a button click dismisses the dialog. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** Cancelable by back. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(int textRes) {
            positiveText = context.getString(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(int textRes) {
            negativeText = context.getString(textRes);
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
