/*
 * Gives typed access to the activity_language_setting layout: a LinearLayout root holding an
 * HpyActionBar and a RecyclerView. inflate creates the view tree and hands it to bind. bind finds
 * both children by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrozo.common.view.HpyActionBar;

import com.fenrozo.cbc.authenticator.R;

/**
 * Binding for activity_language_setting.
 */
public final class ActivityLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HpyActionBar hpyActionBar;

  @NonNull
  public final RecyclerView rvLanguage;

  private ActivityLanguageSettingBinding(@NonNull LinearLayout rootView, @NonNull HpyActionBar hpyActionBar, @NonNull RecyclerView rvLanguage) {
    this.rootView = rootView;
    this.hpyActionBar = hpyActionBar;
    this.rvLanguage = rvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching is done by the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    // hpy_action_bar is checked before rv_language, so if both are missing the message names
    // hpy_action_bar.
    missingId: {
      HpyActionBar hpyActionBar = ViewBindings.findChildViewById(rootView, R.id.hpy_action_bar);
      if (hpyActionBar == null) {
        id = R.id.hpy_action_bar;
        break missingId;
      }

      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, R.id.rv_language);
      if (rvLanguage == null) {
        id = R.id.rv_language;
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a LinearLayout.
      return new ActivityLanguageSettingBinding((LinearLayout) rootView, hpyActionBar, rvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
