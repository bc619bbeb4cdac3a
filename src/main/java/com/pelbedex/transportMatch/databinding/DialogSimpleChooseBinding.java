/*
 * Binds the dialog_simple_choose layout, a dialog with a back icon, a title and a list. inflate
 * builds the views and passes the root to bind, which looks up three required children by id in
 * order and throws at the first one absent. The binding holds those views and the XUILinearLayout
 * root as final fields.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbedex.transportMatch.R;
import com.xuexiang.xui.widget.layout.XUILinearLayout;

public final class DialogSimpleChooseBinding implements ViewBinding {
  @NonNull
  private final XUILinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private DialogSimpleChooseBinding(@NonNull XUILinearLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public XUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params from the
    // parent; adding is done only in the branch below.
    View root = inflater.inflate(R.layout.dialog_simple_choose, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleChooseBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view with this id that is not a RecyclerView throws ClassCastException here, since the
      // generic lookup casts at assignment.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be an XUILinearLayout; any other root type throws ClassCastException even
      // after all three lookups pass.
      return new DialogSimpleChooseBinding((XUILinearLayout) rootView, back, recyclerView, title);
    }
    // Only a break reaches here, so id is the first missing view in check order, for example
    // com.pelbedex.transportMatch:id/recyclerView when both recyclerView and title are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
