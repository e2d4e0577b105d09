/*
 * Binds the imageviewer_layout view tree, a RelativeLayout root containing an
 * IgnoreInterceptTouchExceptionsViewPager and a CirclePageIndicator, to typed fields. The inflate
 * overloads load the layout and delegate to bind. bind locates the pager, takes the root as
 * imageViewerLayout, then locates the indicator, and builds the binding only after both lookups
 * succeed. The first id not found is reported by resource name in a NullPointerException.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;
import com.ixtazo.twipe_sdk.internal.view.pager.IgnoreInterceptTouchExceptionsViewPager;
import com.ixtazo.twipe_sdk.modules.viewpagerindicator.CirclePageIndicator;

public final class ImageviewerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IgnoreInterceptTouchExceptionsViewPager imageViewPager;

  /**
   * Holds the same RelativeLayout object that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout imageViewerLayout;

  @NonNull
  public final CirclePageIndicator indicator;

  private ImageviewerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull IgnoreInterceptTouchExceptionsViewPager imageViewPager,
      @NonNull RelativeLayout imageViewerLayout, @NonNull CirclePageIndicator indicator) {
    this.rootView = rootView;
    this.imageViewPager = imageViewPager;
    this.imageViewerLayout = imageViewerLayout;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageviewerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the RelativeLayout root; with attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.imageviewer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was not
      // found. A missing indicator, for example, gives a message naming indicator, because the
      // pager was already resolved.
      id = R.id.imageViewPager;
      IgnoreInterceptTouchExceptionsViewPager imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      RelativeLayout imageViewerLayout = (RelativeLayout) rootView;

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new ImageviewerLayoutBinding((RelativeLayout) rootView, imageViewPager,
          imageViewerLayout, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
