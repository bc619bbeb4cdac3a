/*
 * Gives a screen with phone number and verify code inputs typed access to the views of
 * fragment_phonelogin. inflate builds the tree, adds it to parent only when attachToParent is
 * true, and passes the FrameLayout root to the constructor, which finds each view once by id.
 * Field names differ from the ids they come from, so renaming an id means changing the matching
 * line in the constructor.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

/**
 * Binding for R.layout.fragment_phonelogin.
 */
public final class FragmentPhoneloginBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final Button loginButton;
  @NonNull public final Button verifyCodeButton;
  @NonNull public final MaterialEditText phoneNumberInput;
  @NonNull public final MaterialEditText verifyCodeInput;
  @NonNull public final TextView loginText;
  @NonNull public final LinearLayout mainLayout;

  private FragmentPhoneloginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The ids, not the field names, must match the layout: btn_login feeds loginButton,
    // et_phone_number feeds phoneNumberInput and tv_password_login feeds loginText.
    loginButton = rootView.findViewById(R.id.btn_login);
    verifyCodeButton = rootView.findViewById(R.id.btn_get_verify_code);
    phoneNumberInput = rootView.findViewById(R.id.et_phone_number);
    verifyCodeInput = rootView.findViewById(R.id.et_verify_code);
    loginText = rootView.findViewById(R.id.tv_password_login);
    mainLayout = rootView.findViewById(R.id.main_layout);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phonelogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentPhoneloginBinding((FrameLayout) root);
  }
}
