/*
 * Exposes its private FrameLayout rootView field through getRoot, the single method that the
 * ViewBinding interface requires.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FlexviewDetailItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
