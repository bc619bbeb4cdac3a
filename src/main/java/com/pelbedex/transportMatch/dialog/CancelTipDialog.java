/*
 * Bottom sheet for choosing a cancel reason, either from a preset list or as free text. setData
 * stores the reasons and the listener, and initView then uses them to fill the list, so setData
 * must come first. A tapped row hands its string to the listener, and the confirm button hands
 * over the typed text. Both paths close the sheet after the callback, and with a null listener
 * they just close it.
 */
package com.pelbedex.transportMatch.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.core.BaseBottomSheetDialog;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.DialogSimpleChooseEditBinding;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

public class CancelTipDialog  extends BaseBottomSheetDialog<DialogSimpleChooseEditBinding> {
    SimpleDelegateAdapter adapter;
    List<String> reasons;
    SelectListener selectListener;

    public CancelTipDialog(BaseFragment fragment) {
    }

    /**
     * Adds the row adapter to the shared DelegateAdapter and returns that same instance so the
     * call can be chained.
     */
    private DelegateAdapter attachSimpleAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(adapter);
        return delegateAdapter;
    }

    @Override
    protected void initView() {
        binding.title.setText("取消原因");
        binding.back.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Built before the layout setup below because addAdapter, passed to it as the callback,
        // attaches this field.
        adapter = new SimpleDelegateAdapter<String>(R.layout.adapter_title, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, String model) {
                holder.text(R.id.tv_title, model);
                // Each bound row gets its own click handler that captures that row's model, so the
                // string passed on is the one displayed.
                holder.click(R.id.container, new SingleClick() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (selectListener != null) {
                            selectListener.onSelect(model);
                        }
                        dismiss();
                    }
                });
            }
        };
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::addAdapter);
        binding.recyclerView.addItemDecoration(RecyclerViewUtils.createDivider(2));

        binding.btnSure.setOnClickListener(new SingleClick() {
            @Override
            protected void onSingleClick(View v) {
                // Empty input shows a toast and returns without dismissing, so the user can type a
                // reason and try again. The text is passed on as typed, without trimming.
                String reason = binding.etReason.getText().toString();
                if (StringUtils.isEmpty(reason)) {
                    XToastUtils.showInfoToast("请输入取消原因");
                    return;

                }
                if (selectListener != null) {
                    selectListener.onSelect(reason);
                }
                dismiss();
            }
        });
        // Fills the list last, after the adapter has been handed to the recycler view setup.
        adapter.refresh(reasons);
    }

    public void setData(List<String> reasons, SelectListener selectListener) {
        this.reasons = reasons;
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    protected DialogSimpleChooseEditBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSimpleChooseEditBinding.inflate(inflater, container, false);
    }

    /**
     * Callback for setupDelegateLayout that attaches the row adapter and returns the
     * DelegateAdapter it was given.
     */
    public DelegateAdapter addAdapter(DelegateAdapter delegateAdapter) {
        attachSimpleAdapter(delegateAdapter);
        return delegateAdapter;
    }

    public interface SelectListener {
        void onSelect(String reason);
    }
}
