/*
 * Binds the fragment_add_address layout to a button and two SuperTextView fields. The field names
 * differ from the ids: btnSubmit holds the view with id btnNext, startArea the one with stvStart,
 * and endArea the one with stvEnd. inflate inflates the layout without attaching it, optionally
 * adds it to parent, and calls bind, which throws NullPointerException naming the first id it
 * cannot find.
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

public final class FragmentAddAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final SuperTextView endArea;

  @NonNull
  public final SuperTextView startArea;

  /**
   * Parameters follow lookup order, not field order: stvEnd comes before stvStart and is stored as
   * endArea.
   */
  private FragmentAddAddressBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout root, @NonNull SuperTextView stvEnd, @NonNull SuperTextView stvStart) {
    this.rootView = rootView;
    this.btnSubmit = btnNext;
    this.endArea = stvEnd;
    this.startArea = stvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after btnNext is found
      // and before either SuperTextView is searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.stvEnd;
      SuperTextView stvEnd = rootView.findViewById(id);
      if (stvEnd == null) {
        break missingId;
      }

      id = R.id.stvStart;
      SuperTextView stvStart = rootView.findViewById(id);
      if (stvStart == null) {
        break missingId;
      }

      return new FragmentAddAddressBinding((LinearLayout) rootView, btnNext, root, stvEnd, stvStart);
    }
    // For example, a layout missing stvStart leaves id at R.id.stvStart when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
