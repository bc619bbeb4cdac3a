/*
 * A confirm dialog whose title, message and button labels are set through chained setters that
 * only store values. onCreate inflates the layout, finds the views, applies the stored values and
 * wires the two buttons to the Cofirm callback with true or false. show() applies the values again
 * after the first create, so setters called between shows take effect on the next show. Touches
 * outside the dialog do not cancel it.
 */
package com.pelbedex.transportMatch.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelbedex.transportMatch.R;

public class CommonDialog extends Dialog {

    private Button negativeButton;
    private Button positiveButton;

    private TextView titleView;
    private TextView messageView;
    private View dividerLine;

    private String titleText;
    private String positiveText;
    private String messageText;
    private String negativeText;

    private boolean hideButtons = false;

    /**
     * Both buttons call into this, so it should be set before the dialog is shown.
     */
    Cofirm confirmListener;

    private Spanned messageSpanned;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void bindClickListeners() {
        positiveButton.setOnClickListener(v -> onPositiveClick(v));
        negativeButton.setOnClickListener(v -> onNegativeClick(v));
    }

    private void findViews() {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        // Makes link spans in the message clickable.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        dividerLine = findViewById(R.id.column_line);
    }

    private void onPositiveClick(View v) {
        confirmListener.onConfirm(true);
    }

    private void onNegativeClick(View v) {
        confirmListener.onConfirm(false);
    }

    /**
     * Needs findViews to have run first, which onCreate guarantees before the first call.
     */
    private void updateViews() {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A non-empty plain message wins over messageSpanned; if both are absent, the message view
        // keeps whatever text it already had.
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        } else if(messageSpanned != null) {
            messageView.setText(messageSpanned);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
        } else {
            // An empty positive label clears the button text rather than leaving the layout's text
            // in place.
            positiveButton.setText("");
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
        } else {
            // An empty negative label falls back to this fixed default instead of being cleared.
            negativeButton.setText("查看详情");
        }

        // Hiding affects only the negative button and the divider line; the positive button stays
        // visible.
        if (hideButtons) {
            dividerLine.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    public CommonDialog setConfirmListener(Cofirm confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.messageText = message;
        return this;
    }

    public CommonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonDialog setHideButtons(boolean hideButtons) {
        this.hideButtons = hideButtons;
        return this;
    }

    public CommonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        setCanceledOnTouchOutside(false);
        findViews();
        updateViews();
        bindClickListeners();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so updateViews here comes after it, and it
        // also re-applies the values on later shows.
        super.show();
        updateViews();
    }


    public interface Cofirm {
        public void onConfirm(Boolean result);
    }
}
