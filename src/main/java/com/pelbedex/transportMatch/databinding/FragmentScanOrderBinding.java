/*
 * Wraps the order-scan layout: inflate builds the views from R.layout.fragment_scan_order and
 * hands the top view to bind, which looks up each required child by id and either returns an
 * instance holding the button, list and text views a screen fills in, or throws a
 * NullPointerException naming the first id it could not find. The instance keeps nothing beyond
 * these final references, so it is tied to the one view tree it was bound from.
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
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * The constructor is private, so instances come only from bind, and only after every lookup there
 * has succeeded.
 */
public final class FragmentScanOrderBinding implements ViewBinding {
  /**
   * The layout's own top view, returned by getRoot; it is the view given to bind, not any parent
   * it was later added to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Found under R.id.recycler_view, whose spelling differs from this field's name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SuperTextView stvChooseCar;

  @NonNull
  public final SuperTextView stvChooseDriver;

  @NonNull
  public final SuperTextView stvGoodsName;

  @NonNull
  public final SuperTextView stvGoodsPrice;

  @NonNull
  public final SuperTextView stvStartTime;

  @NonNull
  public final SuperTextView stvWeight;

  @NonNull
  public final SuperTextView stvWeightGross;

  @NonNull
  public final SuperTextView stvWeightPi;

  @NonNull
  public final TextView tvAddressFrom;

  @NonNull
  public final TextView tvAddressTo;

  @NonNull
  public final TextView tvOrderNumber;

  /**
   * Arguments are not checked here; bind has already rejected any null lookup before calling.
   */
  private FragmentScanOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView imageViewFrom, @NonNull ImageView imageViewTo,
      @NonNull LinearLayout layoutAddressInfo, @NonNull RecyclerView recyclerView,
      @NonNull SuperTextView stvChooseCar, @NonNull SuperTextView stvChooseDriver,
      @NonNull SuperTextView stvGoodsName, @NonNull SuperTextView stvGoodsPrice,
      @NonNull SuperTextView stvPrice, @NonNull SuperTextView stvStartTime,
      @NonNull SuperTextView stvWeight, @NonNull SuperTextView stvWeightGross,
      @NonNull SuperTextView stvWeightPi,
      @NonNull TextView tvAddressFrom, @NonNull TextView tvAddressTo,
      @NonNull TextView tvOrderNumber, @NonNull XUILinearLayout xuiPriceInfo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.recyclerView = recyclerView;
    this.stvChooseCar = stvChooseCar;
    this.stvChooseDriver = stvChooseDriver;
    this.stvGoodsName = stvGoodsName;
    this.stvGoodsPrice = stvGoodsPrice;
    this.stvStartTime = stvStartTime;
    this.stvWeight = stvWeight;
    this.stvWeightGross = stvWeightGross;
    this.stvWeightPi = stvWeightPi;
    this.tvAddressFrom = tvAddressFrom;
    this.tvAddressTo = tvAddressTo;
    this.tvOrderNumber = tvOrderNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout so callers can use it as one without a cast.
    return rootView;
  }

  /**
   * When parent is given but attachToParent is false, parent only supplies layout parameters for
   * the new top view.
   */
  @NonNull
  public static FragmentScanOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; with true it would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_scan_order, parent, false);
    // Attaching is done by hand afterwards and appends root as parent's last child, so this path
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so this also works on a tree that was
   * inflated elsewhere.
   */
  @NonNull
  public static FragmentScanOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if btnNext is found but imageViewFrom is not, the break leaves id equal to
    // R.id.imageViewFrom and the message names that id; since lookups run in this fixed order,
    // only the first of several absent views is reported.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.imageViewFrom;
      ImageView imageViewFrom = rootView.findViewById(id);
      if (imageViewFrom == null) {
        break missingId;
      }

      id = R.id.imageViewTo;
      ImageView imageViewTo = rootView.findViewById(id);
      if (imageViewTo == null) {
        break missingId;
      }

      LinearLayout layoutAddressInfo = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stvChooseCar;
      SuperTextView stvChooseCar = rootView.findViewById(id);
      if (stvChooseCar == null) {
        break missingId;
      }

      id = R.id.stvChooseDriver;
      SuperTextView stvChooseDriver = rootView.findViewById(id);
      if (stvChooseDriver == null) {
        break missingId;
      }

      id = R.id.stvGoodsName;
      SuperTextView stvGoodsName = rootView.findViewById(id);
      if (stvGoodsName == null) {
        break missingId;
      }

      id = R.id.stvGoodsPrice;
      SuperTextView stvGoodsPrice = rootView.findViewById(id);
      if (stvGoodsPrice == null) {
        break missingId;
      }

      id = R.id.stvPrice;
      SuperTextView stvPrice = rootView.findViewById(id);
      if (stvPrice == null) {
        break missingId;
      }

      id = R.id.stvStartTime;
      SuperTextView stvStartTime = rootView.findViewById(id);
      if (stvStartTime == null) {
        break missingId;
      }

      id = R.id.stvWeight;
      SuperTextView stvWeight = rootView.findViewById(id);
      if (stvWeight == null) {
        break missingId;
      }

      id = R.id.stvWeightGross;
      SuperTextView stvWeightGross = rootView.findViewById(id);
      if (stvWeightGross == null) {
        break missingId;
      }

      id = R.id.stvWeightPi;
      SuperTextView stvWeightPi = rootView.findViewById(id);
      if (stvWeightPi == null) {
        break missingId;
      }

      id = R.id.tvAddressFrom;
      TextView tvAddressFrom = rootView.findViewById(id);
      if (tvAddressFrom == null) {
        break missingId;
      }

      id = R.id.tvAddressTo;
      TextView tvAddressTo = rootView.findViewById(id);
      if (tvAddressTo == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.xuiPriceInfo;
      XUILinearLayout xuiPriceInfo = rootView.findViewById(id);
      if (xuiPriceInfo == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than the missing-view error.
      return new FragmentScanOrderBinding((LinearLayout) rootView, btnNext, imageViewFrom,
          imageViewTo, layoutAddressInfo, recyclerView, stvChooseCar, stvChooseDriver, stvGoodsName,
          stvGoodsPrice, stvPrice, stvStartTime, stvWeight, stvWeightGross, stvWeightPi,
          tvAddressFrom, tvAddressTo, tvOrderNumber, xuiPriceInfo);
    }
    // Reached only through a break, so id still holds the failed lookup; getResourceName turns it
    // into text of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
