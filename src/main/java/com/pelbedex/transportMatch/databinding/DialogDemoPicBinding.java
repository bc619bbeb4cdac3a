/*
 * Binds the views of the dialog_demo_pic layout into typed fields. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id in a fixed order and stops at the
 * first one that is absent. The root is cast to XUILinearLayout and kept both as the private root
 * returned by getRoot and as the public demoPanel field, so the two refer to one object. All
 * fields are final, so callers read them to fill or wire the dialog.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class DialogDemoPicBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final ImageView demoImage1;

  @NonNull
  public final ImageView demoImage2;

  @NonNull
  public final LinearLayout demoLayout2;

  @NonNull
  public final XUILinearLayout demoPanel;

  @NonNull
  public final TextView demoText1;

  @NonNull
  public final TextView demoText2;

  private DialogDemoPicBinding(@NonNull XUILinearLayout rootView, @NonNull ImageView demoImage1,
      @NonNull ImageView demoImage2, @NonNull LinearLayout demoLayout1,
      @NonNull LinearLayout demoLayout2, @NonNull XUILinearLayout demoPanel,
      @NonNull TextView demoText1, @NonNull TextView demoText2) {
    this.rootView = rootView;
    this.demoImage1 = demoImage1;
    this.demoImage2 = demoImage2;
    this.demoLayout2 = demoLayout2;
    this.demoPanel = demoPanel;
    this.demoText1 = demoText1;
    this.demoText2 = demoText2;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDemoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false still lets the inflater build layout params
    // from the parent, and leaves the add to the explicit step below.
    View root = inflater.inflate(R.layout.dialog_demo_pic, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDemoPicBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivDemo1;
      ImageView demoImage1 = rootView.findViewById(id);
      if (demoImage1 == null) {
        break missingId;
      }

      id = R.id.ivDemo2;
      ImageView demoImage2 = rootView.findViewById(id);
      if (demoImage2 == null) {
        break missingId;
      }

      id = R.id.llDemo1;
      LinearLayout demoLayout1 = rootView.findViewById(id);
      if (demoLayout1 == null) {
        break missingId;
      }

      id = R.id.llDemo2;
      LinearLayout demoLayout2 = rootView.findViewById(id);
      if (demoLayout2 == null) {
        break missingId;
      }

      // demoPanel is the root itself rather than a lookup, so it needs no null check; the cast
      // throws ClassCastException if the layout's root is not an XUILinearLayout.
      XUILinearLayout demoPanel = (XUILinearLayout) rootView;

      id = R.id.tvDemo1;
      TextView demoText1 = rootView.findViewById(id);
      if (demoText1 == null) {
        break missingId;
      }

      id = R.id.tvDemo2;
      TextView demoText2 = rootView.findViewById(id);
      if (demoText2 == null) {
        break missingId;
      }

      return new DialogDemoPicBinding((XUILinearLayout) rootView, demoImage1, demoImage2,
          demoLayout1, demoLayout2, demoPanel, demoText1, demoText2);
    }
    // Reached only through a break, so id still holds the failing id and getResourceName gives a
    // name such as com.pelbedex.transportMatch:id/ivDemo2; if several views are absent, only the
    // first in check order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
