/*
 * Implements ViewBinding with only a root accessor, returning the FrameLayout held in its single
 * private field.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentSupplyOldBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
