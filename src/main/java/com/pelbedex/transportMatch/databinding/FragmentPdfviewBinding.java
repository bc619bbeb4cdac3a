/*
 * Wraps the fragment_pdfview layout, whose only looked-up view is the PDF viewer. inflate builds
 * the tree, attaches it only when asked, and passes the LinearLayout root to the constructor,
 * which finds pdfView by id once; getRoot returns that root for the fragment to display.
 */
package com.pelbedex.transportMatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelbedex.transportMatch.R;

/**
 * Binding for R.layout.fragment_pdfview.
 */
public final class FragmentPdfviewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final PDFView pdfView;

  private FragmentPdfviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    pdfView = rootView.findViewById(R.id.pdfView);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdfview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root element must be a LinearLayout for this cast to succeed.
    return new FragmentPdfviewBinding((LinearLayout) root);
  }
}
