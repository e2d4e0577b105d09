/*
 * Binds the fragment_hybrid_reader layout, a RelativeLayout holding a content FrameLayout and a
 * header subtree, to typed fields. bind looks up the content container first and then the header's
 * root view. It binds that header view through ToReaderHeaderFragmentBinding.bind, so the header's
 * own children are resolved and exposed as a nested binding object rather than as plain views.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;

public final class FragmentHybridReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Nested binding for the header subtree. Its required children are checked by its own bind, and
   * failures there propagate out of this class's bind.
   */
  @NonNull
  public final ToReaderHeaderFragmentBinding layoutHeader;

  private FragmentHybridReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutContent,
      @NonNull ToReaderHeaderFragmentBinding layoutHeader) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHybridReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHybridReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hybrid_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHybridReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // Fetched as a plain View because only its presence is checked here; the typed wrapping is
      // left to the nested binding's bind.
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      ToReaderHeaderFragmentBinding binding_layoutHeader = ToReaderHeaderFragmentBinding.bind(layoutHeader);

      return new FragmentHybridReaderBinding((RelativeLayout) rootView, layoutContent,
          binding_layoutHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
