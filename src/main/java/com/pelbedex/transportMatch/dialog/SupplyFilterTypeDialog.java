/*
 * Sort picker for the supply list. Tapping one of three options posts a "filterType" event
 * carrying 1, 2 or 3 and closes the dialog. Back closes it without posting anything.
 */
package com.pelbedex.transportMatch.dialog;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.core.BaseDialog;
import com.pelbedex.transportMatch.databinding.DialogSupplyFilterTypeBinding;
import com.pelbedex.transportMatch.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 货量列表排序选项弹窗 dialog
 */
public class SupplyFilterTypeDialog extends BaseDialog<DialogSupplyFilterTypeBinding> {
    @NonNull
    @Override
    protected DialogSupplyFilterTypeBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSupplyFilterTypeBinding.inflate(inflater, container, false);
    }

    /**
     * 1=发布时间由大到小排序,2=距我最近由近到远排序,3=装货时间由近到远排序
     * @param type 排序类型
     */
    private void sendFilterType(int type) {
        // Subscribers tell this event apart by its "filterType" key, and the int payload selects
        // the sort order.
        EventBus.getDefault().post(new MessageEvent("filterType",type));
        dismiss();
    }

    @Override
    protected void initView() {
        // Html.fromHtml bolds and enlarges the option name, leaving the explanation after it in
        // normal text.
        binding.rb1.setText(Html.fromHtml("<b><big>发布时间</big></b>(默认排序按发布时间从大到小推荐)"));
        binding.rb2.setText(Html.fromHtml("<b><big>距我最近</big></b>(按装货地距离从近到远排序)"));
        binding.rb3.setText(Html.fromHtml("<b><big>装货时间</big></b>(按装货时间从近到远排序)"));

        binding.rb1.setOnClickListener(this::onPublishTimeClick);
        binding.rb2.setOnClickListener(this::onDistanceClick);
        binding.rb3.setOnClickListener(this::onLoadTimeClick);
        binding.back.setOnClickListener(this::onCloseClick);
    }

    private void onPublishTimeClick(View v) {
        sendFilterType(1);
    }

    private void onDistanceClick(View v) {
        sendFilterType(2);
    }

    private void onLoadTimeClick(View v) {
        sendFilterType(3);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

}
