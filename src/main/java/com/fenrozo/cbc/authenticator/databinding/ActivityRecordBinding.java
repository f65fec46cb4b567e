/*
 * Gives typed access to the activity_record layout, whose root is itself a SmartRefreshLayout
 * holding an EmbedLoadingLayout and a RecyclerView. bind takes the refresh layout from the root
 * directly and looks up the other two views by id. As a result, getRoot and refreshLayout return
 * the same object.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.common.view.loading.EmbedLoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.fenrozo.cbc.authenticator.R;

/**
 * Binding for activity_record.
 */
public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Same object as rootView, because the layout's root plays both roles.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final EmbedLoadingLayout loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityRecordBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull EmbedLoadingLayout loadingLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up by id, because findChildViewById searches only below rootView and would not
      // find the root's own id. The cast throws ClassCastException for any other root type.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // With the refresh layout taken from the root, only these two lookups can fail. If
      // loading_layout is missing, recycler_view is never searched.
      EmbedLoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
      if (loadingLayout == null) {
        id = R.id.loading_layout;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      return new ActivityRecordBinding((SmartRefreshLayout) rootView, refreshLayout, loadingLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
