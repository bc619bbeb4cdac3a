/*
 * Binds the dialog_truck_type layout, whose root is an XUILinearLayout, to a close ImageView and
 * three XUILinearLayout fields. inflate inflates the layout without attaching it, optionally adds
 * the view to parent, and calls bind. bind checks ivClose, llGua, llOther and llSelf in that order
 * and throws NullPointerException naming the first one that is missing.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class DialogTruckTypeBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final XUILinearLayout llGua;

  @NonNull
  public final XUILinearLayout llOther;

  @NonNull
  public final XUILinearLayout llSelf;

  private DialogTruckTypeBinding(@NonNull XUILinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull XUILinearLayout llGua, @NonNull XUILinearLayout llOther,
      @NonNull XUILinearLayout llSelf) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llGua = llGua;
    this.llOther = llOther;
    this.llSelf = llSelf;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTruckTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_truck_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTruckTypeBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the throw below can name whichever view caused the
    // break out of the block.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llGua;
      XUILinearLayout llGua = rootView.findViewById(id);
      if (llGua == null) {
        break missingId;
      }

      id = R.id.llOther;
      XUILinearLayout llOther = rootView.findViewById(id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.llSelf;
      XUILinearLayout llSelf = rootView.findViewById(id);
      if (llSelf == null) {
        break missingId;
      }

      // The root is cast to XUILinearLayout only after all four lookups succeed, so a root of
      // another type throws ClassCastException only at this point.
      return new DialogTruckTypeBinding((XUILinearLayout) rootView, ivClose, llGua, llOther,
          llSelf);
    }
    // Reached only through a break; for example, a missing llOther leaves id at R.id.llOther.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
