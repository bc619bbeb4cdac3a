/*
 * Binds the views of the dialog_supply_filter_address layout to typed public fields, so callers
 * can reach them without their own lookups. inflate builds the view tree from the layout without
 * attaching it, adds it to parent only when asked, and then hands the tree to bind. bind looks up
 * each required id in turn and builds the instance only if every lookup succeeds. The first failed
 * lookup ends the search and becomes a NullPointerException naming that id. The root itself is
 * cast to LinearLayout, and getRoot later returns it.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelbedex.transportMatch.R;

public final class DialogSupplyFilterAddressBinding implements ViewBinding {
  /**
   * Root of the inflated tree, as passed to bind and cast there; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final FlexboxLayout flexSelect;

  @NonNull
  public final LinearLayout llLocStartCity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLocStartCity;

  @NonNull
  public final TextView tvRefreshLoc1;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Receives every view that bind found, in lookup order; root is the same object as rootView, and
   * only rootView is stored.
   */
  private DialogSupplyFilterAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button btnReset, @NonNull Button btnSure, @NonNull FlexboxLayout flexSelect,
      @NonNull LinearLayout llLocStartCity, @NonNull LinearLayout root,
      @NonNull TabLayout tabLayout, @NonNull TextView title, @NonNull TextView tvLocStartCity,
      @NonNull TextView tvRefreshLoc1, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.btnReset = btnReset;
    this.btnSure = btnSure;
    this.flexSelect = flexSelect;
    this.llLocStartCity = llLocStartCity;
    this.tabLayout = tabLayout;
    this.title = title;
    this.tvLocStartCity = tvLocStartCity;
    this.tvRefreshLoc1 = tvRefreshLoc1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupplyFilterAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the tree, so parent only supplies layout
    // parameters here; any attaching is done once, by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_supply_filter_address, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplyFilterAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when a break leaves this labeled block,
    // id still names the view that was missing. A full pass returns from inside the block and
    // never reaches the throw.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.flexSelect;
      FlexboxLayout flexSelect = rootView.findViewById(id);
      if (flexSelect == null) {
        break missingId;
      }

      id = R.id.llLocStartCity;
      LinearLayout llLocStartCity = rootView.findViewById(id);
      if (llLocStartCity == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after back through llLocStartCity were found but before tabLayout is
      // searched.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvLocStartCity;
      TextView tvLocStartCity = rootView.findViewById(id);
      if (tvLocStartCity == null) {
        break missingId;
      }

      id = R.id.tvRefreshLoc1;
      TextView tvRefreshLoc1 = rootView.findViewById(id);
      if (tvRefreshLoc1 == null) {
        break missingId;
      }

      // Looked up by the id view_pager, which is spelled differently from the viewPager field it
      // fills.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogSupplyFilterAddressBinding((LinearLayout) rootView, back, btnReset, btnSure,
          flexSelect, llLocStartCity, root, tabLayout, title, tvLocStartCity, tvRefreshLoc1,
          viewPager);
    }
    // Example: if tvLocStartCity is absent, id still holds R.id.tvLocStartCity here, and
    // getResourceName turns it into the package:type/entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
