/*
 * Binds the article_image_layout view tree, a FrameLayout root with one ImageView, to typed
 * fields. The inflate overloads load the layout and delegate to bind. bind exposes the root both
 * through getRoot() and as frame, and requires the imageArticle child, throwing a
 * NullPointerException naming that id when it is missing.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;

public final class ArticleImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, since bind passes the cast root into both parameters.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imageArticle;

  private ArticleImageLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView imageArticle) {
    this.rootView = rootView;
    this.frame = frame;
    this.imageArticle = imageArticle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException even when imageArticle exists.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.imageArticle;
      ImageView imageArticle = ViewBindings.findChildViewById(rootView, id);
      if (imageArticle == null) {
        break missingId;
      }

      return new ArticleImageLayoutBinding((FrameLayout) rootView, frame, imageArticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
