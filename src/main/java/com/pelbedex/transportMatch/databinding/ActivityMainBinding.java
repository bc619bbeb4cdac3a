/*
 * Wraps the views of the main activity layout, whose root is a ConstraintLayout, in typed final
 * fields. Callers create it through inflate, which inflates the layout and passes its root to
 * bind, or call bind directly on a view inflated elsewhere. bind looks up five child views by id
 * in a fixed order and constructs the binding only when all of them are found; otherwise it throws
 * with the resource name of the first missing id. The private constructor sets the fields once,
 * and they never change after that.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.view.DragFloatActionButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull
  /**   ID:btnScanOrder */
  public final DragFloatActionButton btnScanOrder;

  @NonNull
  /**   ID:llError */
  public final LinearLayout llError;

  @NonNull
  /**   ID:tabs */
  public final TabLayout tabs;

  @NonNull
  /**   ID:tvError */
  public final TextView tvError;

  @NonNull
  /**   ID:view_pager */
  public final ViewPager2 viewPager;

  private ActivityMainBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull DragFloatActionButton btnScanOrder,
      @NonNull LinearLayout llError,
      @NonNull TabLayout tabs,
      @NonNull TextView tvError,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnScanOrder = btnScanOrder;
    this.llError = llError;
    this.tabs = tabs;
    this.tvError = tvError;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent, so no container supplies layout params and nothing is
   * attached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the view is
    // added below only on request; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId:
    {
      // Each lookup stores its id before checking the result, so after a break id holds exactly
      // the one that failed; for example, if btnScanOrder and llError are found but tabs is not,
      // the break leaves id at R.id.tabs and later ids are never searched.
      id = R.id.btnScanOrder;
      DragFloatActionButton btnScanOrder = rootView.findViewById(id);
      if (btnScanOrder == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // when every child was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnScanOrder, llError, tabs,
          tvError, viewPager);
    }
    // getResourceName turns the numeric id into its full package, type and name form, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
