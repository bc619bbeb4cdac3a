/*
 * Implements ViewBinding with only a root accessor, which returns the LinearLayout held in its one
 * private field.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentWaybillDetailOldBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
