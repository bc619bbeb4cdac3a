/*
 * Inflates the item_home_tab layout and binds its LinearLayout root. The only way to build this
 * binding is inflate, which casts the root.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class ItemHomeTabBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private ItemHomeTabBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the inflater gives the root no layout params from its layout_*
    // attributes. The container it is later added to supplies them instead.
    return new ItemHomeTabBinding((LinearLayout) inflater.inflate(R.layout.item_home_tab, null, false));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
