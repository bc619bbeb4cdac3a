/*
 * Binds a grid item layout whose root is a RelativeLayout and returns that root from the getRoot
 * method.
 */
package com.pelbedex.transportMatch.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterImageGridItemBinding implements ViewBinding {
  @NonNull private RelativeLayout rootView;


  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }


}
