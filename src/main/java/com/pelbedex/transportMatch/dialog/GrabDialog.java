/*
 * Dialog that only inflates its layout and sets up no behaviour of its own, so everything it shows
 * comes from that layout.
 */
package com.pelbedex.transportMatch.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogGrabBinding;

public class GrabDialog extends BaseDialog<DialogGrabBinding> {
    @NonNull
    @Override
    protected DialogGrabBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogGrabBinding.inflate(inflater, container, false);
    }

    /**
     * Empty, so the dialog attaches no click handlers.
     */
    @Override
    protected void initView() {


    }
}
