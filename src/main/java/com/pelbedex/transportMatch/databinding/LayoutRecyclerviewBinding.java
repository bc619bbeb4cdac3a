/*
 * Binds a SmartRefreshLayout as the root of a view binding; getRoot returns the stored rootView
 * field to callers.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class LayoutRecyclerviewBinding implements ViewBinding {
  @NonNull
  private SmartRefreshLayout rootView;

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }
}
