// Stand-in for XUI (com.xuexiang.xui), not served: list adapter with a data list, item click and a selected position.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final List<T> mData = new ArrayList<>();
    private int selectPosition = -1;
    private RecyclerViewHolder.OnItemClickListener<T> clickListener;

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(Collection<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public BaseRecyclerAdapter(T[] data) {
        if (data != null) {
            mData.addAll(Arrays.asList(data));
        }
    }

    /** Item layout id for a view type. */
    protected abstract int getItemLayoutId(int viewType);

    /** Binds one item. */
    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(v, mData.get(position), position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Replaces the data and clears the selection. */
    public BaseRecyclerAdapter<T> refresh(Collection<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        selectPosition = -1;
        notifyDataSetChanged();
        return this;
    }

    /** Selected position, -1 when none. */
    public int getSelectPosition() {
        return selectPosition;
    }

    public BaseRecyclerAdapter<T> setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
        return this;
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<T> listener) {
        clickListener = listener;
        return this;
    }
}
