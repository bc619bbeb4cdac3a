/*
 * Binds the fragment_agentweb layout, whose only exposed member is a nested
 * IncludeToolbarWebBinding for the included toolbar view. inflate inflates the layout without
 * attaching it, optionally adds the view to parent, then calls bind. bind throws
 * NullPointerException naming include_title if that view is absent.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class FragmentAgentwebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by IncludeToolbarWebBinding.bind from the view with id include_title, not from a view
   * whose id matches this field's name.
   */
  @NonNull
  public final IncludeToolbarWebBinding toolbar;

  private FragmentAgentwebBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarWebBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_agentweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentwebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_title;
      View include_title = rootView.findViewById(id);
      if (include_title == null) {
        break missingId;
      }
      // The view found under include_title becomes the root handed to the nested binding's bind.
      IncludeToolbarWebBinding binding_toolbar = IncludeToolbarWebBinding.bind(include_title);

      return new FragmentAgentwebBinding((LinearLayout) rootView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
