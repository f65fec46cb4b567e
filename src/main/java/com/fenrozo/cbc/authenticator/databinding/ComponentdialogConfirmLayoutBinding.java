/*
 * Binds the componentdialog_confirm_layout layout, whose ConstraintLayout root holds the
 * btn_confirm, tv_content and tv_title TextViews and the ll_content LinearLayout. Both inflate
 * overloads end in bind, which resolves every child id beneath the root before any instance
 * exists. As a result, a binding is either complete or not created at all. A missing id raises a
 * NullPointerException carrying that id's resource name, and a root of the wrong type raises
 * ClassCastException.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.cbc.authenticator.R;

public final class ComponentdialogConfirmLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout so callers can use
   * constraint-specific APIs without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ComponentdialogConfirmLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull LinearLayout llContent, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentdialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentdialogConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the return value is the dialog root and not parent, with
    // parent, if given, shaping the layout params. A true attachToParent then requires a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.componentdialog_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentdialogConfirmLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_confirm, ll_content, tv_content, tv_title, and the first
    // one that returns null sets id and leaves the block. The exception therefore names only that
    // one view, even if later ids are missing too.
    missingId: {
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        id = R.id.btn_confirm;
        break missingId;
      }

      LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast still fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new ComponentdialogConfirmLayoutBinding((ConstraintLayout) rootView, btnConfirm,
          llContent, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name in package:type/entry form, so a missing tv_content
    // yields a message ending in id/tv_content.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
