/*
 * Gives the waybill detail screen typed access to the views of fragment_waybill_detail, whose root
 * is a ScrollView. inflate builds the tree, adds it to parent only when attachToParent is true,
 * and passes the root to the private constructor, which finds every view by its id exactly once
 * and keeps it in a final field. Code that fills the screen then reads these fields directly.
 * Adding a view to the layout therefore needs both a new field and a matching lookup in the
 * constructor; here every field is named after its id.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelbedex.transportMatch.R;

/**
 * Binding for R.layout.fragment_waybill_detail.
 */
public final class FragmentWaybillDetailBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;
  /**
   * Fields are declared in groups that match the constructor's lookups: the state image, the
   * operate log flex layout and the two photo lists first, then the LinearLayout sections, then
   * the TextViews.
   */
  @NonNull public final ImageView ivWaybillState;
  @NonNull public final FlexboxLayout flexOperateLog;
  @NonNull public final RecyclerView rvDepartPhoto;
  @NonNull public final RecyclerView rvSignPhoto;
  /**
   * Section containers, including separate gross and net weight rows for the depart and sign
   * parts; a whole row can be shown or hidden through one of these rather than text by text.
   */
  @NonNull public final LinearLayout layoutDepartInfo;
  @NonNull public final LinearLayout layoutDepartGrossWeight;
  @NonNull public final LinearLayout layoutDepartNetWeight;
  @NonNull public final LinearLayout layoutSignInfo;
  @NonNull public final LinearLayout layoutSignGrossWeight;
  @NonNull public final LinearLayout layoutSignNetWeight;
  @NonNull public final LinearLayout layoutFeeDetails;
  @NonNull public final LinearLayout layoutOperateLog;
  @NonNull public final LinearLayout layoutShippingNav;
  @NonNull public final LinearLayout layoutConsigneeNav;
  /**
   * The TextViews follow the same order as the constructor: waybill number and state, route and
   * distances, goods, vehicle and driver, the depart record, the sign record, then the fee texts
   * and the contract and copy texts.
   */
  @NonNull public final TextView tvWaybillNo;
  @NonNull public final TextView tvWaybillState;
  @NonNull public final TextView tvShippingAddress;
  @NonNull public final TextView tvConsigneeAddress;
  @NonNull public final TextView tvDrivingDistance;
  @NonNull public final TextView tvTravelledDistance;
  @NonNull public final TextView tvGoodsName;
  @NonNull public final TextView tvPublishWeight;
  @NonNull public final TextView tvPlateNumber;
  @NonNull public final TextView tvDriverName;
  @NonNull public final TextView tvDepartTime;
  @NonNull public final TextView tvDepartWeight;
  @NonNull public final TextView tvDepartGrossWeight;
  @NonNull public final TextView tvDepartNetWeight;
  /**
   * Besides its value, each net weight row also has its own label TextView, one for depart and one
   * for sign.
   */
  @NonNull public final TextView tvDepartNetWeightLabel;
  @NonNull public final TextView tvDepartPhotoTip;
  @NonNull public final TextView tvSignTime;
  @NonNull public final TextView tvSignWeight;
  @NonNull public final TextView tvSignGrossWeight;
  @NonNull public final TextView tvSignNetWeight;
  @NonNull public final TextView tvSignNetWeightLabel;
  @NonNull public final TextView tvSignPhotoTip;
  /**
   * Payment texts come in pairs of amount and status for spot, arrived and back payment, after the
   * total.
   */
  @NonNull public final TextView tvTotalPayment;
  @NonNull public final TextView tvSpotPayment;
  @NonNull public final TextView tvSpotStatus;
  @NonNull public final TextView tvArrivedPayment;
  @NonNull public final TextView tvArrivedStatus;
  @NonNull public final TextView tvBackPayment;
  @NonNull public final TextView tvBackStatus;
  @NonNull public final TextView tvContract;
  @NonNull public final TextView tvCopyWaybillNo;

  /**
   * Lookups run under the ScrollView root, so every id must be somewhere inside it; the order of
   * the lines has no effect, since each lookup is independent.
   */
  private FragmentWaybillDetailBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    ivWaybillState = rootView.findViewById(R.id.ivWaybillState);
    flexOperateLog = rootView.findViewById(R.id.flexOperateLog);
    rvDepartPhoto = rootView.findViewById(R.id.rvDepartPhoto);
    rvSignPhoto = rootView.findViewById(R.id.rvSignPhoto);
    layoutDepartInfo = rootView.findViewById(R.id.layoutDepartInfo);
    layoutDepartGrossWeight = rootView.findViewById(R.id.layoutDepartGrossWeight);
    layoutDepartNetWeight = rootView.findViewById(R.id.layoutDepartNetWeight);
    layoutSignInfo = rootView.findViewById(R.id.layoutSignInfo);
    layoutSignGrossWeight = rootView.findViewById(R.id.layoutSignGrossWeight);
    layoutSignNetWeight = rootView.findViewById(R.id.layoutSignNetWeight);
    layoutFeeDetails = rootView.findViewById(R.id.layoutFeeDetails);
    layoutOperateLog = rootView.findViewById(R.id.layoutOperateLog);
    layoutShippingNav = rootView.findViewById(R.id.layoutShippingNav);
    layoutConsigneeNav = rootView.findViewById(R.id.layoutConsigneeNav);
    tvWaybillNo = rootView.findViewById(R.id.tvWaybillNo);
    tvWaybillState = rootView.findViewById(R.id.tvWaybillState);
    tvShippingAddress = rootView.findViewById(R.id.tvShippingAddress);
    tvConsigneeAddress = rootView.findViewById(R.id.tvConsigneeAddress);
    tvDrivingDistance = rootView.findViewById(R.id.tvDrivingDistance);
    tvTravelledDistance = rootView.findViewById(R.id.tvTravelledDistance);
    tvGoodsName = rootView.findViewById(R.id.tvGoodsName);
    tvPublishWeight = rootView.findViewById(R.id.tvPublishWeight);
    tvPlateNumber = rootView.findViewById(R.id.tvPlateNumber);
    tvDriverName = rootView.findViewById(R.id.tvDriverName);
    tvDepartTime = rootView.findViewById(R.id.tvDepartTime);
    tvDepartWeight = rootView.findViewById(R.id.tvDepartWeight);
    tvDepartGrossWeight = rootView.findViewById(R.id.tvDepartGrossWeight);
    tvDepartNetWeight = rootView.findViewById(R.id.tvDepartNetWeight);
    tvDepartNetWeightLabel = rootView.findViewById(R.id.tvDepartNetWeightLabel);
    tvDepartPhotoTip = rootView.findViewById(R.id.tvDepartPhotoTip);
    tvSignTime = rootView.findViewById(R.id.tvSignTime);
    tvSignWeight = rootView.findViewById(R.id.tvSignWeight);
    tvSignGrossWeight = rootView.findViewById(R.id.tvSignGrossWeight);
    tvSignNetWeight = rootView.findViewById(R.id.tvSignNetWeight);
    tvSignNetWeightLabel = rootView.findViewById(R.id.tvSignNetWeightLabel);
    tvSignPhotoTip = rootView.findViewById(R.id.tvSignPhotoTip);
    tvTotalPayment = rootView.findViewById(R.id.tvTotalPayment);
    tvSpotPayment = rootView.findViewById(R.id.tvSpotPayment);
    tvSpotStatus = rootView.findViewById(R.id.tvSpotStatus);
    tvArrivedPayment = rootView.findViewById(R.id.tvArrivedPayment);
    tvArrivedStatus = rootView.findViewById(R.id.tvArrivedStatus);
    tvBackPayment = rootView.findViewById(R.id.tvBackPayment);
    tvBackStatus = rootView.findViewById(R.id.tvBackStatus);
    tvContract = rootView.findViewById(R.id.tvContract);
    tvCopyWaybillNo = rootView.findViewById(R.id.tvCopyWaybillNo);
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards gives the same tree as inflating attached, but
    // inflate then returns the layout's own root rather than parent, which the cast below relies
    // on.
    View root = inflater.inflate(R.layout.fragment_waybill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a ScrollView; another root type throws
    // ClassCastException.
    return new FragmentWaybillDetailBinding((ScrollView) root);
  }
}
