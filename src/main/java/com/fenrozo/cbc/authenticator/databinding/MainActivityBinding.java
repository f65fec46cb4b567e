/*
 * Binds the main_activity layout, whose root is a DrawerLayout. Below it sit the top bar with its
 * menu, record and scan icons, a drawer panel with help, language, privacy and update rows and
 * version texts, and a refreshable card list with an embedded loading overlay. inflate produces
 * the tree and bind checks sixteen child ids in field order. A NullPointerException names the
 * first id that is absent. The root is cast once and stored twice, as rootView and as
 * drawerLayout, so callers can reach the drawer through the public field or through getRoot and
 * get the same object.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.common.view.loading.EmbedLoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot returns it typed as DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always refers to the same
   * instance that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TextView latestVersion;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final EmbedLoadingLayout loadingLayout;

  @NonNull
  public final LinearLayout navView;

  @NonNull
  public final TextView newVersion;

  /**
   * SmartRefreshLayout comes from an external pull-to-refresh library.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCard;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvVersion;

  private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flTop, @NonNull ImageView ivMenu, @NonNull ImageView ivRecord,
      @NonNull ImageView ivScan, @NonNull TextView latestVersion, @NonNull LinearLayout llHelp,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llUpdate, @NonNull EmbedLoadingLayout loadingLayout,
      @NonNull LinearLayout navView, @NonNull TextView newVersion,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCard,
      @NonNull TextView tvLanguage, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.flTop = flTop;
    this.ivMenu = ivMenu;
    this.ivRecord = ivRecord;
    this.ivScan = ivScan;
    this.latestVersion = latestVersion;
    this.llHelp = llHelp;
    this.llLanguage = llLanguage;
    this.llPrivacy = llPrivacy;
    this.llUpdate = llUpdate;
    this.loadingLayout = loadingLayout;
    this.navView = navView;
    this.newVersion = newVersion;
    this.refreshLayout = refreshLayout;
    this.rvCard = rvCard;
    this.tvLanguage = tvLanguage;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the DrawerLayout root instead of parent. The
    // optional addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException rather than with the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // Each lookup searches beneath the root and breaks out on the first null. The checks run
      // fl_top, iv_menu, iv_record, iv_scan, latest_version, ll_help, ll_language, ll_privacy,
      // ll_update, loading_layout, nav_view, new_version, refresh_layout, rv_card, tv_language,
      // tv_version. If rv_card and tv_version are both absent, only rv_card is reported.
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, R.id.fl_top);
      if (flTop == null) {
        id = R.id.fl_top;
        break missingId;
      }

      ImageView ivMenu = ViewBindings.findChildViewById(rootView, R.id.iv_menu);
      if (ivMenu == null) {
        id = R.id.iv_menu;
        break missingId;
      }

      ImageView ivRecord = ViewBindings.findChildViewById(rootView, R.id.iv_record);
      if (ivRecord == null) {
        id = R.id.iv_record;
        break missingId;
      }

      ImageView ivScan = ViewBindings.findChildViewById(rootView, R.id.iv_scan);
      if (ivScan == null) {
        id = R.id.iv_scan;
        break missingId;
      }

      TextView latestVersion = ViewBindings.findChildViewById(rootView, R.id.latest_version);
      if (latestVersion == null) {
        id = R.id.latest_version;
        break missingId;
      }

      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, R.id.ll_help);
      if (llHelp == null) {
        id = R.id.ll_help;
        break missingId;
      }

      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, R.id.ll_language);
      if (llLanguage == null) {
        id = R.id.ll_language;
        break missingId;
      }

      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, R.id.ll_privacy);
      if (llPrivacy == null) {
        id = R.id.ll_privacy;
        break missingId;
      }

      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, R.id.ll_update);
      if (llUpdate == null) {
        id = R.id.ll_update;
        break missingId;
      }

      // findChildViewById is generic, so a view with this id that is not an EmbedLoadingLayout
      // fails with ClassCastException here instead of producing the missing-view error.
      EmbedLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
      if (loadingLayout == null) {
        id = R.id.loading_layout;
        break missingId;
      }

      // The drawer panel is declared as a LinearLayout; a different view class under nav_view
      // would fail this assignment with ClassCastException.
      LinearLayout navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
      if (navView == null) {
        id = R.id.nav_view;
        break missingId;
      }

      TextView newVersion = ViewBindings.findChildViewById(rootView, R.id.new_version);
      if (newVersion == null) {
        id = R.id.new_version;
        break missingId;
      }

      // As with loading_layout, the id must belong to a SmartRefreshLayout, or the implicit cast
      // on this assignment throws.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
      if (refreshLayout == null) {
        id = R.id.refresh_layout;
        break missingId;
      }

      RecyclerView rvCard = ViewBindings.findChildViewById(rootView, R.id.rv_card);
      if (rvCard == null) {
        id = R.id.rv_card;
        break missingId;
      }

      TextView tvLanguage = ViewBindings.findChildViewById(rootView, R.id.tv_language);
      if (tvLanguage == null) {
        id = R.id.tv_language;
        break missingId;
      }

      TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tv_version);
      if (tvVersion == null) {
        id = R.id.tv_version;
        break missingId;
      }

      // The same root reference is passed as both rootView and drawerLayout; the second cast is on
      // an object already known to be a DrawerLayout.
      return new MainActivityBinding((DrawerLayout) rootView, drawerLayout, flTop, ivMenu, ivRecord,
          ivScan, latestVersion, llHelp, llLanguage, llPrivacy, llUpdate, loadingLayout, navView,
          newVersion, refreshLayout, rvCard, tvLanguage, tvVersion);
    }
    // Turns the stored int id into its package:type/entry resource name, so the exception reads,
    // for example, ...:id/nav_view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
