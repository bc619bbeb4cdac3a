/*
 * Tag adapter over a List of strings with the same two selection modes as the array-based version.
 * select() flips a per-position flag in multi mode, and in single mode it moves or clears the base
 * class select position. The modes do not share state, so a selection made in one mode survives a
 * switch to the other.
 */
package com.pelbedex.transportMatch.adapter;

import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

/**
 * Same selection logic as FlexboxLayoutAdapter, but built from a List. Multi mode uses
 * selectedPositions, single mode compares against getSelectPosition(), and clearSelection uses
 * setSelectPosition(-1).
 */
public class FlexboxLayoutAdapter2 extends BaseRecyclerAdapter<String> {

    private boolean multiSelect;
    /**
     * When true, selectOrCancel clears the selection if the current item is chosen again. When
     * false, that repeat tap is ignored.
     */
    private boolean cancelable;
    /**
     * Absent positions read as false. Flags are keyed by position, not by item, so they stay on
     * the same index if the list contents change.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();


    public FlexboxLayoutAdapter2(List<String> data) {
        super(data);
    }


    /**
     * 清除当前选中的状态
     */
    private void clearMultiSelections() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * 清除当前选中的状态
     */
    private void clearSingleSelection() {
        setSelectPosition(-1);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_flexbox_layout_item;
    }


    /**
     * 多选切换一个item
     *
     * @param position item的位置
     */
    private boolean toggleMultiSelect(int position) {
        if (!multiSelect) {
            return false;
        }
        // Stores the inverse of the current flag, replacing any earlier entry. Tapping position 1
        // twice ends with false stored, and the new value is returned.
        selectedPositions.append(position, !selectedPositions.get(position));
        notifyItemChanged(position);
        return selectedPositions.get(position);
    }

    /**
     * 单选一个item
     */
    private boolean selectSingle(int position) {
        return selectOrCancel(position, cancelable);
    }

    /**
     * 选中或者取消
     *
     * @param position   item的位置
     * @param cancelable 是否可以取消
     */
    private boolean selectOrCancel(int position, boolean cancelable) {
        //已经选中
        if (position == getSelectPosition()) {
            // A repeat selection returns true only when it clears the item. Selecting a different
            // index always moves the selection and returns true.
            if (cancelable) {
                setSelectPosition(-1);
                return true;
            }
            return false;
        }
        setSelectPosition(position);
        return true;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, String item) {
        holder.text(R.id.tv_tag, item);
        if (multiSelect) {
            holder.select(R.id.tv_tag, selectedPositions.get(position));
        } else {
            // Compares against the base class select position, where -1 leaves every tag
            // unselected.
            holder.select(R.id.tv_tag, getSelectPosition() == position);
        }
    }

    /**
     * 清空所有的选择
     */
    public void clearSelection() {
        if (multiSelect) {
            clearMultiSelections();
        } else {
            clearSingleSelection();
        }
    }

    /**
     * 选中Item
     *
     * @param position item 列表索引
     */
    public boolean select(int position) {
        // In multi mode the result is the item's new state. In single mode it reports whether the
        // selection changed, so cancelling also yields true.
        return multiSelect ? toggleMultiSelect(position) : selectSingle(position);
    }


    /**
     * 设置是否支持多选
     *
     * @param multiSelect 是否支持多选
     */
    public FlexboxLayoutAdapter2 setMultiSelectable(boolean multiSelect) {
        // Returns this so it can be chained after the constructor. Call it before any selection,
        // since earlier selections stay in the other mode's state.
        this.multiSelect = multiSelect;
        return this;
    }

}
