/*
 * Binds the fragment_reader_root layout, a FrameLayout root with a child fragment container and a
 * download ProgressBar, to typed fields. The inflate overloads load the layout and delegate to
 * bind, which finds the container first and the progress bar second. bind exposes the root both
 * through getRoot() and as layoutRoot, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;

public final class FragmentReaderRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same object as rootView, because bind passes the cast root into both constructor parameters.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ProgressBar progressDownload;

  private FragmentReaderRootBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout layoutRoot,
      @NonNull ProgressBar progressDownload) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.layoutRoot = layoutRoot;
    this.progressDownload = progressDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reader_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer1 == null) {
        break missingId;
      }

      // Taken from the root instead of being looked up, so this step cannot fail for a missing id,
      // only with ClassCastException for a non-FrameLayout root. progress_download is still
      // checked after it.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      return new FragmentReaderRootBinding((FrameLayout) rootView, fragmentContainer1, layoutRoot,
          progressDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
