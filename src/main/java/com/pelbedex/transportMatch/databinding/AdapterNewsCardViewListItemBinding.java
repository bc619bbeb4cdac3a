/*
 * Binds a card list item layout whose root is an XUIFrameLayout and exposes that root through the
 * ViewBinding getRoot method.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xuexiang.xui.widget.layout.XUIFrameLayout;

public final class AdapterNewsCardViewListItemBinding implements ViewBinding {
  @NonNull private XUIFrameLayout rootView;


  @NonNull
  @Override
  public XUIFrameLayout getRoot() {
    return rootView;
  }


}
