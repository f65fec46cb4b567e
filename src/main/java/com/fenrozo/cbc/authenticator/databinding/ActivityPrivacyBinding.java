/*
 * Gives typed access to the activity_privacy layout: a LinearLayout root with an HpyActionBar, an
 * EmbedLoadingLayout and a WebView inside it. The one-argument inflate delegates to the
 * three-argument one with no parent, which inflates the tree detached and passes the root to bind.
 * bind resolves the three children in a fixed order and builds the binding only if all are
 * present.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.common.view.HpyActionBar;
import com.fenrozo.common.view.loading.EmbedLoadingLayout;

import com.fenrozo.cbc.authenticator.R;

/**
 * Binding for activity_privacy.
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HpyActionBar hpyActionBar;

  @NonNull
  public final EmbedLoadingLayout loadingLayout;

  @NonNull
  public final WebView webView;

  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull HpyActionBar hpyActionBar, @NonNull EmbedLoadingLayout loadingLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.hpyActionBar = hpyActionBar;
    this.loadingLayout = loadingLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the
   * layout_ attributes on the layout's root element are not applied.
   */
  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run hpy_action_bar, then loading_layout, then web_view. The first one that returns
    // null sets id and jumps past the constructor call to the throw.
    missingId: {
      HpyActionBar hpyActionBar = ViewBindings.findChildViewById(rootView, R.id.hpy_action_bar);
      if (hpyActionBar == null) {
        id = R.id.hpy_action_bar;
        break missingId;
      }

      EmbedLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
      if (loadingLayout == null) {
        id = R.id.loading_layout;
        break missingId;
      }

      WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
      if (webView == null) {
        id = R.id.web_view;
        break missingId;
      }

      return new ActivityPrivacyBinding((LinearLayout) rootView, hpyActionBar, loadingLayout, webView);
    }
    // getResourceName turns the numeric id into its full name, such as one ending in id/web_view,
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
