/*
 * Holds the views of the fragment_login_pre layout so a fragment can reach them without its own
 * lookups. inflate builds the view tree, adds it to the parent only when asked, and hands the root
 * to the private constructor. The constructor finds the two login buttons, the agreement check
 * box, the main layout and the two agreement texts by id once, and keeps them in final fields.
 * getRoot returns the same FrameLayout for the fragment to show.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

/**
 * Binding for R.layout.fragment_login_pre.
 */
public final class FragmentLoginPreBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final Button btnLogin;
  @NonNull public final Button btnWechatLogin;
  @NonNull public final CheckBox cbProtocol;
  @NonNull public final LinearLayout mainLayout;
  @NonNull public final TextView tvPrivacyProtocol;
  @NonNull public final TextView tvUserProtocol;

  private FragmentLoginPreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    btnLogin = rootView.findViewById(R.id.btn_login);
    btnWechatLogin = rootView.findViewById(R.id.btn_wechat_login);
    cbProtocol = rootView.findViewById(R.id.cb_protocol);
    mainLayout = rootView.findViewById(R.id.main_layout);
    tvPrivacyProtocol = rootView.findViewById(R.id.tvPrivacyProtocol);
    tvUserProtocol = rootView.findViewById(R.id.tvUserProtocol);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so the root takes its layout parameters from parent without being
    // attached; the addView below does the attaching, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast needs the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException here.
    return new FragmentLoginPreBinding((FrameLayout) root);
  }
}
