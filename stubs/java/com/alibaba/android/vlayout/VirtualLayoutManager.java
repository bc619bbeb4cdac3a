// Stand-in for vlayout (com.alibaba.android.vlayout), not served for androidx: a vertical list layout manager.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays every sub-adapter out as one vertical list; the layout helpers' own layouts are not applied.
 */
public class VirtualLayoutManager extends LinearLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
