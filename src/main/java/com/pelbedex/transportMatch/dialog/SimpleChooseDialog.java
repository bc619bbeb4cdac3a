/*
 * Bottom sheet that lists TruckChoose items under a title in a RecyclerView. Tapping a row reports
 * that item to a SelectListener and closes the sheet, and the back control closes it without a
 * selection. initView creates the adapter first, then attaches it through RecyclerViewUtils, and
 * only then fills it with items.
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

public class SimpleChooseDialog extends BaseBottomSheetDialog<DialogSimpleChooseBinding> {

    /**
     * items, title and listener are read during initView and on taps. Nothing in this class
     * assigns them, so they must be set before the sheet is shown.
     */
    List<TruckChoose> items;

    /**
     * Created fresh in each initView and attached through bindAdapter.
     */
    SimpleDelegateAdapter adapter;

    String title;

    SelectListener listener;

    /**
     * Callback for RecyclerViewUtils.setupDelegateLayout that adds this dialog's single adapter to
     * the DelegateAdapter it is given. The adapter field must already be assigned when this runs,
     * which is why initView builds the adapter first.
     */
    DelegateAdapter bindAdapter(DelegateAdapter delegateAdapter) {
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
        // Each row uses R.layout.adapter_title laid out by a vertical LinearLayoutHelper.
        adapter =
                new SimpleDelegateAdapter<TruckChoose>(R.layout.adapter_title, new LinearLayoutHelper()) {

                    @Override
                    protected void bindData(@NonNull RecyclerViewHolder holder, int position, TruckChoose item) {
                        holder.text(R.id.tv_title, item.getText());
                        // Tapping anywhere on the row's container reports the bound item and
                        // closes the sheet. The listener is called without a null check.
                        holder.click(R.id.container, new SingleClick() {
                            @Override
                            public void onSingleClick(View v) {
                                listener.onSelect(item);
                                dismiss();
                            }
                        });

                    }
                };
        RecyclerViewUtils.setupDelegateLayout(
                getContext(),
                binding.recyclerView,
                delegateAdapter -> bindAdapter(delegateAdapter));
        // Adds a divider between rows, with 1 as its size argument.
        binding.recyclerView.addItemDecoration(RecyclerViewUtils.createDivider(1));
        // Loads the rows only after the adapter has been attached to the RecyclerView.
        adapter.refresh(items);

    }


    @NonNull
    @Override
    protected DialogSimpleChooseBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogSimpleChooseBinding.inflate(inflater, container, false);
    }


    public interface SelectListener {
        void onSelect(TruckChoose choose);
    }

}
