/*
 * Wraps the fragment_recyclerview layout: a RecyclerView, a SmartRefreshLayout and a
 * MultipleStatusView under a LinearLayout root. inflate creates the tree, adds it to parent only
 * when attachToParent is true, and hands the root to the constructor, which finds the three views
 * by id once; getRoot returns that root.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

/**
 * Binding for R.layout.fragment_recyclerview.
 */
public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final MultipleStatusView statusView;

  /**
   * The three lookups use the same ids as FragmentPaymentListBinding and
   * FragmentRecyclerviewButtonBinding, each within its own root.
   */
  private FragmentRecyclerviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    recyclerView = rootView.findViewById(R.id.recyclerView);
    refreshLayout = rootView.findViewById(R.id.refreshLayout);
    statusView = rootView.findViewById(R.id.statusView);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentRecyclerviewBinding((LinearLayout) root);
  }
}
