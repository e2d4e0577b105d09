/*
 * Binds the fragment_replica_reader_component layout, a FrameLayout root holding a PdfViewer, to
 * typed fields. The inflate overloads load the layout, attach it to a parent only when asked, and
 * pass the root to bind. bind requires the pdf_view child and throws a NullPointerException naming
 * that id when it is absent.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;
import com.ixtazo.twipe_sdk.modules.reader_v4.view.PdfViewer;

public final class FragmentReplicaReaderComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PdfViewer pdfView;

  private FragmentReplicaReaderComponentBinding(@NonNull FrameLayout rootView,
      @NonNull PdfViewer pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplicaReaderComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplicaReaderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_replica_reader_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplicaReaderComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_view;
      // The found view is assigned to a PdfViewer, so a view of a different class under pdf_view
      // throws ClassCastException at this assignment instead of yielding null.
      PdfViewer pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new FragmentReplicaReaderComponentBinding((FrameLayout) rootView, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
