/*
 * Binds an item layout whose root is a FrameLayout and returns that root to callers through the
 * getRoot method.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterTransportWaybillOldBinding implements ViewBinding {
  @NonNull private FrameLayout rootView;


  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }


}
