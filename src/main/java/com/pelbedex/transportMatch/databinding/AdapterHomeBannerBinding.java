/*
 * Binds an item layout rooted in a LinearLayout and returns that layout as the root from getRoot.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterHomeBannerBinding implements ViewBinding {
  @NonNull private LinearLayout rootView;


  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }


}
