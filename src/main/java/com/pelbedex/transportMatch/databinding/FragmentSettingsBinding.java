/*
 * Binds the settings layout, whose rows are seven SuperTextView menu entries under a LinearLayout
 * root. inflate builds the tree from R.layout.fragment_settings and passes its top view to bind,
 * which finds each entry by id in a fixed order. It either returns a holder with one final field
 * per entry or throws a NullPointerException naming the first id it could not find.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * Holds no state beyond these references, so one instance belongs to the single view tree it was
 * bound from.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView menuAbout;

  @NonNull
  public final SuperTextView menuAccountCancel;

  @NonNull
  public final SuperTextView menuCatch;

  @NonNull
  public final SuperTextView menuCheckUpdate;

  @NonNull
  public final SuperTextView menuFont;

  /**
   * Looked up as R.id.menu_logout, the one entry here whose id uses an underscore instead of
   * matching the field name.
   */
  @NonNull
  public final SuperTextView menuLogout;

  @NonNull
  public final SuperTextView menuPrivacy;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull SuperTextView menuAbout,
      @NonNull SuperTextView menuAccountCancel, @NonNull SuperTextView menuCatch,
      @NonNull SuperTextView menuCheckUpdate, @NonNull SuperTextView menuFont,
      @NonNull SuperTextView menuLogout, @NonNull SuperTextView menuPrivacy) {
    this.rootView = rootView;
    this.menuAbout = menuAbout;
    this.menuAccountCancel = menuAccountCancel;
    this.menuCatch = menuCatch;
    this.menuCheckUpdate = menuCheckUpdate;
    this.menuFont = menuFont;
    this.menuLogout = menuLogout;
    this.menuPrivacy = menuPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root for bind to cast; appending
    // to parent afterwards, when requested, requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: with menuAbout through menuFont present but menu_logout absent, id ends as
    // R.id.menu_logout and the message names it, even if menuPrivacy is missing too.
    missingId: {
      id = R.id.menuAbout;
      SuperTextView menuAbout = rootView.findViewById(id);
      if (menuAbout == null) {
        break missingId;
      }

      id = R.id.menuAccountCancel;
      SuperTextView menuAccountCancel = rootView.findViewById(id);
      if (menuAccountCancel == null) {
        break missingId;
      }

      id = R.id.menuCatch;
      SuperTextView menuCatch = rootView.findViewById(id);
      if (menuCatch == null) {
        break missingId;
      }

      id = R.id.menuCheckUpdate;
      SuperTextView menuCheckUpdate = rootView.findViewById(id);
      if (menuCheckUpdate == null) {
        break missingId;
      }

      id = R.id.menuFont;
      SuperTextView menuFont = rootView.findViewById(id);
      if (menuFont == null) {
        break missingId;
      }

      id = R.id.menu_logout;
      SuperTextView menuLogout = rootView.findViewById(id);
      if (menuLogout == null) {
        break missingId;
      }

      id = R.id.menuPrivacy;
      SuperTextView menuPrivacy = rootView.findViewById(id);
      if (menuPrivacy == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((LinearLayout) rootView, menuAbout, menuAccountCancel,
          menuCatch, menuCheckUpdate, menuFont, menuLogout, menuPrivacy);
    }
    // id is set just before each lookup, so after a break it names the failed one; getResourceName
    // gives the full package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
