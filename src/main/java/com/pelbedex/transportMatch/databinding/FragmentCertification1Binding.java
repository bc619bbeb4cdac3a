/*
 * Holds typed references to the nine views of fragment_certification1 under a LinearLayout root.
 * inflate creates the tree detached, adds it to the parent when asked, and then calls bind, which
 * is the one place views are resolved and checked. bind walks the ids in order and either builds
 * the instance with all nine views or throws, naming the first id it could not find.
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

public final class FragmentCertification1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final View errorView;

  @NonNull
  public final ImageView ivCardInfo;

  @NonNull
  public final ImageView ivCardNation;

  @NonNull
  public final LinearLayout llCardNation;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final SuperTextView stvIdNum;

  @NonNull
  public final SuperTextView stvName;

  @NonNull
  public final TextView tvError;

  /**
   * The parameter order must match the argument order in bind. Swapping two arguments of the same
   * type, such as ivCardInfo and ivCardNation, would still compile but would wire the wrong views.
   */
  private FragmentCertification1Binding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull View errorView, @NonNull ImageView ivCardInfo, @NonNull ImageView ivCardNation,
      @NonNull LinearLayout llCardNation, @NonNull LinearLayout llError,
      @NonNull SuperTextView stvIdNum, @NonNull SuperTextView stvName, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.errorView = errorView;
    this.ivCardInfo = ivCardInfo;
    this.ivCardNation = ivCardNation;
    this.llCardNation = llCardNation;
    this.llError = llError;
    this.stvIdNum = stvIdNum;
    this.stvName = stvName;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertification1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent so its layout params resolve, but it is not attached.
    // addView below attaches it only when the flag is set and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_certification1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertification1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.errorView;
      // Because the target type is View, no cast can fail here. This check fails only when the id
      // is absent.
      View errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.ivCardInfo;
      // For typed targets like this one, a view with the right id but a different class throws
      // ClassCastException at the assignment and never reaches the null check.
      ImageView ivCardInfo = rootView.findViewById(id);
      if (ivCardInfo == null) {
        break missingId;
      }

      id = R.id.ivCardNation;
      ImageView ivCardNation = rootView.findViewById(id);
      if (ivCardNation == null) {
        break missingId;
      }

      id = R.id.llCardNation;
      LinearLayout llCardNation = rootView.findViewById(id);
      if (llCardNation == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = rootView.findViewById(id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.stvIdNum;
      SuperTextView stvIdNum = rootView.findViewById(id);
      if (stvIdNum == null) {
        break missingId;
      }

      id = R.id.stvName;
      SuperTextView stvName = rootView.findViewById(id);
      if (stvName == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new FragmentCertification1Binding((LinearLayout) rootView, btnNext, errorView,
          ivCardInfo, ivCardNation, llCardNation, llError, stvIdNum, stvName, tvError);
    }
    // Worked case: if llError is absent while btnNext through llCardNation exist, id was last set
    // to R.id.llError. The message therefore names llError, and later ids such as stvIdNum and
    // tvError are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
