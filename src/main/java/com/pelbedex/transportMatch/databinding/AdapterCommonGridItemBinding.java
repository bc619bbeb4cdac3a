/*
 * Binds a grid item layout whose root is an XUIAlphaLinearLayout and exposes that root through the
 * ViewBinding getRoot method.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.alpha.XUIAlphaLinearLayout;

public final class AdapterCommonGridItemBinding implements ViewBinding {
  @NonNull private XUIAlphaLinearLayout rootView;


  @NonNull
  @Override
  public XUIAlphaLinearLayout getRoot() {
    return rootView;
  }


}
