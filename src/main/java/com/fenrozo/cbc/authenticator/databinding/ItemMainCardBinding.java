/*
 * Binds the item_main_card layout: a FrameLayout root holding the iv_type ImageView and the
 * tv_card_num, tv_title and tv_view TextViews. inflate creates the view tree, optionally adds it
 * to a parent, and hands it to bind. bind finds all four children and fails on the first one that
 * is absent. The resulting object keeps no state beyond these final references, so one instance is
 * bound to exactly one inflated view tree.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.cbc.authenticator.R;

public final class ItemMainCardBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, so callers can change the card container without
   * casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvView;

  private ItemMainCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivType,
      @NonNull TextView tvCardNum, @NonNull TextView tvTitle, @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvCardNum = tvCardNum;
    this.tvTitle = tvTitle;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the card view itself rather
    // than parent. addView below then attaches it only when asked, and it needs a non-null parent
    // in that case.
    View root = inflater.inflate(R.layout.item_main_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainCardBinding bind(@NonNull View rootView) {
    int id;
    // Checks run iv_type, tv_card_num, tv_title, tv_view. A null from any lookup records that id
    // and exits the labelled block, skipping the rest, so later missing ids go unreported.
    missingId: {
      // findChildViewById is generic, so a view that has this id but is not an ImageView fails
      // with ClassCastException at this assignment instead of returning null.
      ImageView ivType = ViewBindings.findChildViewById(rootView, R.id.iv_type);
      if (ivType == null) {
        id = R.id.iv_type;
        break missingId;
      }

      TextView tvCardNum = ViewBindings.findChildViewById(rootView, R.id.tv_card_num);
      if (tvCardNum == null) {
        id = R.id.tv_card_num;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      TextView tvView = ViewBindings.findChildViewById(rootView, R.id.tv_view);
      if (tvView == null) {
        id = R.id.tv_view;
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException for any other root type, even
      // after every child lookup has passed.
      return new ItemMainCardBinding((FrameLayout) rootView, ivType, tvCardNum, tvTitle, tvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
