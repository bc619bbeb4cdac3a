/*
 * Binds the views of the fragment_supply_detail_n layout to typed fields, so a fragment can reach
 * them without doing its own lookups. Callers either call inflate, which builds the layout and
 * hands it to bind, or call bind on a view that is already inflated. bind looks up each required
 * ID in a fixed order under the root. Once all are found, it passes them to the private
 * constructor, which copies them into public final fields whose names differ from the layout IDs.
 * The first ID that cannot be found stops binding with an exception naming that ID, so a
 * half-filled binding is never returned.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentSupplyDetailNBinding implements ViewBinding {

  /**
   * The inflated root, which bind requires to be a LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with layout ID flPriceInfo.
   */
  @NonNull
  public final FrameLayout priceLayout;

  /**
   * Holds the view with layout ID ivAddressFrom.
   */
  @NonNull
  public final ImageView btnNavigateStart;

  /**
   * Holds the view with layout ID ivAddressTo.
   */
  @NonNull
  public final ImageView btnNavigateEnd;

  /**
   * Holds the view with layout ID llBottom.
   */
  @NonNull
  public final LinearLayout extraInfoLayout;

  /**
   * Holds the view with layout ID llConsignee.
   */
  @NonNull
  public final LinearLayout btnCallConsignee;

  /**
   * Holds the view with layout ID llShipper.
   */
  @NonNull
  public final LinearLayout btnCallShipper;

  /**
   * Holds the view with layout ID llTip.
   */
  @NonNull
  public final LinearLayout grabTipLayout;

  /**
   * Holds llTop, which bind sets to the root view itself, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Holds the view with layout ID rbNext.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the view with layout ID stvCarInfo.
   */
  @NonNull
  public final SuperTextView truckRequirementView;

  /**
   * Holds the view with layout ID stvChooseCar.
   */
  @NonNull
  public final SuperTextView truckChooseView;

  /**
   * Holds the view with layout ID stvChooseCar2.
   */
  @NonNull
  public final SuperTextView plateNumberView;

  @NonNull
  public final SuperTextView driverChooseView;

  @NonNull
  public final SuperTextView goodsNameView;

  @NonNull
  public final SuperTextView weightView;

  @NonNull
  public final SuperTextView remarkView;

  /**
   * Holds the view with layout ID stvPrice.
   */
  @NonNull
  public final SuperTextView quotedPriceInput;

  /**
   * Holds the view with layout ID stvPrice2.
   */
  @NonNull
  public final SuperTextView quotedPriceView;

  /**
   * Holds the view with layout ID stvStartTime.
   */
  @NonNull
  public final SuperTextView departureDateView;

  /**
   * Holds the view with layout ID stvStartTime2.
   */
  @NonNull
  public final SuperTextView estimatedDepartureView;

  @NonNull
  public final TextView tvShippingAddress;

  @NonNull
  public final TextView tvConsigneeAddress;

  /**
   * Holds the view with layout ID tvDistance1.
   */
  @NonNull
  public final TextView tvDistanceToStart;

  /**
   * Holds the view with layout ID tvDistance2.
   */
  @NonNull
  public final TextView tvDrivingDistance;

  /**
   * Holds the view with layout ID tvEndTime.
   */
  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPrice;

  /**
   * Holds the view with layout ID tvPriceTip.
   */
  @NonNull
  public final TextView tvPriceLabel;

  /**
   * Holds the view with layout ID tvPublishNumber.
   */
  @NonNull
  public final TextView tvPublishNo;

  /**
   * Holds the view with layout ID xuiPriceInfo.
   */
  @NonNull
  public final XUILinearLayout bannerLayout;

  /**
   * Parameters arrive in exactly the order bind passes them. Each field then takes the parameter
   * for its layout ID, so a change to the parameter list must be matched in the call inside bind.
   */
  private FragmentSupplyDetailNBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clConnect, @NonNull FrameLayout flPriceInfo,
      @NonNull ImageView imageViewFrom, @NonNull ImageView imageViewFromTo,
      @NonNull ImageView imageViewTo, @NonNull ImageView ivAddressFrom,
      @NonNull ImageView ivAddressTo, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llConsignee, @NonNull LinearLayout llShipper,
      @NonNull LinearLayout llTip, @NonNull LinearLayout llTop, @NonNull Button rbNext,
      @NonNull NestedScrollView scrollView, @NonNull SuperTextView stvCarInfo,
      @NonNull SuperTextView stvChooseCar, @NonNull SuperTextView stvChooseCar2,
      @NonNull SuperTextView stvChooseDriver, @NonNull SuperTextView stvGoodsInfo,
      @NonNull SuperTextView stvGoodsWeight, @NonNull SuperTextView stvNote,
      @NonNull SuperTextView stvPrice, @NonNull SuperTextView stvPrice2,
      @NonNull SuperTextView stvStartTime, @NonNull SuperTextView stvStartTime2,
      @NonNull TextView tvAddressFrom, @NonNull TextView tvAddressTo, @NonNull TextView tvDistance1,
      @NonNull TextView tvDistance2, @NonNull TextView tvEndTime, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceTip, @NonNull TextView tvPublishNumber,
      @NonNull XUILinearLayout xuiPriceInfo) {
    this.rootView = rootView;
    this.priceLayout = flPriceInfo;
    this.btnNavigateStart = ivAddressFrom;
    this.btnNavigateEnd = ivAddressTo;
    this.extraInfoLayout = llBottom;
    this.btnCallConsignee = llConsignee;
    this.btnCallShipper = llShipper;
    this.grabTipLayout = llTip;
    this.headerLayout = llTop;
    this.btnSubmit = rbNext;
    this.scrollView = scrollView;
    this.truckRequirementView = stvCarInfo;
    this.truckChooseView = stvChooseCar;
    this.plateNumberView = stvChooseCar2;
    this.driverChooseView = stvChooseDriver;
    this.goodsNameView = stvGoodsInfo;
    this.weightView = stvGoodsWeight;
    this.remarkView = stvNote;
    this.quotedPriceInput = stvPrice;
    this.quotedPriceView = stvPrice2;
    this.departureDateView = stvStartTime;
    this.estimatedDepartureView = stvStartTime2;
    this.tvShippingAddress = tvAddressFrom;
    this.tvConsigneeAddress = tvAddressTo;
    this.tvDistanceToStart = tvDistance1;
    this.tvDrivingDistance = tvDistance2;
    this.tvCountdown = tvEndTime;
    this.tvOrderNo = tvOrderNumber;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceTip;
    this.tvPublishNo = tvPublishNumber;
    this.bannerLayout = xuiPriceInfo;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view inflate created when
   * inflate was used.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupplyDetailNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation build layout params from it, while false keeps the new view
    // detached for now.
    View root = inflater.inflate(R.layout.fragment_supply_detail_n, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  /**
   * Every lookup is required and runs in a fixed order. id always holds the ID just tried, so
   * breaking out of the labeled block leaves the failing ID for the message below.
   */
  @NonNull
  public static FragmentSupplyDetailNBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and its descendants. A view with the right ID but a
      // different class fails the assignment with ClassCastException instead of taking the
      // missing-ID path.
      id = R.id.clConnect;
      ConstraintLayout clConnect = rootView.findViewById(id);
      if (clConnect == null) {
        break missingId;
      }

      id = R.id.flPriceInfo;
      FrameLayout flPriceInfo = rootView.findViewById(id);
      if (flPriceInfo == null) {
        break missingId;
      }

      id = R.id.imageViewFrom;
      ImageView imageViewFrom = rootView.findViewById(id);
      if (imageViewFrom == null) {
        break missingId;
      }

      id = R.id.imageViewFromTo;
      ImageView imageViewFromTo = rootView.findViewById(id);
      if (imageViewFromTo == null) {
        break missingId;
      }

      id = R.id.imageViewTo;
      ImageView imageViewTo = rootView.findViewById(id);
      if (imageViewTo == null) {
        break missingId;
      }

      id = R.id.ivAddressFrom;
      ImageView ivAddressFrom = rootView.findViewById(id);
      if (ivAddressFrom == null) {
        break missingId;
      }

      id = R.id.ivAddressTo;
      ImageView ivAddressTo = rootView.findViewById(id);
      if (ivAddressTo == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llConsignee;
      LinearLayout llConsignee = rootView.findViewById(id);
      if (llConsignee == null) {
        break missingId;
      }

      id = R.id.llShipper;
      LinearLayout llShipper = rootView.findViewById(id);
      if (llShipper == null) {
        break missingId;
      }

      id = R.id.llTip;
      LinearLayout llTip = rootView.findViewById(id);
      if (llTip == null) {
        break missingId;
      }

      // The root layout itself is bound as llTop
      LinearLayout llTop = (LinearLayout) rootView;

      // The root is cast to LinearLayout just above this lookup. A root of any other class throws
      // ClassCastException there, before rbNext or any later ID is checked.
      id = R.id.rbNext;
      Button rbNext = rootView.findViewById(id);
      if (rbNext == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stvCarInfo;
      SuperTextView stvCarInfo = rootView.findViewById(id);
      if (stvCarInfo == null) {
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

      id = R.id.stvChooseDriver;
      SuperTextView stvChooseDriver = rootView.findViewById(id);
      if (stvChooseDriver == null) {
        break missingId;
      }

      id = R.id.stvGoodsInfo;
      SuperTextView stvGoodsInfo = rootView.findViewById(id);
      if (stvGoodsInfo == null) {
        break missingId;
      }

      id = R.id.stvGoodsWeight;
      SuperTextView stvGoodsWeight = rootView.findViewById(id);
      if (stvGoodsWeight == null) {
        break missingId;
      }

      id = R.id.stvNote;
      SuperTextView stvNote = rootView.findViewById(id);
      if (stvNote == null) {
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

      id = R.id.tvDistance1;
      TextView tvDistance1 = rootView.findViewById(id);
      if (tvDistance1 == null) {
        break missingId;
      }

      id = R.id.tvDistance2;
      TextView tvDistance2 = rootView.findViewById(id);
      if (tvDistance2 == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = rootView.findViewById(id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceTip;
      TextView tvPriceTip = rootView.findViewById(id);
      if (tvPriceTip == null) {
        break missingId;
      }

      id = R.id.tvPublishNumber;
      TextView tvPublishNumber = rootView.findViewById(id);
      if (tvPublishNumber == null) {
        break missingId;
      }

      id = R.id.xuiPriceInfo;
      XUILinearLayout xuiPriceInfo = rootView.findViewById(id);
      if (xuiPriceInfo == null) {
        break missingId;
      }

      // llTop is passed both as rootView and as the source for headerLayout. The argument order
      // must match the constructor: many neighbours share the SuperTextView type, so a swap would
      // still compile but would bind the wrong view.
      return new FragmentSupplyDetailNBinding(llTop, clConnect, flPriceInfo,
          imageViewFrom, imageViewFromTo, imageViewTo, ivAddressFrom, ivAddressTo, llBottom,
          llConsignee, llShipper, llTip, llTop, rbNext, scrollView, stvCarInfo, stvChooseCar,
          stvChooseCar2, stvChooseDriver, stvGoodsInfo, stvGoodsWeight, stvNote, stvPrice, stvPrice2,
          stvStartTime, stvStartTime2, tvAddressFrom, tvAddressTo, tvDistance1, tvDistance2,
          tvEndTime, tvOrderNumber, tvPrice, tvPriceTip, tvPublishNumber, xuiPriceInfo);
    }
    // Example: if rbNext is absent, id still equals R.id.rbNext here, and the message ends with
    // its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing ID produces the same exception type; only the message text tells which view
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
