/*
 * Binds the dialog_scan_filter layout. inflate builds the view tree and passes it to bind, which
 * looks up two address inputs and a button by id in order and throws at the first one that is
 * absent. The binding holds those three views and the LinearLayout root as final fields for
 * callers to read.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class DialogScanFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFromAddress;

  @NonNull
  public final EditText etToAddress;

  @NonNull
  public final Button rbNext;

  private DialogScanFilterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFromAddress, @NonNull EditText etToAddress, @NonNull Button rbNext) {
    this.rootView = rootView;
    this.etFromAddress = etFromAddress;
    this.etToAddress = etToAddress;
    this.rbNext = rbNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from it
    // without adding the view; the branch below adds it only on request.
    View root = inflater.inflate(R.layout.dialog_scan_filter, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanFilterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.etFromAddress;
      EditText etFromAddress = rootView.findViewById(id);
      if (etFromAddress == null) {
        break missingId;
      }

      id = R.id.etToAddress;
      EditText etToAddress = rootView.findViewById(id);
      if (etToAddress == null) {
        break missingId;
      }

      id = R.id.rbNext;
      // findViewById is generic, so a view with this id that is not a Button fails with
      // ClassCastException at this assignment rather than reaching the null check.
      Button rbNext = rootView.findViewById(id);
      if (rbNext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new DialogScanFilterBinding((LinearLayout) rootView, etFromAddress, etToAddress,
          rbNext);
    }
    // id is left at the lookup that broke out, so a missing destination input gives a message
    // ending in a name such as com.pelbedex.transportMatch:id/etToAddress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
