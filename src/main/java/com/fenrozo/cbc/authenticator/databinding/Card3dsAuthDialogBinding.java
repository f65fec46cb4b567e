/*
 * Gives typed access to the card3ds_auth_dialog layout: a LinearLayout root with eight TextViews,
 * two of them with btn ids. inflate builds the tree detached, optionally adds it to a parent, and
 * passes the root to bind. bind finds each child by id and either returns a complete binding or
 * throws for the first missing id.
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

/**
 * Binding for card3ds_auth_dialog.
 */
public final class Card3dsAuthDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tv_order_no, tv_fee and tv_pay_amount are also ids in activity_record_detail. Each binding
   * searches only the root it is given, so the two never pick up each other's views.
   */
  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvTradeDes;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvDate;

  /**
   * btnRefuse and btnConfirm are typed as TextView. A layout whose btn_refuse or btn_confirm is
   * some other view type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final TextView btnConfirm;

  private Card3dsAuthDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOrderNo, @NonNull TextView tvTradeDes, @NonNull TextView tvAmount, @NonNull TextView tvFee, @NonNull TextView tvPayAmount, @NonNull TextView tvDate, @NonNull TextView btnRefuse, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.tvOrderNo = tvOrderNo;
    this.tvTradeDes = tvTradeDes;
    this.tvAmount = tvAmount;
    this.tvFee = tvFee;
    this.tvPayAmount = tvPayAmount;
    this.tvDate = tvDate;
    this.btnRefuse = btnRefuse;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Card3dsAuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed on to the inflater. When it is true, the root is added with
   * addView after inflation, so parent must then be non-null.
   */
  @NonNull
  public static Card3dsAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card3ds_auth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Card3dsAuthDialogBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order tv_order_no, tv_trade_des, tv_amount, tv_fee, tv_pay_amount,
    // tv_date, btn_refuse, btn_confirm. Example: if only btn_confirm is missing, seven views are
    // found, id becomes btn_confirm, and the throw below names it.
    missingId: {
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, R.id.tv_order_no);
      if (tvOrderNo == null) {
        id = R.id.tv_order_no;
        break missingId;
      }

      TextView tvTradeDes = ViewBindings.findChildViewById(rootView, R.id.tv_trade_des);
      if (tvTradeDes == null) {
        id = R.id.tv_trade_des;
        break missingId;
      }

      TextView tvAmount = ViewBindings.findChildViewById(rootView, R.id.tv_amount);
      if (tvAmount == null) {
        id = R.id.tv_amount;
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

      TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (tvDate == null) {
        id = R.id.tv_date;
        break missingId;
      }

      TextView btnRefuse = ViewBindings.findChildViewById(rootView, R.id.btn_refuse);
      if (btnRefuse == null) {
        id = R.id.btn_refuse;
        break missingId;
      }

      TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found, so a missing
      // child is reported before a wrong root type.
      return new Card3dsAuthDialogBinding((LinearLayout) rootView, tvOrderNo, tvTradeDes, tvAmount, tvFee, tvPayAmount, tvDate, btnRefuse, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
