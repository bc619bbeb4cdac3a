/*
 * Binds the views of the waybill-start fragment layout to typed public fields, so callers reach
 * them without doing their own lookups. inflate builds the layout detached, adds it to the parent
 * only when asked, and then hands the root to bind. bind looks up each required child by id in a
 * fixed order and builds the binding only when every lookup succeeds. The root must be a
 * LinearLayout, because bind casts it and getRoot returns it. The first missing child ends the
 * lookups with an exception naming that view's resource.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentWaybillStartBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot; bind fills it by casting the view it was
   * given, not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llDepart;

  @NonNull
  public final LinearLayout llMass1;

  @NonNull
  public final LinearLayout llMass2;

  @NonNull
  public final LinearLayout llSign;

  /**
   * Two separate lists, each found by its own id, so the caller sets up a separate adapter for
   * each.
   */
  @NonNull
  public final RecyclerView recyclerViewDepart;

  @NonNull
  public final RecyclerView recyclerViewSign;

  @NonNull
  public final SuperTextView stvMass;

  @NonNull
  public final SuperTextView stvMass1;

  @NonNull
  public final SuperTextView stvMass2;

  @NonNull
  public final SuperTextView stvMassTip;

  @NonNull
  public final SuperTextView stvWeightGross1;

  @NonNull
  public final SuperTextView stvWeightGross2;

  @NonNull
  public final SuperTextView stvWeightPi1;

  @NonNull
  public final SuperTextView stvWeightPi2;

  /**
   * Only bind calls this, after every lookup has returned a view, so each stored field is
   * non-null. The rootLayout argument is accepted but not stored.
   */
  private FragmentWaybillStartBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llDepart, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llMass1, @NonNull LinearLayout llMass2,
      @NonNull LinearLayout llSign, @NonNull RecyclerView recyclerViewDepart,
      @NonNull RecyclerView recyclerViewSign, @NonNull SuperTextView stvMass,
      @NonNull SuperTextView stvMass1, @NonNull SuperTextView stvMass2,
      @NonNull SuperTextView stvMassTip, @NonNull SuperTextView stvWeightGross1,
      @NonNull SuperTextView stvWeightGross2, @NonNull SuperTextView stvWeightPi1,
      @NonNull SuperTextView stvWeightPi2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llDepart = llDepart;
    this.llMass1 = llMass1;
    this.llMass2 = llMass2;
    this.llSign = llSign;
    this.recyclerViewDepart = recyclerViewDepart;
    this.recyclerViewSign = recyclerViewSign;
    this.stvMass = stvMass;
    this.stvMass1 = stvMass1;
    this.stvMass2 = stvMass2;
    this.stvMassTip = stvMassTip;
    this.stvWeightGross1 = stvWeightGross1;
    this.stvWeightGross2 = stvWeightGross2;
    this.stvWeightPi1 = stvWeightPi1;
    this.stvWeightPi2 = stvWeightPi2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaybillStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the parent supply layout params for
    // the root's layout_* attributes. Attaching is left to the next step, which runs only when the
    // caller asks.
    View root = inflater.inflate(R.layout.fragment_waybill_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookups go through bind, so an inflated layout and a caller-supplied view are checked
    // the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentWaybillStartBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the missing view's id.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, if both llDepart and stvMass are absent, the message names llDepart.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llDepart;
      LinearLayout llDepart = rootView.findViewById(id);
      if (llDepart == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.llMass1;
      LinearLayout llMass1 = rootView.findViewById(id);
      if (llMass1 == null) {
        break missingId;
      }

      id = R.id.llMass2;
      LinearLayout llMass2 = rootView.findViewById(id);
      if (llMass2 == null) {
        break missingId;
      }

      id = R.id.llSign;
      LinearLayout llSign = rootView.findViewById(id);
      if (llSign == null) {
        break missingId;
      }

      id = R.id.recyclerViewDepart;
      RecyclerView recyclerViewDepart = rootView.findViewById(id);
      if (recyclerViewDepart == null) {
        break missingId;
      }

      id = R.id.recyclerViewSign;
      RecyclerView recyclerViewSign = rootView.findViewById(id);
      if (recyclerViewSign == null) {
        break missingId;
      }

      id = R.id.stvMass;
      SuperTextView stvMass = rootView.findViewById(id);
      if (stvMass == null) {
        break missingId;
      }

      id = R.id.stvMass1;
      SuperTextView stvMass1 = rootView.findViewById(id);
      if (stvMass1 == null) {
        break missingId;
      }

      id = R.id.stvMass2;
      SuperTextView stvMass2 = rootView.findViewById(id);
      if (stvMass2 == null) {
        break missingId;
      }

      id = R.id.stvMassTip;
      SuperTextView stvMassTip = rootView.findViewById(id);
      if (stvMassTip == null) {
        break missingId;
      }

      id = R.id.stvWeightGross1;
      SuperTextView stvWeightGross1 = rootView.findViewById(id);
      if (stvWeightGross1 == null) {
        break missingId;
      }

      id = R.id.stvWeightGross2;
      SuperTextView stvWeightGross2 = rootView.findViewById(id);
      if (stvWeightGross2 == null) {
        break missingId;
      }

      id = R.id.stvWeightPi1;
      SuperTextView stvWeightPi1 = rootView.findViewById(id);
      if (stvWeightPi1 == null) {
        break missingId;
      }

      id = R.id.stvWeightPi2;
      SuperTextView stvWeightPi2 = rootView.findViewById(id);
      if (stvWeightPi2 == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups found a view. The same root is passed both
      // as the stored root and as the unused rootLayout argument.
      return new FragmentWaybillStartBinding(rootLayout, btnNext, llDepart, rootLayout,
          llMass1, llMass2, llSign, recyclerViewDepart, recyclerViewSign, stvMass, stvMass1,
          stvMass2, stvMassTip, stvWeightGross1, stvWeightGross2, stvWeightPi1, stvWeightPi2);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message is
    // readable rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
