/*
 * Binds the views of the dialog_supply_filter layout to typed fields: three RecyclerViews, two
 * buttons, a back ImageView and a title. inflate inflates the layout without attaching it, adds
 * the result to parent on request, then calls bind. bind finds each id in a fixed order and either
 * returns a fully populated instance or throws NullPointerException for the first id it could not
 * find.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class DialogSupplyFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final RecyclerView rvArrive;

  @NonNull
  public final RecyclerView rvCarHeight;

  @NonNull
  public final RecyclerView rvCarType;

  @NonNull
  public final TextView title;

  private DialogSupplyFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button btnReset, @NonNull Button btnSure, @NonNull LinearLayout root,
      @NonNull RecyclerView rvArrive, @NonNull RecyclerView rvCarHeight,
      @NonNull RecyclerView rvCarType, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.btnReset = btnReset;
    this.btnSure = btnSure;
    this.rvArrive = rvArrive;
    this.rvCarHeight = rvCarHeight;
    this.rvCarType = rvCarType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupplyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView call below, so the tree is added to parent at
    // most once.
    View root = inflater.inflate(R.layout.dialog_supply_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplyFilterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the id that failed.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      // Casting here means a root that is not a LinearLayout fails with ClassCastException after
      // back, btnReset and btnSure were found, and before any RecyclerView is searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rvArrive;
      RecyclerView rvArrive = rootView.findViewById(id);
      if (rvArrive == null) {
        break missingId;
      }

      id = R.id.rvCarHeight;
      RecyclerView rvCarHeight = rootView.findViewById(id);
      if (rvCarHeight == null) {
        break missingId;
      }

      id = R.id.rvCarType;
      RecyclerView rvCarType = rootView.findViewById(id);
      if (rvCarType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, which is what allows each field to be
      // marked @NonNull.
      return new DialogSupplyFilterBinding((LinearLayout) rootView, back, btnReset, btnSure, root,
          rvArrive, rvCarHeight, rvCarType, title);
    }
    // For example, a layout without rvCarHeight breaks out with id equal to R.id.rvCarHeight, and
    // the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
