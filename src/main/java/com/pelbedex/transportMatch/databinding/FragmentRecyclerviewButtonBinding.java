/*
 * Gives typed access to the refresh layout, status view, list and next button of
 * fragment_recyclerview_button. inflate builds the tree and delegates to bind, which looks the
 * four views up in order and builds the binding only when every one is found. The private
 * constructor just stores them, so bind is the single place that checks the layout; a missing view
 * becomes a NullPointerException naming its id.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

/**
 * Holds the views of fragment_recyclerview_button: a refreshable list in a status view, and a
 * button below it.
 */
public final class FragmentRecyclerviewButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button nextButton;

  private FragmentRecyclerviewButtonBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MultipleStatusView statusView,
      @NonNull RecyclerView recyclerView, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
    this.recyclerView = recyclerView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerviewButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; attaching happens through
    // addView just below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_recyclerview_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerviewButtonBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on a break it still holds the failing id; with no
    // btnNext in the layout, for example, the first three checks pass, id is R.id.btnNext and the
    // message ends with that resource's package:id/btnNext name.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      MultipleStatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Runs only after all four views were found; the cast needs a LinearLayout root.
      return new FragmentRecyclerviewButtonBinding((LinearLayout) rootView, refreshLayout,
          statusView, recyclerView, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
