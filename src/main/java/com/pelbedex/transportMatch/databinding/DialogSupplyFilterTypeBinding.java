/*
 * Binds the views of the dialog_supply_filter_type layout, making a back ImageView and three
 * RadioButtons public fields. inflate inflates the layout without attaching it, adds it to parent
 * on request, and calls bind. bind also requires the title TextView, so a layout lacking it fails
 * to bind, even though the instance keeps no field for the title.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class DialogSupplyFilterTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  /**
   * root and title arrive here, but only rootView, back and the three radio buttons are assigned
   * to fields.
   */
  private DialogSupplyFilterTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout root, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupplyFilterTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; a given parent only shapes the layout parameters until
    // addView runs.
    View root = inflater.inflate(R.layout.dialog_supply_filter_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplyFilterTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after back is found and
      // before any radio button is looked up.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rb1;
      RadioButton rb1 = rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      RadioButton rb2 = rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = rootView.findViewById(id);
      if (rb3 == null) {
        break missingId;
      }

      // This lookup still gates binding: if title is absent, id is R.id.title at the break and the
      // exception names it.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogSupplyFilterTypeBinding((LinearLayout) rootView, back, root, rb1, rb2, rb3,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
