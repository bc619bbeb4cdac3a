/*
 * Binds the fragment_user_center layout to typed fields: two buttons, a ConstraintLayout, a
 * FlexboxLayout, several icons and three text views. inflate creates the layout and hands it to
 * bind. bind requires every listed ID in a fixed order, and the private constructor copies the
 * found views into fields whose names differ from the layout IDs. A missing ID ends binding with
 * an exception naming that ID, so no partly filled binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public final class FragmentUserCenterBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with layout ID btnFadada.
   */
  @NonNull
  public final Button fadadaButton;

  /**
   * Holds the view with layout ID btnUserInfo.
   */
  @NonNull
  public final Button userInfoButton;

  /**
   * Holds the view with layout ID clUserInfo.
   */
  @NonNull
  public final ConstraintLayout userInfoLayout;

  /**
   * Holds the view with layout ID flexTool.
   */
  @NonNull
  public final FlexboxLayout toolFlexLayout;

  /**
   * Holds the view with layout ID ivAllWaybill.
   */
  @NonNull
  public final ImageView allWaybillIcon;

  @NonNull
  public final ImageView stateIcon;

  /**
   * Holds the view with layout ID ivState2.
   */
  @NonNull
  public final ImageView stateIcon2;

  @NonNull
  public final ImageView userStateIcon;

  @NonNull
  public final ImageView waitOrderIcon;

  /**
   * Holds the view with layout ID tvBillNumber.
   */
  @NonNull
  public final TextView billNumberText;

  @NonNull
  public final TextView stateTipText;

  @NonNull
  public final TextView userNameText;

  /**
   * Parameters arrive in bind's lookup order. ivAvatar has the library type RadiusImageView, while
   * the other icons are plain ImageViews.
   */
  private FragmentUserCenterBinding(@NonNull LinearLayout rootView, @NonNull Button btnFadada,
      @NonNull Button btnUserInfo, @NonNull ConstraintLayout clUserInfo,
      @NonNull FlexboxLayout flexTool, @NonNull ImageView ivAllWaybill,
      @NonNull RadiusImageView ivAvatar, @NonNull ImageView ivState, @NonNull ImageView ivState2,
      @NonNull ImageView ivUserState, @NonNull ImageView ivWaitOrder,
      @NonNull TextView tvBillNumber, @NonNull TextView tvStateTip, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.fadadaButton = btnFadada;
    this.userInfoButton = btnUserInfo;
    this.userInfoLayout = clUserInfo;
    this.toolFlexLayout = flexTool;
    this.allWaybillIcon = ivAllWaybill;
    this.stateIcon = ivState;
    this.stateIcon2 = ivState2;
    this.userStateIcon = ivUserState;
    this.waitOrderIcon = ivWaitOrder;
    this.billNumberText = tvBillNumber;
    this.stateTipText = tvStateTip;
    this.userNameText = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent can still supply layout params, then adds the view itself only
    // on request. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before searching, so when a view is missing, the labeled break
   * leaves exactly that ID for the error message.
   */
  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnFadada;
      Button btnFadada = rootView.findViewById(id);
      if (btnFadada == null) {
        break missingId;
      }

      id = R.id.btnUserInfo;
      Button btnUserInfo = rootView.findViewById(id);
      if (btnUserInfo == null) {
        break missingId;
      }

      id = R.id.clUserInfo;
      ConstraintLayout clUserInfo = rootView.findViewById(id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.flexTool;
      FlexboxLayout flexTool = rootView.findViewById(id);
      if (flexTool == null) {
        break missingId;
      }

      id = R.id.ivAllWaybill;
      ImageView ivAllWaybill = rootView.findViewById(id);
      if (ivAllWaybill == null) {
        break missingId;
      }

      // The view with ID ivAvatar must exist and be a RadiusImageView; a plain ImageView with that
      // ID makes the assignment throw ClassCastException.
      id = R.id.ivAvatar;
      RadiusImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ivState2;
      ImageView ivState2 = rootView.findViewById(id);
      if (ivState2 == null) {
        break missingId;
      }

      id = R.id.ivUserState;
      ImageView ivUserState = rootView.findViewById(id);
      if (ivUserState == null) {
        break missingId;
      }

      id = R.id.ivWaitOrder;
      ImageView ivWaitOrder = rootView.findViewById(id);
      if (ivWaitOrder == null) {
        break missingId;
      }

      id = R.id.tvBillNumber;
      TextView tvBillNumber = rootView.findViewById(id);
      if (tvBillNumber == null) {
        break missingId;
      }

      id = R.id.tvStateTip;
      TextView tvStateTip = rootView.findViewById(id);
      if (tvStateTip == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout without a check; a root of another class throws
      // ClassCastException after all lookups pass.
      return new FragmentUserCenterBinding((LinearLayout) rootView, btnFadada, btnUserInfo,
          clUserInfo, flexTool, ivAllWaybill, ivAvatar, ivState, ivState2, ivUserState, ivWaitOrder,
          tvBillNumber, tvStateTip, tvUserName);
    }
    // Example: if only tvStateTip is absent, id equals R.id.tvStateTip here, and getResourceName
    // turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
