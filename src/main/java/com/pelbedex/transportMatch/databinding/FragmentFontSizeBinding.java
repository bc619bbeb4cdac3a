/*
 * Binds fragment_font_size and gives callers the save RoundButton, a FontSizeView and three
 * TextViews under a LinearLayout root. inflate creates the tree and passes it to bind. bind
 * requires seven ids, checked in a fixed order, to be present before it builds the instance. Any
 * absent id or mismatched view class stops binding with an exception.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.view.FontSizeView;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public final class FragmentFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundButton btnSave;

  /**
   * FontSizeView is the app's own view class. If fsv_font_size is a view of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FontSizeView fsvFontSize;

  @NonNull
  public final TextView tvFontSize1;

  @NonNull
  public final TextView tvFontSize2;

  @NonNull
  public final TextView tvFontSize3;

  private FragmentFontSizeBinding(@NonNull LinearLayout rootView, @NonNull RoundButton btnSave,
      @NonNull FontSizeView fsvFontSize, @NonNull ImageView ivFontSize,
      @NonNull RelativeLayout llFontSize1, @NonNull TextView tvFontSize1,
      @NonNull TextView tvFontSize2, @NonNull TextView tvFontSize3) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.fsvFontSize = fsvFontSize;
    this.tvFontSize1 = tvFontSize1;
    this.tvFontSize2 = tvFontSize2;
    this.tvFontSize3 = tvFontSize3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so params resolve against parent. addView runs only when the flag
    // is set and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFontSizeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnSave;
      RoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fsv_font_size;
      FontSizeView fsvFontSize = rootView.findViewById(id);
      if (fsvFontSize == null) {
        break missingId;
      }

      // A missing iv_font_size ends binding here in the same way as the views that have fields.
      id = R.id.iv_font_size;
      ImageView ivFontSize = rootView.findViewById(id);
      if (ivFontSize == null) {
        break missingId;
      }

      id = R.id.ll_font_size_1;
      // ll_font_size_1 must be a RelativeLayout. Any other class at this id throws
      // ClassCastException on assignment instead of reaching the null check.
      RelativeLayout llFontSize1 = rootView.findViewById(id);
      if (llFontSize1 == null) {
        break missingId;
      }

      id = R.id.tvFontSize1;
      TextView tvFontSize1 = rootView.findViewById(id);
      if (tvFontSize1 == null) {
        break missingId;
      }

      id = R.id.tvFontSize2;
      TextView tvFontSize2 = rootView.findViewById(id);
      if (tvFontSize2 == null) {
        break missingId;
      }

      id = R.id.tvFontSize3;
      TextView tvFontSize3 = rootView.findViewById(id);
      if (tvFontSize3 == null) {
        break missingId;
      }

      return new FragmentFontSizeBinding((LinearLayout) rootView, btnSave, fsvFontSize, ivFontSize,
          llFontSize1, tvFontSize1, tvFontSize2, tvFontSize3);
    }
    // The resource ids here use underscores, so a missing FontSizeView is reported as
    // package:id/fsv_font_size, not by its field name fsvFontSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
