/*
 * Gives typed access to the date text, refresh layout, status view and list of the
 * fragment_payment_list layout. inflate creates the tree and delegates to bind, which looks up the
 * four views in order and builds the binding only when all are present; the constructor just
 * stores what bind found. A missing view stops the lookups at once, and the id that failed becomes
 * an exception naming it.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

/**
 * Holds the views of fragment_payment_list: the picked day above a refreshable list in a status
 * view.
 */
public final class FragmentPaymentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentPaymentListBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MultipleStatusView statusView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.refreshLayout = refreshLayout;
    this.statusView = statusView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies the root's layout
    // parameters; addView attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentListBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the missing view; with no
    // statusView in the layout, for example, the checks stop there and the message names
    // statusView in the resource's package:id/entry form.
    int id;
    missingId: {
      id = R.id.tvDate;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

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

      // Reached only when all four lookups found a view; the root must be a LinearLayout or this
      // cast throws.
      return new FragmentPaymentListBinding((LinearLayout) rootView, dateText, refreshLayout,
          statusView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
