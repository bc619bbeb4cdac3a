// Stand-in for vlayout (com.alibaba.android.vlayout), not served for androidx: adapter joining sub-adapters into one list.
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its sub-adapters one after another. Each (sub-adapter, view type) pair gets its own view
 * type here, and the sub-adapters' change events are passed on at their offset in the list.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Adapter> adapters = new ArrayList<>();
    /** Global view type i is the pair (typeOwners[i], typeValues[i]). */
    private final List<Adapter> typeOwners = new ArrayList<>();
    private final List<Integer> typeValues = new ArrayList<>();

    /**
     * Both arguments are ignored here. vlayout's DelegateAdapter hands its adapters' layout
     * helpers to the layout manager. With hasConsistItemType true, it also shares view types
     * across sub-adapters.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void addAdapter(Adapter adapter) {
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(new Forwarder(adapter));
        notifyDataSetChanged();
    }

    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : adapters) {
            if (a == adapter) {
                return offset;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    /** The sub-adapter holding the global position; position is turned into its local one in out[0]. */
    private Adapter find(int position, int[] out) {
        for (Adapter a : adapters) {
            int count = a.getItemCount();
            if (position < count) {
                out[0] = position;
                return a;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("No adapter at position " + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : adapters) {
            count += a.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        Adapter a = find(position, local);
        int type = a.getItemViewType(local[0]);
        for (int i = 0; i < typeOwners.size(); i++) {
            if (typeOwners.get(i) == a && typeValues.get(i) == type) {
                return i;
            }
        }
        typeOwners.add(a);
        typeValues.add(type);
        return typeOwners.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).onCreateViewHolder(parent, typeValues.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] local = new int[1];
        find(position, local).onBindViewHolder(holder, local[0]);
    }

    /** Passes one sub-adapter's change events on at its offset. */
    private class Forwarder extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        Forwarder(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(offsetOf(adapter) + start, count);
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            notifyItemRangeChanged(offsetOf(adapter) + start, count, payload);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(offsetOf(adapter) + start, count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(offsetOf(adapter) + start, count);
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            // Moves of more than one item have no single notify call; redraw everything then.
            if (count == 1) {
                int offset = offsetOf(adapter);
                notifyItemMoved(offset + from, offset + to);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A sub-adapter; its layout helper says how its items are laid out.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
