/*
 * Binds the service-protocol layout: inflate builds R.layout.fragment_service_protocol and passes
 * its top view to bind, which requires one text view, tv_protocol_text, and returns a holder for
 * it and the LinearLayout root, or throws a NullPointerException naming that id if it is absent.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class FragmentServiceProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProtocolText;

  private FragmentServiceProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvProtocolText) {
    this.rootView = rootView;
    this.tvProtocolText = tvProtocolText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root, which bind casts;
    // attaching, when asked, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceProtocolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_protocol_text;
      TextView tvProtocolText = rootView.findViewById(id);
      if (tvProtocolText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentServiceProtocolBinding((LinearLayout) rootView, tvProtocolText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
