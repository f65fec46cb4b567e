/*
 * Gives typed access to layout_down_loading_dialog: four TextViews with btn ids, an ImageView, a
 * nested LinearLayout, a ProgressBar and three more TextViews beneath a LinearLayout root. Both
 * inflate overloads end in bind, which resolves the ten ids one by one. It builds the binding
 * through the private constructor only when every view exists. A missing view produces a
 * NullPointerException whose message is the full resource name of the first id not found.
 */
package com.fenrozo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.common.R;

/**
 * Binding for layout_down_loading_dialog with a LinearLayout root. All ten child views are required.
 */
public final class LayoutDownLoadingDialogBinding implements ViewBinding {
  /**
   * Cast from the view given to bind. llComplete is a separate LinearLayout found inside it, not
   * this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFailRetry;

  @NonNull
  public final TextView btnHide;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView ivClose;

  /**
   * findChildViewById searches each child's whole subtree. A view is therefore found whether it
   * sits directly under the root or deeper, for example inside ll_complete.
   */
  @NonNull
  public final LinearLayout llComplete;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private; only bind calls it, after all ten lookups succeed, which is why every field can be
   * declared NonNull.
   */
  private LayoutDownLoadingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnFailRetry, @NonNull TextView btnHide, @NonNull TextView btnInstall,
      @NonNull TextView btnRetry, @NonNull ImageView ivClose, @NonNull LinearLayout llComplete,
      @NonNull ProgressBar progressBar, @NonNull TextView tvHint, @NonNull TextView tvTitle,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnFailRetry = btnFailRetry;
    this.btnHide = btnHide;
    this.btnInstall = btnInstall;
    this.btnRetry = btnRetry;
    this.ivClose = ivClose;
    this.llComplete = llComplete;
    this.progressBar = progressBar;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView after inflating detached.
   */
  @NonNull
  public static LayoutDownLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_down_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any missing id breaks out with that id, and none of the later lookups run.
    missingId: {
      // Lookups run btn_fail_retry, btn_hide, btn_install, btn_retry, iv_close, ll_complete,
      // progress_bar, tv_hint, tv_title, tv_version. Example: if progress_bar is absent, six views
      // are found first, id becomes progress_bar, and the last three are not searched.
      TextView btnFailRetry = ViewBindings.findChildViewById(rootView, R.id.btn_fail_retry);
      if (btnFailRetry == null) {
        id = R.id.btn_fail_retry;
        break missingId;
      }

      TextView btnHide = ViewBindings.findChildViewById(rootView, R.id.btn_hide);
      if (btnHide == null) {
        id = R.id.btn_hide;
        break missingId;
      }

      TextView btnInstall = ViewBindings.findChildViewById(rootView, R.id.btn_install);
      if (btnInstall == null) {
        id = R.id.btn_install;
        break missingId;
      }

      TextView btnRetry = ViewBindings.findChildViewById(rootView, R.id.btn_retry);
      if (btnRetry == null) {
        id = R.id.btn_retry;
        break missingId;
      }

      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }

      LinearLayout llComplete = ViewBindings.findChildViewById(rootView, R.id.ll_complete);
      if (llComplete == null) {
        id = R.id.ll_complete;
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        id = R.id.progress_bar;
        break missingId;
      }

      TextView tvHint = ViewBindings.findChildViewById(rootView, R.id.tv_hint);
      if (tvHint == null) {
        id = R.id.tv_hint;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      TextView tvVersion = ViewBindings.findChildViewById(rootView, R.id.tv_version);
      if (tvVersion == null) {
        id = R.id.tv_version;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all ten children
      // have been found.
      return new LayoutDownLoadingDialogBinding((LinearLayout) rootView, btnFailRetry, btnHide,
          btnInstall, btnRetry, ivClose, llComplete, progressBar, tvHint, tvTitle, tvVersion);
    }
    // id is set on every path into this line, because each break assigns it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
