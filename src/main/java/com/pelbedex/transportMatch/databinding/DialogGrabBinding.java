/*
 * Binds the dialog_grab layout. inflate builds the view tree and passes it to bind, which looks up
 * ten required children by id in a fixed order and throws at the first one that is absent. The
 * binding succeeds only when every child is present and the root is a LinearLayout. getRoot then
 * returns that root.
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
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class DialogGrabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogGrabBinding(@NonNull LinearLayout rootView, @NonNull View columnLine,
      @NonNull Button negative, @NonNull Button positive, @NonNull SuperTextView stvChooseCar,
      @NonNull SuperTextView stvChooseCar2, @NonNull SuperTextView stvPrice,
      @NonNull SuperTextView stvPrice2, @NonNull SuperTextView stvStartTime,
      @NonNull SuperTextView stvStartTime2, @NonNull XUILinearLayout xuiPriceInfo) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater take layout params from the
    // parent without adding the view yet; the add happens below only on request.
    View root = inflater.inflate(R.layout.dialog_grab, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrabBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The checks run in this order, so if both stvPrice and xuiPriceInfo are absent, the exception
    // names stvPrice, because the break happens before xuiPriceInfo is looked up.
    missingId: {
      id = R.id.column_line;
      View columnLine = rootView.findViewById(id);
      if (columnLine == null) {
        break missingId;
      }

      // The layout id is negtive while the local is named negative, so a search by either name
      // alone will miss the other.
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

      id = R.id.stvChooseCar;
      SuperTextView stvChooseCar = rootView.findViewById(id);
      if (stvChooseCar == null) {
        break missingId;
      }

      id = R.id.stvChooseCar2;
      SuperTextView stvChooseCar2 = rootView.findViewById(id);
      if (stvChooseCar2 == null) {
        break missingId;
      }

      id = R.id.stvPrice;
      SuperTextView stvPrice = rootView.findViewById(id);
      if (stvPrice == null) {
        break missingId;
      }

      id = R.id.stvPrice2;
      SuperTextView stvPrice2 = rootView.findViewById(id);
      if (stvPrice2 == null) {
        break missingId;
      }

      id = R.id.stvStartTime;
      SuperTextView stvStartTime = rootView.findViewById(id);
      if (stvStartTime == null) {
        break missingId;
      }

      id = R.id.stvStartTime2;
      SuperTextView stvStartTime2 = rootView.findViewById(id);
      if (stvStartTime2 == null) {
        break missingId;
      }

      id = R.id.xuiPriceInfo;
      XUILinearLayout xuiPriceInfo = rootView.findViewById(id);
      if (xuiPriceInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type fails with
      // ClassCastException even after every child was found.
      return new DialogGrabBinding((LinearLayout) rootView, columnLine, negative, positive,
          stvChooseCar, stvChooseCar2, stvPrice, stvPrice2, stvStartTime, stvStartTime2,
          xuiPriceInfo);
    }
    // id still holds the id whose lookup returned null, so the message ends with a name such as
    // com.pelbedex.transportMatch:id/positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
