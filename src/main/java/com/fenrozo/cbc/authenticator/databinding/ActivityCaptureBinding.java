/*
 * Holds typed references to the views of the activity_capture layout. The layout has a FrameLayout
 * root, with a DecoratedBarcodeView, a LinearLayout and two TextViews below it. Both inflate
 * overloads end in bind, which looks up each child by id once and passes the results to the
 * private constructor. A caller therefore gets either a fully populated binding or an exception
 * naming the first id that could not be found.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import com.fenrozo.cbc.authenticator.R;

/**
 * Binding for activity_capture.
 */
public final class ActivityCaptureBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; the four public fields are views found beneath
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView btnLight;

  private ActivityCaptureBinding(@NonNull FrameLayout rootView, @NonNull DecoratedBarcodeView barcodeView, @NonNull LinearLayout titleContainer, @NonNull TextView tvPhoto, @NonNull TextView btnLight) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.titleContainer = titleContainer;
    this.tvPhoto = tvPhoto;
    this.btnLight = btnLight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, so parent only supplies layout params, then adds
   * the root by hand. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null stores its id and breaks out of this block, and the return
    // below runs only when all four succeed. Example: if barcode_view is present but
    // title_container is absent, id is set to title_container, and tv_photo and btn_light are
    // never looked up.
    missingId: {
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, R.id.barcode_view);
      if (barcodeView == null) {
        id = R.id.barcode_view;
        break missingId;
      }

      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, R.id.title_container);
      if (titleContainer == null) {
        id = R.id.title_container;
        break missingId;
      }

      TextView tvPhoto = ViewBindings.findChildViewById(rootView, R.id.tv_photo);
      if (tvPhoto == null) {
        id = R.id.tv_photo;
        break missingId;
      }

      TextView btnLight = ViewBindings.findChildViewById(rootView, R.id.btn_light);
      if (btnLight == null) {
        id = R.id.btn_light;
        break missingId;
      }

      return new ActivityCaptureBinding((FrameLayout) rootView, barcodeView, titleContainer, tvPhoto, btnLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
