/*
 * Exposes the views of fragment_certification2 as final fields on one object: a Button, two
 * ImageViews, six SuperTextView rows and a TextView. The path runs inflate, then bind, then the
 * private constructor. inflate builds the detached tree and attaches it if asked, bind resolves
 * the ten ids in sequence under the root, and the constructor stores what bind found. No field can
 * be null afterward, because bind throws before construction whenever a lookup fails.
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
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public final class FragmentCertification2Binding implements ViewBinding {
  /**
   * The view returned by getRoot. It comes from the cast in bind, so the inflated root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivCardDrive;

  @NonNull
  public final ImageView ivCertificate;

  @NonNull
  public final SuperTextView stvDirverLicenseNo;

  @NonNull
  public final SuperTextView stvDirverLicenseType;

  @NonNull
  public final SuperTextView stvDriverEndTime;

  @NonNull
  public final SuperTextView stvDriverStartTime;

  @NonNull
  public final SuperTextView stvPhone;

  @NonNull
  public final SuperTextView stvRealName;

  @NonNull
  public final TextView tvJump;

  /**
   * The eleven parameters must line up with the argument order in bind. Many share the type
   * SuperTextView, so a swap would compile silently.
   */
  private FragmentCertification2Binding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView ivCardDrive, @NonNull ImageView ivCertificate,
      @NonNull SuperTextView stvDirverLicenseNo, @NonNull SuperTextView stvDirverLicenseType,
      @NonNull SuperTextView stvDriverEndTime, @NonNull SuperTextView stvDriverStartTime,
      @NonNull SuperTextView stvPhone, @NonNull SuperTextView stvRealName,
      @NonNull TextView tvJump) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivCardDrive = ivCardDrive;
    this.ivCertificate = ivCertificate;
    this.stvDirverLicenseNo = stvDirverLicenseNo;
    this.stvDirverLicenseType = stvDirverLicenseType;
    this.stvDriverEndTime = stvDriverEndTime;
    this.stvDriverStartTime = stvDriverStartTime;
    this.stvPhone = stvPhone;
    this.stvRealName = stvRealName;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertification2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from parent, then attaches only when the
    // flag asks. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_certification2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertification2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivCardDrive;
      ImageView ivCardDrive = rootView.findViewById(id);
      if (ivCardDrive == null) {
        break missingId;
      }

      id = R.id.ivCertificate;
      ImageView ivCertificate = rootView.findViewById(id);
      if (ivCertificate == null) {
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

      id = R.id.stvDriverEndTime;
      // End time is checked before start time, so if both are missing, the message names
      // stvDriverEndTime.
      SuperTextView stvDriverEndTime = rootView.findViewById(id);
      if (stvDriverEndTime == null) {
        break missingId;
      }

      id = R.id.stvDriverStartTime;
      SuperTextView stvDriverStartTime = rootView.findViewById(id);
      if (stvDriverStartTime == null) {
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

      id = R.id.tvJump;
      TextView tvJump = rootView.findViewById(id);
      if (tvJump == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view message.
      return new FragmentCertification2Binding((LinearLayout) rootView, btnNext, ivCardDrive,
          ivCertificate, stvDirverLicenseNo, stvDirverLicenseType, stvDriverEndTime,
          stvDriverStartTime, stvPhone, stvRealName, tvJump);
    }
    // id holds the id that failed. For example, a missing tvJump yields a message ending in
    // package:id/tvJump, after every other view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
