/*
 * Implements ViewBinding for a dialog whose root is an XUILinearLayout, returning the rootView
 * field from getRoot.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class DialogNormalBinding implements ViewBinding {
  @NonNull
  private XUILinearLayout rootView;

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }
}
