/*
 * Holds typed references to the views of the agreement dialog layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands its root to bind, which looks up eight
 * child ids in order and throws on the first one it cannot find. The private constructor runs only
 * when every lookup succeeds, so a returned binding never carries a null view field.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;

public final class DialogAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  /**   ID:cb_agree */
  public final AppCompatCheckBox cbAgree;

  @NonNull
  /**   ID:llCheck */
  public final LinearLayout llCheck;

  @NonNull
  /**   ID:tv_cancel */
  public final XUIAlphaTextView tvCancel;

  @NonNull
  /**   ID:tv_content */
  public final TextView tvContent;

  @NonNull
  /**   ID:tv_next */
  public final XUIAlphaTextView tvNext;

  private DialogAgreementBinding(
      @NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbAgree,
      @NonNull XUIAlphaImageView ivClose,
      @NonNull AppCompatImageView ivTop,
      @NonNull LinearLayout llCheck,
      @NonNull XUIAlphaTextView tvCancel,
      @NonNull TextView tvContent,
      @NonNull XUIAlphaTextView tvNext,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.llCheck = llCheck;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true, since the view is then added
    // with parent.addView; with false, the parent only supplies layout params during inflation.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId:
    {
      // Lookups run in this order, and id is reassigned before each one so a break leaves it on
      // the failing view; for example, if cb_agree and iv_close are found but iv_top is not, the
      // error names iv_top and later ids are never searched.
      id = R.id.cb_agree;
      AppCompatCheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_close;
      XUIAlphaImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llCheck;
      LinearLayout llCheck = rootView.findViewById(id);
      if (llCheck == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      XUIAlphaTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_next;
      XUIAlphaTextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the bound view has another
      // root type, even after all children were found.
      return new DialogAgreementBinding((LinearLayout) rootView, cbAgree, ivClose, ivTop, llCheck,
          tvCancel, tvContent, tvNext, tvTitle);
    }
    // The numeric id is turned into its full resource name, so the message gives the missing
    // view's name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
