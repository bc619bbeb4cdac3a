/*
 * Bottom sheet that lists trucks by plate number and reports the tapped one. The constructor
 * stores the list and the listener, and initView later uses them to build and fill the list. A tap
 * calls the listener, if one is set, with that Truck and then closes the sheet. The back button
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
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.DialogSimpleChooseBinding;
import com.pelbedex.transportMatch.entity.Truck;
import com.pelbedex.transportMatch.utils.RecyclerViewUtils;
import com.pelbedex.transportMatch.widget.callback.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class CarChooseDialog extends BaseBottomSheetDialog<DialogSimpleChooseBinding> {
    SimpleDelegateAdapter adapter;
    List<Truck> trucks;
    SelectListener selectListener;

    public CarChooseDialog(BaseFragment fragment, List<Truck> trucks, SelectListener listener) {
        this.trucks = trucks;
        this.selectListener = listener;
    }

    /**
     * Adds the row adapter into the DelegateAdapter passed in by the layout setup and returns that
     * instance unchanged.
     */
    private DelegateAdapter attachSimpleAdapter(DelegateAdapter delegateAdapter) {
        delegateAdapter.addAdapter(adapter);
        return delegateAdapter;
    }

    @Override
    protected void initView() {
        binding.title.setText("请选择车辆");
        binding.back.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Assigned before setupDelegateLayout so that addAdapter has this adapter to attach.
        adapter = new SimpleDelegateAdapter<Truck>(R.layout.adapter_title, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Truck model) {
                holder.text(R.id.tv_title, model.getPlateNumber());
                // The handler captures the model bound at this position, so a tap reports the
                // truck whose plate is shown.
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
        // Loads the truck list into the adapter that has already been attached; rows follow the
        // list order.
        adapter.refresh(trucks);
    }

    @NonNull
    @Override
    protected DialogSimpleChooseBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSimpleChooseBinding.inflate(inflater, container, false);
    }

    /**
     * Passed as a method reference to setupDelegateLayout. It attaches the truck adapter and hands
     * the same DelegateAdapter back.
     */
    public DelegateAdapter addAdapter(DelegateAdapter delegateAdapter) {
        attachSimpleAdapter(delegateAdapter);
        return delegateAdapter;
    }

    public interface SelectListener {
        void onSelect(Truck item);
    }
}
