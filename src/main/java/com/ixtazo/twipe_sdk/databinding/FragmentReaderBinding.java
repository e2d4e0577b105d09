/*
 * Binds the fragment_reader layout, a FrameLayout root containing a child FrameLayout with id
 * reader, to typed fields. The inflate overloads load the layout and call bind, which returns a
 * binding only when the reader child is found and otherwise throws a NullPointerException naming
 * the missing id.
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

public final class FragmentReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout reader;

  private FragmentReaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout reader) {
    this.rootView = rootView;
    this.reader = reader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reader;
      FrameLayout reader1 = ViewBindings.findChildViewById(rootView, id);
      if (reader1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found, so a root of another type
      // fails here with ClassCastException.
      return new FragmentReaderBinding((FrameLayout) rootView, reader1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
