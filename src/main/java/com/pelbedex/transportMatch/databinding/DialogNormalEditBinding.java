/*
 * Binds the dialog_normal_edit layout, a dialog with a title, a message, one text input and two
 * buttons. inflate builds the views and hands the root to bind, which looks up six required
 * children by id in order and throws an exception naming the first absent one. On success, five of
 * them and the root are held as final fields.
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

public final class DialogNormalEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negative;

  @NonNull
  public final Button positive;

  @NonNull
  public final EditText reason;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogNormalEditBinding(@NonNull LinearLayout rootView, @NonNull View columnLine,
      @NonNull EditText reason, @NonNull TextView message, @NonNull Button negative,
      @NonNull Button positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
    this.reason = reason;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from it,
    // while the actual add is done only in the branch below.
    View root = inflater.inflate(R.layout.dialog_normal_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalEditBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.column_line;
      View columnLine = rootView.findViewById(id);
      if (columnLine == null) {
        break missingId;
      }

      // The layout id etReason maps to the field reason.
      id = R.id.etReason;
      EditText reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The layout id negtive backs the public field negative.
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogNormalEditBinding((LinearLayout) rootView, columnLine, reason, message,
          negative, positive, title);
    }
    // id still holds the failing lookup, giving a message ending in a name such as
    // com.pelbedex.transportMatch:id/message when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
