/*
 * Binds the sign-up form layout, whose root is a FrameLayout; below it, bind requires a
 * ConstraintLayout with id main, four MaterialEditText inputs for phone, verification code and two
 * passwords, two buttons and a LinearLayout. inflate builds R.layout.fragment_signup and passes
 * the top view to bind, which checks each id in a fixed order. It returns a holder only when every
 * lookup succeeds, and otherwise throws a NullPointerException naming the first id it could not
 * find.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

/**
 * The constructor is private, so bind is the only way to get an instance, and only after all its
 * lookups succeed.
 */
public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnGetVerifyCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final MaterialEditText etCheckPassword;

  @NonNull
  public final MaterialEditText etNewPassword;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final MaterialEditText etVerifyCode;

  /**
   * A descendant of the root, not the root itself: bind finds it by id, while getRoot returns the
   * FrameLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  private FragmentSignupBinding(@NonNull FrameLayout rootView, @NonNull Button btnGetVerifyCode,
      @NonNull Button btnLogin, @NonNull MaterialEditText etCheckPassword,
      @NonNull MaterialEditText etNewPassword, @NonNull MaterialEditText etPhoneNumber,
      @NonNull MaterialEditText etVerifyCode, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.btnLogin = btnLogin;
    this.etCheckPassword = etCheckPassword;
    this.etNewPassword = etNewPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.main = main;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the FrameLayout root that bind casts; with
    // true it would return parent instead.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // Attaching is done by hand and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if every view through et_verify_code exists but linearLayout does not, id holds
    // R.id.linearLayout at the break, so the thrown message names it.
    missingId: {
      id = R.id.btn_get_verify_code;
      Button btnGetVerifyCode = rootView.findViewById(id);
      if (btnGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_check_password;
      MaterialEditText etCheckPassword = rootView.findViewById(id);
      if (etCheckPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      MaterialEditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      MaterialEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      MaterialEditText etVerifyCode = rootView.findViewById(id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; a layout with another root type fails here
      // with ClassCastException rather than the missing-view error.
      return new FragmentSignupBinding((FrameLayout) rootView, btnGetVerifyCode, btnLogin,
          etCheckPassword, etNewPassword, etPhoneNumber, etVerifyCode, linearLayout, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
