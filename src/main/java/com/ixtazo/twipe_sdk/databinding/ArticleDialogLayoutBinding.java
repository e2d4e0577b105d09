/*
 * Binds the article_dialog_layout view tree to final typed fields: a RelativeLayout holding a
 * TouchDisableableViewPager, navigation and action image buttons, an enrichment button, two
 * tappable side panels, and category and count labels. Inflate loads the layout and hands its root
 * to bind, which resolves every required child id in a fixed order. The binding is built only once
 * all of them have been found. The first absent id aborts the lookup and its resource name is
 * reported in a NullPointerException, so a caller never receives a partly populated binding.
 */
package com.ixtazo.twipe_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtazo.twipe_sdk.R;
import com.ixtazo.twipe_sdk.internal.view.pager.TouchDisableableViewPager;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * non-null once construction succeeds.
 */
public final class ArticleDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout articleLightBoxLayout;

  @NonNull
  public final Button btnEnrichment;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton buttonFontChange;

  @NonNull
  public final ImageButton buttonForward;

  @NonNull
  public final ImageButton buttonRead;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final LinearLayout clickableRight;

  @NonNull
  public final LinearLayout cliclableLeft;

  /**
   * Refers to the same RelativeLayout object as rootView and getRoot(), because bind passes the
   * cast root for both.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtNumberEnrichments;

  @NonNull
  public final TouchDisableableViewPager viewPager;

  private ArticleDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout articleLightBoxLayout, @NonNull Button btnEnrichment,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonClose,
      @NonNull ImageButton buttonFontChange, @NonNull ImageButton buttonForward,
      @NonNull ImageButton buttonRead, @NonNull ImageButton buttonShare,
      @NonNull LinearLayout clickableRight, @NonNull LinearLayout cliclableLeft,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout linearLayout1,
      @NonNull TextView txtCategory, @NonNull TextView txtNumberEnrichments,
      @NonNull TouchDisableableViewPager viewPager) {
    this.rootView = rootView;
    this.articleLightBoxLayout = articleLightBoxLayout;
    this.btnEnrichment = btnEnrichment;
    this.buttonBack = buttonBack;
    this.buttonClose = buttonClose;
    this.buttonFontChange = buttonFontChange;
    this.buttonForward = buttonForward;
    this.buttonRead = buttonRead;
    this.buttonShare = buttonShare;
    this.clickableRight = clickableRight;
    this.cliclableLeft = cliclableLeft;
    this.layoutRoot = layoutRoot;
    this.linearLayout1 = linearLayout1;
    this.txtCategory = txtCategory;
    this.txtNumberEnrichments = txtNumberEnrichments;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the RelativeLayout itself rather than the
    // parent; attaching afterwards needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.article_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDialogLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the exception below.
    missingId: {
      id = R.id.articleLightBoxLayout;
      // findChildViewById returns null when no view under rootView has the id. Because the result
      // is assigned to a LinearLayout, a view of another type under this id fails with
      // ClassCastException rather than null.
      LinearLayout articleLightBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLightBoxLayout == null) {
        break missingId;
      }

      id = R.id.btnEnrichment;
      Button btnEnrichment = ViewBindings.findChildViewById(rootView, id);
      if (btnEnrichment == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonFontChange;
      ImageButton buttonFontChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontChange == null) {
        break missingId;
      }

      id = R.id.buttonForward;
      ImageButton buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.buttonRead;
      ImageButton buttonRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonRead == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.clickableRight;
      LinearLayout clickableRight = ViewBindings.findChildViewById(rootView, id);
      if (clickableRight == null) {
        break missingId;
      }

      id = R.id.cliclableLeft;
      LinearLayout cliclableLeft = ViewBindings.findChildViewById(rootView, id);
      if (cliclableLeft == null) {
        break missingId;
      }

      // layoutRoot is taken from rootView itself rather than looked up, so this step cannot fail
      // for a missing id, only with ClassCastException when the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtNumberEnrichments;
      TextView txtNumberEnrichments = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberEnrichments == null) {
        break missingId;
      }

      // The resource id is view_pager although the field is viewPager, so a missing pager is
      // reported under the resource name.
      id = R.id.view_pager;
      TouchDisableableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. rootView is cast again for the root
      // field, so rootView and layoutRoot hold the same object.
      return new ArticleDialogLayoutBinding((RelativeLayout) rootView, articleLightBoxLayout,
          btnEnrichment, buttonBack, buttonClose, buttonFontChange, buttonForward, buttonRead,
          buttonShare, clickableRight, cliclableLeft, layoutRoot, linearLayout1, txtCategory,
          txtNumberEnrichments, viewPager);
    }
    // getResourceName expands the last attempted id into its package:type/entry form; for example,
    // a missing buttonShare yields a message ending in id/buttonShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
