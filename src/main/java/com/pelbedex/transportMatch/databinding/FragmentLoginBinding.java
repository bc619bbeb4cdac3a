/*
 * Binds fragment_login, exposing the login button, the phone and password MaterialEditText fields,
 * two TextViews and the ConstraintLayout with id main. Its root is a FrameLayout, unlike the
 * LinearLayout roots of the other bindings. inflate builds the detached tree and hands it to bind,
 * which checks seven ids in order and returns the instance only when all of them resolve.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final MaterialEditText etPassword;

  @NonNull
  public final MaterialEditText etPhoneNumber;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvSignup;

  private FragmentLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull MaterialEditText etPassword, @NonNull MaterialEditText etPhoneNumber,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout main,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvSignup) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.main = main;
    this.tvForgetPassword = tvForgetPassword;
    this.tvSignup = tvSignup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching. addView below runs only when the flag is set, and
    // a null parent then fails.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      MaterialEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      // The password field is checked before the phone field, so if both are missing, the message
      // names et_password.
      id = R.id.et_phone_number;
      MaterialEditText etPhoneNumber = rootView.findViewById(id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // linearLayout has no public field, yet a missing linearLayout still stops binding here.
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = rootView.findViewById(id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_signup;
      TextView tvSignup = rootView.findViewById(id);
      if (tvSignup == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all seven lookups, so a root of another class throws
      // ClassCastException rather than the missing-view message.
      return new FragmentLoginBinding((FrameLayout) rootView, btnLogin, etPassword, etPhoneNumber,
          linearLayout, main, tvForgetPassword, tvSignup);
    }
    // Worked case: if btn_login exists but et_password does not, id equals R.id.et_password. The
    // message ends with package:id/et_password, and the later five ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
