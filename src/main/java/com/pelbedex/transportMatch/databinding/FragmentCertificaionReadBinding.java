/*
 * Connects the fragment_certificaion_read layout, which has three ImageViews and five
 * SuperTextView rows, to final fields. inflate builds the tree without attaching it, adds it to
 * the parent if asked, and hands it to bind. bind looks up the eight ids in a fixed order under
 * the root and builds the instance only when every one is found. The first absent id ends the
 * search and becomes a NullPointerException carrying its resource name, so callers get either a
 * complete binding or an exception, never a partly filled one.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentCertificaionReadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCardDrive;

  @NonNull
  public final ImageView ivCardInfo;

  @NonNull
  public final ImageView ivCardNation;

  @NonNull
  public final SuperTextView stvDirverLicenseNo;

  @NonNull
  public final SuperTextView stvDirverLicenseType;

  @NonNull
  public final SuperTextView stvIdNo;

  @NonNull
  public final SuperTextView stvPhone;

  @NonNull
  public final SuperTextView stvRealName;

  private FragmentCertificaionReadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCardDrive, @NonNull ImageView ivCardInfo, @NonNull ImageView ivCardNation,
      @NonNull SuperTextView stvDirverLicenseNo, @NonNull SuperTextView stvDirverLicenseType,
      @NonNull SuperTextView stvIdNo, @NonNull SuperTextView stvPhone,
      @NonNull SuperTextView stvRealName) {
    this.rootView = rootView;
    this.ivCardDrive = ivCardDrive;
    this.ivCardInfo = ivCardInfo;
    this.ivCardNation = ivCardNation;
    this.stvDirverLicenseNo = stvDirverLicenseNo;
    this.stvDirverLicenseType = stvDirverLicenseType;
    this.stvIdNo = stvIdNo;
    this.stvPhone = stvPhone;
    this.stvRealName = stvRealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificaionReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the parent supply layout params while the
    // flag alone controls attachment. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_certificaion_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificaionReadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivCardDrive;
      // findViewById searches rootView and its descendants and returns null for an absent id
      // rather than throwing. A view of another class under this id throws ClassCastException at
      // the assignment instead.
      ImageView ivCardDrive = rootView.findViewById(id);
      if (ivCardDrive == null) {
        break missingId;
      }

      id = R.id.ivCardInfo;
      ImageView ivCardInfo = rootView.findViewById(id);
      if (ivCardInfo == null) {
        break missingId;
      }

      id = R.id.ivCardNation;
      ImageView ivCardNation = rootView.findViewById(id);
      if (ivCardNation == null) {
        break missingId;
      }

      id = R.id.stvDirverLicenseNo;
      SuperTextView stvDirverLicenseNo = rootView.findViewById(id);
      if (stvDirverLicenseNo == null) {
        break missingId;
      }

      id = R.id.stvDirverLicenseType;
      SuperTextView stvDirverLicenseType = rootView.findViewById(id);
      if (stvDirverLicenseType == null) {
        break missingId;
      }

      id = R.id.stvIdNo;
      SuperTextView stvIdNo = rootView.findViewById(id);
      if (stvIdNo == null) {
        break missingId;
      }

      id = R.id.stvPhone;
      SuperTextView stvPhone = rootView.findViewById(id);
      if (stvPhone == null) {
        break missingId;
      }

      id = R.id.stvRealName;
      SuperTextView stvRealName = rootView.findViewById(id);
      if (stvRealName == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups, so a wrong root type shows up as
      // ClassCastException rather than the missing-view message.
      return new FragmentCertificaionReadBinding((LinearLayout) rootView, ivCardDrive, ivCardInfo,
          ivCardNation, stvDirverLicenseNo, stvDirverLicenseType, stvIdNo, stvPhone, stvRealName);
    }
    // For example, if stvPhone is missing, id equals R.id.stvPhone here and the message names it
    // as package:id/stvPhone. The views already found are dropped, and stvRealName is never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
