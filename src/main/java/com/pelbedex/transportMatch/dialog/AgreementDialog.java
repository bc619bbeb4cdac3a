/*
 * Shows an agreement prompt whose layout depends on a numeric type, with a cancel button, a
 * tappable prompt text and a next button whose actions come from the caller. setType and the two
 * listener setters only store values, and initView reads them once, so they must be called before
 * the view is built. isAgreed reads the checkbox that only type 2 shows.
 */
package com.pelbedex.transportMatch.dialog;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogAgreementBinding;
import com.pelbedex.transportMatch.widget.callback.SingleClick;

public class AgreementDialog extends BaseDialog<DialogAgreementBinding> {
    View.OnClickListener readListener;
    View.OnClickListener nextListener;
    /**
     * Chosen prompt variant: 0 and 1 hide the checkbox row, 2 shows it, and 3 hides it and uses a
     * different prompt text. Any other value runs no branch, so both views keep what the layout
     * defines.
     */
    Integer type;

    @Override
    protected void initView() {
        binding.tvCancel.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                dismiss();
            }
        });

        if (type == 0 || type == 1) {
            binding.llCheck.setVisibility(View.GONE);
            binding.tvContent.setText(Html.fromHtml("<u>点击此处阅读协议</u>"));
        } else if (type == 2) {
            binding.llCheck.setVisibility(View.VISIBLE);
            binding.tvContent.setText(Html.fromHtml("<u>点击此处阅读协议</u>"));
        } else if (type == 3) {
            binding.llCheck.setVisibility(View.GONE);
            binding.tvContent.setText(Html.fromHtml("<u>点击此处阅读并签署协议</u>"));
        }
        // Tapping the underlined text runs readListener; the next button runs nextListener.
        if (readListener != null) {
            binding.tvContent.setOnClickListener(readListener);
        }
        if (nextListener != null) {
            binding.tvNext.setOnClickListener(nextListener);
        }
    }

    public AgreementDialog setNextListener(View.OnClickListener listener) {
        this.nextListener = listener;
        return this;
    }

    public AgreementDialog setReadListener(View.OnClickListener listener) {
        this.readListener = listener;
        return this;
    }

    /**
     * Reads the checkbox live, so call it while the view exists. For types other than 2 the row is
     * hidden and the user cannot change the box.
     */
    public Boolean isAgreed() {
        return binding.cbAgree.isChecked();
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @NonNull
    @Override
    protected DialogAgreementBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogAgreementBinding.inflate(inflater, container, false);
    }
}
