/*
 * Binds a FrameLayout as the root of a view binding; getRoot returns the stored rootView field.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutMainContentBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
