/*
 * Binds an item layout whose root is an XUILinearLayout and exposes that root to callers through
 * the ViewBinding getRoot method.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class AdapterScanRouterBinding implements ViewBinding {
  @NonNull private XUILinearLayout rootView;


  @NonNull
  @Override
  public XUILinearLayout getRoot() {
    return rootView;
  }


}
