/*
 * Binds the dialog_simple_choose_edit layout: a dialog with a back icon, a title, a list, a text
 * input and a confirm button. inflate builds the views and hands the root to bind, which looks up
 * five required children by id in a fixed order and throws an exception naming the first absent
 * one. On success, every looked-up view and the XUILinearLayout root are stored as final fields.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class DialogSimpleChooseEditBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogSimpleChooseEditBinding(@NonNull XUILinearLayout rootView, @NonNull ImageView back,
      @NonNull Button btnSure, @NonNull EditText etReason, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.btnSure = btnSure;
    this.etReason = etReason;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleChooseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from the
    // parent; the view is added only below, on request.
    View root = inflater.inflate(R.layout.dialog_simple_choose_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleChooseEditBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSure;
      // The generic lookup casts at assignment, so a view with this id that is not a Button throws
      // ClassCastException before the null check.
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = rootView.findViewById(id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to XUILinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new DialogSimpleChooseEditBinding((XUILinearLayout) rootView, back, btnSure, etReason,
          recyclerView, title);
    }
    // id still holds the lookup that failed; if btnSure and etReason are both absent, btnSure is
    // checked first and the message ends with a name such as
    // com.pelbedex.transportMatch:id/btnSure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
