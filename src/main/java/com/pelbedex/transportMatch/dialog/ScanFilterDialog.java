/*
 * Collects an origin text and a destination text. When next is tapped, it opens
 * OrderScanRouterFragment in a new activity with shipperId, from and to in its arguments. The
 * dialog itself stays open after next.
 */
package com.pelbedex.transportMatch.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogScanFilterBinding;
import com.pelbedex.transportMatch.fragment.waybill.OrderScanRouterFragment;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.core.CoreSwitchBean;

/**
 * 提供收货地和发货地筛选
 */
public class ScanFilterDialog extends BaseDialog<DialogScanFilterBinding> {

    /**
     * Read when next is tapped, so it must be set before then (the scan of a shipper's route code
     * sets it).
     */
    public String shipperId;

    @Override
    protected void initView() {

        binding.rbNext.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View view) {
                // Both values are trimmed and passed on even when empty, for example "" if the
                // field was left blank.
                String from = binding.etFromAddress.getText().toString().trim();
                String to = binding.etToAddress.getText().toString().trim();
                CoreSwitchBean switchBean = new CoreSwitchBean(OrderScanRouterFragment.class);
                // Opens the page in a separate activity instead of switching fragments inside the
                // current one.
                switchBean.setNewActivity(true);
                Bundle args = new Bundle();
                // The keys "shipperId", "from" and "to" have to match the keys the target fragment
                // reads from its bundle.
                args.putString("shipperId", shipperId);
                args.putString("from", from);
                args.putString("to", to);
                switchBean.setBundle(args);
                XPageActivity.start(requireActivity(), switchBean);


            }
        });


    }


    @NonNull
    @Override
    protected DialogScanFilterBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogScanFilterBinding.inflate(inflater, container, false);
    }
}
