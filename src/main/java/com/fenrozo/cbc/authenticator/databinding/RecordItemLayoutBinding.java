/*
 * Binds record_item_layout, a LinearLayout row holding five TextViews: tv_card_num, tv_detail,
 * tv_operation_result, tv_operation_type and tv_time. Callers use either inflate overload or call
 * bind on an existing view, such as a recycled row. bind confirms all five children exist before
 * creating an instance. A missing child raises a NullPointerException with that child's resource
 * name, and a root of the wrong type raises ClassCastException. The fields are final, so rebinding
 * a different view means calling bind again and getting a new instance.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.cbc.authenticator.R;

public final class RecordItemLayoutBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvOperationResult;

  @NonNull
  public final TextView tvOperationType;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, after all five views have been found.
   */
  private RecordItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCardNum,
      @NonNull TextView tvDetail, @NonNull TextView tvOperationResult,
      @NonNull TextView tvOperationType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCardNum = tvCardNum;
    this.tvDetail = tvDetail;
    this.tvOperationResult = tvOperationResult;
    this.tvOperationType = tvOperationType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the row itself, with parent, when given,
    // used only for layout params. The later addView needs a non-null parent if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.record_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order tv_card_num, tv_detail, tv_operation_result, tv_operation_type,
    // tv_time. The first null stores its id and jumps past the return, so if tv_detail and tv_time
    // are both missing the message names tv_detail only.
    missingId: {
      TextView tvCardNum = ViewBindings.findChildViewById(rootView, R.id.tv_card_num);
      if (tvCardNum == null) {
        id = R.id.tv_card_num;
        break missingId;
      }

      TextView tvDetail = ViewBindings.findChildViewById(rootView, R.id.tv_detail);
      if (tvDetail == null) {
        id = R.id.tv_detail;
        break missingId;
      }

      // A view under this id that is not a TextView fails the generic assignment with
      // ClassCastException rather than being reported as missing.
      TextView tvOperationResult = ViewBindings.findChildViewById(rootView, R.id.tv_operation_result);
      if (tvOperationResult == null) {
        id = R.id.tv_operation_result;
        break missingId;
      }

      TextView tvOperationType = ViewBindings.findChildViewById(rootView, R.id.tv_operation_type);
      if (tvOperationType == null) {
        id = R.id.tv_operation_type;
        break missingId;
      }

      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        id = R.id.tv_time;
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast to LinearLayout can still throw
      // ClassCastException for another root type.
      return new RecordItemLayoutBinding((LinearLayout) rootView, tvCardNum, tvDetail,
          tvOperationResult, tvOperationType, tvTime);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/tv_operation_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
