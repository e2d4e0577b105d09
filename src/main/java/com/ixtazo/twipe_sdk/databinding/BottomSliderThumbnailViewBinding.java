/*
 * Binds the bottom_slider_thumbnail_view layout, a LinearLayout root carrying a thumbnail image, a
 * page category label and a page number label, to final typed fields. The inflate overloads load
 * the layout unattached, optionally add it to the given parent, and pass the root to bind. bind
 * resolves the three children in declaration order, and the first one it cannot find ends the
 * lookup with a NullPointerException carrying that id's resource name.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;

public final class BottomSliderThumbnailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView thumbnailPageCategoryTextView;

  @NonNull
  public final TextView thumbnailPageNumberTextView;

  private BottomSliderThumbnailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thumbnailImageView, @NonNull TextView thumbnailPageCategoryTextView,
      @NonNull TextView thumbnailPageNumberTextView) {
    this.rootView = rootView;
    this.thumbnailImageView = thumbnailImageView;
    this.thumbnailPageCategoryTextView = thumbnailPageCategoryTextView;
    this.thumbnailPageNumberTextView = thumbnailPageNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSliderThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSliderThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the LinearLayout root itself, which bind later
    // casts; a requested attach needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_slider_thumbnail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSliderThumbnailViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that on failure it identifies the first missing child.
    // For example, if the category label is absent, the message names
    // thumbnailPageCategoryTextView and the page number lookup never runs.
    int id;
    missingId: {
      id = R.id.thumbnailImageView;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.thumbnailPageCategoryTextView;
      TextView thumbnailPageCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPageCategoryTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailPageNumberTextView;
      TextView thumbnailPageNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailPageNumberTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new BottomSliderThumbnailViewBinding((LinearLayout) rootView, thumbnailImageView,
          thumbnailPageCategoryTextView, thumbnailPageNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
