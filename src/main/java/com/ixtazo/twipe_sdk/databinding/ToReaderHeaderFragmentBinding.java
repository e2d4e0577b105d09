/*
 * Binds an inflated view as a ViewBinding whose root is that same view.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of to_reader_header_fragment: its FrameLayout root alone.
 */
public final class ToReaderHeaderFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ToReaderHeaderFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToReaderHeaderFragmentBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException naming rootView, because @NonNull alone
    // does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The view must be a FrameLayout, or this cast throws ClassCastException.
    return new ToReaderHeaderFragmentBinding((FrameLayout) rootView);
  }
}
