/*
 * Binds a list item layout rooted in a CardView and hands that card out as the binding's root.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class AdapterDriverBinding implements ViewBinding {
  @NonNull private CardView rootView;


  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }


}
