/*
 * Implements ViewBinding for a dialog whose root is a LinearLayout, handing the rootView field
 * back from getRoot.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogGuideTipsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
