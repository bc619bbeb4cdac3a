/*
 * Adds a loaded flag to SimpleDelegateAdapter that only ever turns on. Before the first refresh or
 * loadMore, each bound row gets placeholder masks through onBindBroccoli; after it, placeholders
 * are removed and onBindData runs. Subclasses override the two hooks. Before loading, the list
 * holds only the rows added through getData.
 */
package com.pelbedex.transportMatch.adapter.base.broccoli;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LayoutHelper;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.Collection;

import me.samlss.broccoli.Broccoli;

/**
 * A list section whose rows show grey placeholders (onBindBroccoli) until data has been loaded, then
 * the data (onBindData).
 */
public class BroccoliSimpleDelegateAdapter<T> extends SimpleDelegateAdapter<T> {

    /**
     * Starts false and is set true by refresh or loadMore, never reset, so even an empty first
     * refresh counts as loaded.
     */
    private boolean hasLoad;

    public BroccoliSimpleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        super(layoutId, layoutHelper);
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, T item) {
        // One Broccoli per row view, kept in the view's tag so a recycled view reuses it.
        Broccoli broccoli = (Broccoli) holder.itemView.getTag(R.id.broccoli);
        if (broccoli == null) {
            broccoli = new Broccoli();
            holder.itemView.setTag(R.id.broccoli, broccoli);
        }
        if (hasLoad) {
            // Cleared first because a recycled view may still carry placeholders from before the
            // load.
            broccoli.removeAllPlaceholders();
            onBindData(holder, item, position);
        } else {
            onBindBroccoli(holder, broccoli);
            broccoli.show();
        }
    }

    /**
     * Marks the placeholder views of a row.
     */
    protected void onBindBroccoli(RecyclerViewHolder holder, Broccoli broccoli) {
    }

    /**
     * Binds a row's data.
     */
    protected void onBindData(RecyclerViewHolder holder, T item, int position) {
    }

    @Override
    public SimpleDelegateAdapter<T> refresh(Collection<T> list) {
        // Set before calling super, so the notify inside it rebinds the rows as data.
        hasLoad = true;
        return super.refresh(list);
    }

    @Override
    public SimpleDelegateAdapter<T> loadMore(Collection<T> list) {
        hasLoad = true;
        return super.loadMore(list);
    }
}
