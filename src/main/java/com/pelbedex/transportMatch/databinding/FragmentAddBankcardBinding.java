/*
 * Binds the fragment_add_bankcard layout to two buttons and two SuperTextViews. Fields are renamed
 * from their ids: btnSubmit holds btnNext, bankName holds stvBankName and cardNumber holds
 * stvCardNo, while btnScan keeps its id's name. inflate inflates the layout without attaching it,
 * adds it to parent when asked, and calls bind. bind returns only when all four ids resolve and
 * otherwise throws NullPointerException naming the first missing one.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentAddBankcardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final SuperTextView bankName;

  @NonNull
  public final SuperTextView cardNumber;

  /**
   * Only rootView and the four looked-up views are stored; root is the same object as rootView.
   */
  private FragmentAddBankcardBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnScan, @NonNull LinearLayout root, @NonNull SuperTextView stvBankName,
      @NonNull SuperTextView stvCardNo) {
    this.rootView = rootView;
    this.btnSubmit = btnNext;
    this.btnScan = btnScan;
    this.bankName = stvBankName;
    this.cardNumber = stvCardNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_bankcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBankcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      // The cast here runs after both buttons are found, so a root that is not a LinearLayout
      // throws ClassCastException before stvBankName or stvCardNo is searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.stvBankName;
      SuperTextView stvBankName = rootView.findViewById(id);
      if (stvBankName == null) {
        break missingId;
      }

      id = R.id.stvCardNo;
      SuperTextView stvCardNo = rootView.findViewById(id);
      if (stvCardNo == null) {
        break missingId;
      }

      return new FragmentAddBankcardBinding((LinearLayout) rootView, btnNext, btnScan, root,
          stvBankName, stvCardNo);
    }
    // For a layout missing stvCardNo, id still holds R.id.stvCardNo, which getResourceName turns
    // into the name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
