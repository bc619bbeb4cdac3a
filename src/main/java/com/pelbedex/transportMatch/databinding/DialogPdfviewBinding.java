/*
 * Binds the dialog_pdfview layout. inflate builds the view tree and passes it to bind, which
 * requires a PDFView and a TextView by id and throws at the first one absent. The binding exposes
 * both views and the LinearLayout root as final fields.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelbedex.transportMatch.R;

public final class DialogPdfviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView tvSure;

  private DialogPdfviewBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPdfviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params from the
    // parent; the add happens only below, when requested.
    View root = inflater.inflate(R.layout.dialog_pdfview, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPdfviewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new DialogPdfviewBinding((LinearLayout) rootView, pdfView, tvSure);
    }
    // If pdfView is absent, its check runs first, so the message names it even when tvSure is also
    // absent, for example com.pelbedex.transportMatch:id/pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
