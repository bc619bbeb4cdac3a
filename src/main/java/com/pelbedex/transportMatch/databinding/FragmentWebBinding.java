/*
 * Binds a LollipopFixedWebView as the root of a view binding; getRoot hands back the private
 * rootView field.
 */
package com.pelbedex.transportMatch.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.core.webview.LollipopFixedWebView;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private LollipopFixedWebView rootView;

  @Override
  @NonNull
  public LollipopFixedWebView getRoot() {
    return rootView;
  }
}
