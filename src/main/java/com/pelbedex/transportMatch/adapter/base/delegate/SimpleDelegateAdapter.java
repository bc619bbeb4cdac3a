/*
 * A vlayout DelegateAdapter section backed by its own list: every row inflates the one layoutId,
 * and onBindViewHolder hands the row's item to the bindData hook that subclasses override. refresh
 * replaces the list and redraws everything; loadMore appends and notifies only the inserted range.
 * The LayoutHelper given at construction decides how the section is laid out inside the parent
 * DelegateAdapter.
 */
package com.pelbedex.transportMatch.adapter.base.delegate;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LayoutHelper;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list section of one item layout: each row is bound by bindData.
 */
public class SimpleDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerViewHolder> {

    private final int layoutId;
    private final LayoutHelper layoutHelper;
    /**
     * Owned by the adapter; getData returns this same list, so changes made through it appear only
     * after a notify call.
     */
    private final List<T> data = new ArrayList<>();

    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
    }

    /**
     * Copies the given rows; null leaves the section empty.
     */
    public SimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper, Collection<T> list) {
        this(layoutId, layoutHelper);
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the layout's own size parameters
        // apply.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        bindData(holder, position, data.get(position));
    }

    /**
     * Binds the row at position.
     */
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, T item) {
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the rows.
     */
    public SimpleDelegateAdapter<T> refresh(Collection<T> list) {
        // A null list just clears the section.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Redraws every row, since old and new rows are not compared.
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends the rows.
     */
    public SimpleDelegateAdapter<T> loadMore(Collection<T> list) {
        // Null or empty input changes nothing and sends no notification.
        if (list != null && !list.isEmpty()) {
            // For example, with 10 rows, loading 5 more gives start 10, and rows 10 to 14 are
            // reported as inserted.
            int start = data.size();
            data.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
        return this;
    }
}
