/*
 * Binds a RelativeLayout as the root of a view binding; getRoot returns the stored rootView field
 * to callers.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCarIdcheckBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
