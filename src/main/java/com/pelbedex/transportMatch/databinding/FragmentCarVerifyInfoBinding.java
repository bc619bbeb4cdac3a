/*
 * Wraps the fragment_car_verify_info layout in typed final fields so callers get its views without
 * looking them up again. Callers either call inflate, which builds the view tree and passes it to
 * bind, or call bind on a tree they already have. bind checks every required id and either returns
 * a complete instance or throws, so no field is ever left null.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;

public final class FragmentCarVerifyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPlateNumber;

  private FragmentCarVerifyInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llError, @NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvError, @NonNull TextView tvPlateNumber) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llError = llError;
    this.recyclerView = recyclerView;
    this.tvError = tvError;
    this.tvPlateNumber = tvPlateNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarVerifyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent supplies layout params but
    // the view is not added yet. If attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_car_verify_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarVerifyInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      // This cast runs before recyclerView is looked up, so a root that is not a LinearLayout
      // throws ClassCastException even when later views are missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = rootView.findViewById(id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      return new FragmentCarVerifyInfoBinding((LinearLayout) rootView, btnNext, llError, root,
          recyclerView, tvError, tvPlateNumber);
    }
    // id still holds the last id tried, which is the missing one. If tvError is absent, the
    // message ends with a name of the form package:id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
