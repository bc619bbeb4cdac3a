/*
 * Bottom sheet that shows a title and a list of TruckChoose items by their text, and reports the
 * tapped item. initView reads title and truckChoices once, and selectListener is read when a row
 * is tapped. A tap calls the listener with the item and then closes the sheet. The back button
 * closes it without a callback.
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
import com.pelbedex.transportMatch.databinding.DialogSimpleChooseBinding;
import com.pelbedex.transportMatch.entity.TruckChoose;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PDFViewDialog extends BaseBottomSheetDialog<DialogSimpleChooseBinding> {
    SimpleDelegateAdapter adapter;
    List<TruckChoose> truckChoices;
    String title;
    SelectListener selectListener;

    /**
     * Attaches the row adapter to the DelegateAdapter from the layout setup and returns the same
     * instance.
     */
    private DelegateAdapter attachSimpleAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(adapter);
        return delegateAdapter;
    }

    @Override
    protected void initView() {
        binding.title.setText(title);
        binding.back.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Created before setupDelegateLayout so that addAdapter has an adapter to attach.
        adapter = new SimpleDelegateAdapter<TruckChoose>(R.layout.adapter_title, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, TruckChoose model) {
                holder.text(R.id.tv_title, model.getText());
                // The click handler captures this row's model, so the item reported is the one
                // whose text is shown.
                holder.click(R.id.container, new SingleClick() {
                    @Override
                    public void onSingleClick(View v) {
                        selectListener.onSelect(model);
                        dismiss();
                    }
                });
            }
        };
        RecyclerViewUtils.setupDelegateLayout(getContext(), binding.recyclerView, this::addAdapter);
        binding.recyclerView.addItemDecoration(RecyclerViewUtils.createDivider(1));
        // Fills the rows after the adapter has been handed to the recycler view setup.
        adapter.refresh(truckChoices);
    }

    @NonNull
    @Override
    protected DialogSimpleChooseBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSimpleChooseBinding.inflate(inflater, container, false);
    }

    public DelegateAdapter addAdapter(DelegateAdapter delegateAdapter) {
        attachSimpleAdapter(delegateAdapter);
        return delegateAdapter;
    }

    public interface SelectListener {
        void onSelect(TruckChoose truckChoose);
    }
}
