/*
 * Gives typed access to the activity_record_detail layout: a ScrollView root with ten TextViews
 * inside it. bind looks the ten up by id in declaration order and calls the private constructor
 * only when every one is found. Otherwise it throws a NullPointerException whose message carries
 * the full name of the first missing id. Both inflate overloads create the view tree and end in
 * bind, so an instance never holds a partial set of views.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.cbc.authenticator.R;

/**
 * Binding for activity_record_detail.
 */
public final class ActivityRecordDetailBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; every TextView field below is a descendant of it, found by
   * findChildViewById.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvOperationType;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvTradeDesc;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvOperationResult;

  @NonNull
  public final TextView tvOperationTime;

  @NonNull
  public final TextView tvTradeTime;

  /**
   * Private, so instances come only from bind, after all ten lookups have returned non-null views.
   */
  private ActivityRecordDetailBinding(@NonNull ScrollView rootView, @NonNull TextView tvOperationType, @NonNull TextView tvCardNum, @NonNull TextView tvOrderNo, @NonNull TextView tvTradeDesc, @NonNull TextView tvOrderAmount, @NonNull TextView tvFee, @NonNull TextView tvPayAmount, @NonNull TextView tvOperationResult, @NonNull TextView tvOperationTime, @NonNull TextView tvTradeTime) {
    this.rootView = rootView;
    this.tvOperationType = tvOperationType;
    this.tvCardNum = tvCardNum;
    this.tvOrderNo = tvOrderNo;
    this.tvTradeDesc = tvTradeDesc;
    this.tvOrderAmount = tvOrderAmount;
    this.tvFee = tvFee;
    this.tvPayAmount = tvPayAmount;
    this.tvOperationResult = tvOperationResult;
    this.tvOperationTime = tvOperationTime;
    this.tvTradeTime = tvTradeTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated detached and then attached by hand when attachToParent is true,
   * which needs a non-null parent. When attachToParent is false, parent only provides layout
   * params.
   */
  @NonNull
  public static ActivityRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from tv_operation_type through tv_trade_time, and the first that returns null
    // records its id and leaves the block. Example: with tv_fee absent, the five views before it
    // are found, id becomes tv_fee, and tv_pay_amount through tv_trade_time are not searched.
    missingId: {
      TextView tvOperationType = ViewBindings.findChildViewById(rootView, R.id.tv_operation_type);
      if (tvOperationType == null) {
        id = R.id.tv_operation_type;
        break missingId;
      }

      TextView tvCardNum = ViewBindings.findChildViewById(rootView, R.id.tv_card_num);
      if (tvCardNum == null) {
        id = R.id.tv_card_num;
        break missingId;
      }

      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, R.id.tv_order_no);
      if (tvOrderNo == null) {
        id = R.id.tv_order_no;
        break missingId;
      }

      TextView tvTradeDesc = ViewBindings.findChildViewById(rootView, R.id.tv_trade_desc);
      if (tvTradeDesc == null) {
        id = R.id.tv_trade_desc;
        break missingId;
      }

      TextView tvOrderAmount = ViewBindings.findChildViewById(rootView, R.id.tv_order_amount);
      if (tvOrderAmount == null) {
        id = R.id.tv_order_amount;
        break missingId;
      }

      TextView tvFee = ViewBindings.findChildViewById(rootView, R.id.tv_fee);
      if (tvFee == null) {
        id = R.id.tv_fee;
        break missingId;
      }

      TextView tvPayAmount = ViewBindings.findChildViewById(rootView, R.id.tv_pay_amount);
      if (tvPayAmount == null) {
        id = R.id.tv_pay_amount;
        break missingId;
      }

      TextView tvOperationResult = ViewBindings.findChildViewById(rootView, R.id.tv_operation_result);
      if (tvOperationResult == null) {
        id = R.id.tv_operation_result;
        break missingId;
      }

      TextView tvOperationTime = ViewBindings.findChildViewById(rootView, R.id.tv_operation_time);
      if (tvOperationTime == null) {
        id = R.id.tv_operation_time;
        break missingId;
      }

      TextView tvTradeTime = ViewBindings.findChildViewById(rootView, R.id.tv_trade_time);
      if (tvTradeTime == null) {
        id = R.id.tv_trade_time;
        break missingId;
      }

      // Reached only when none of the ten breaks fired. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityRecordDetailBinding((ScrollView) rootView, tvOperationType, tvCardNum, tvOrderNo, tvTradeDesc, tvOrderAmount, tvFee, tvPayAmount, tvOperationResult, tvOperationTime, tvTradeTime);
    }
    // getResourceName maps the stored id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
