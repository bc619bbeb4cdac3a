package com.pelbedex.transportMatch.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * A list section of exactly one view (a header, a banner, a bar), bound by onBindViewHolder.
 */
public abstract class SingleDelegateAdapter extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private final int layoutId;
    private final LayoutHelper layoutHelper;

    public SingleDelegateAdapter(int layoutId) {
        this(layoutId, new LinearLayoutHelper());
    }

    public SingleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
