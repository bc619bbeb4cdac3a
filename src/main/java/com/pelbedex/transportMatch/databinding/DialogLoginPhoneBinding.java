/*
 * Binds the dialog_login_phone layout. inflate creates the view tree and passes it to bind, which
 * finds six required children by id in order and throws an exception naming the first one that is
 * absent. Callers get the root, the two buttons and the phone-number EditText as fields. Binding
 * succeeds only when column_line, message and title are also present.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class DialogLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  @NonNull
  public final EditText phoneNumber;

  private DialogLoginPhoneBinding(@NonNull LinearLayout rootView, @NonNull View columnLine,
      @NonNull EditText phoneNumber, @NonNull TextView message, @NonNull Button negative,
      @NonNull Button positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from it;
    // the view is added to the parent only in the step below.
    View root = inflater.inflate(R.layout.dialog_login_phone, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginPhoneBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.column_line;
      View columnLine = rootView.findViewById(id);
      if (columnLine == null) {
        break missingId;
      }

      // The etPhone view is exposed under the field name phoneNumber, so the layout id and the
      // field name differ.
      id = R.id.etPhone;
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The id is negtive, and it backs the public negative field.
      id = R.id.negtive;
      Button negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogLoginPhoneBinding((LinearLayout) rootView, columnLine, phoneNumber, message,
          negative, positive, title);
    }
    // id is left at the lookup that failed, so for a missing phone field the message ends with a
    // name such as com.pelbedex.transportMatch:id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
