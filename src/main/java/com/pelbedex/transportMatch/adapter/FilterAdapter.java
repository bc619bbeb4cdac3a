/*
 * Binds each Filter's name into a text view and stores the row position as that view's tag, so the
 * single shared clickListener can tell which row was tapped.
 */
package com.pelbedex.transportMatch.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.pelbedex.transportMatch.entity.Filter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class FilterAdapter extends SimpleDelegateAdapter<Filter> {

    /**
     * Shared by every row. It gets no position argument, so it must read the position from the
     * clicked view's tag.
     */
    View.OnClickListener clickListener;

    protected FilterAdapter() {
        super(0, null);
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Filter filter) {
        holder.text(R.id.text, filter.getName());
        TextView textView = holder.findViewById(R.id.text);
        // The tag is rewritten on each bind, so a recycled view always carries its current
        // position.
        textView.setTag(position);
        holder.click(R.id.text, clickListener);
    }
}
