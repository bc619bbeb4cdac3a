/*
 * A section holding one null item, so it shows one row whose bindData call receives a null item;
 * subclasses fill the view there.
 */
package com.pelbedex.transportMatch.adapter.base.delegate;

import com.alibaba.android.vlayout.layout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collections;

/**
 * A list section of exactly one view (a header, a banner, a bar), bound by onBindViewHolder.
 */
public abstract class SingleDelegateAdapter extends SimpleDelegateAdapter<Object> {

    public SingleDelegateAdapter(int layoutId) {
        // The default LinearLayoutHelper stacks the one view vertically.
        this(layoutId, new LinearLayoutHelper());
    }

    public SingleDelegateAdapter(int layoutId, LayoutHelper layoutHelper) {
        // singletonList(null) gives exactly one row; refresh or loadMore would change that count.
        super(layoutId, layoutHelper, Collections.singletonList(null));
    }
}
