/*
 * Binds the scan_scanner_layout views, a BarcodeView surface, a CbcViewfinderView overlay and a
 * status TextView, into a parent the caller already owns. Unlike the other bindings it has a
 * single inflate, which always attaches to parent and then binds parent itself. As a result
 * getRoot returns the caller's container, typed only as View. bind fails with a
 * NullPointerException naming the first of the three ids it cannot find.
 */
package com.fenrozo.cbc.authenticator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;
import com.fenrozo.cbc.authenticator.R;
import com.fenrozo.common.view.zxing.view.CbcViewfinderView;

public final class ScanScannerLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final TextView zxingStatusView;

  @NonNull
  public final CbcViewfinderView zxingViewfinderView;

  private ScanScannerLayoutBinding(@NonNull View rootView,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull TextView zxingStatusView,
      @NonNull CbcViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingStatusView = zxingStatusView;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks explicitly, despite the annotation, so that a null parent fails here with the message
    // parent rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the three views become
    // descendants of parent and bind searches parent, not a separate inflated root.
    inflater.inflate(R.layout.scan_scanner_layout, parent);
    // Because the lookups run over parent's whole subtree, any earlier child of parent that reuses
    // one of these ids could be the view that bind returns.
    return bind(parent);
  }

  @NonNull
  public static ScanScannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order is zxing_barcode_surface, zxing_status_view, zxing_viewfinder_view; the first null
    // stores its id and exits the block, so later missing ids are not reported.
    missingId: {
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, R.id.zxing_barcode_surface);
      if (zxingBarcodeSurface == null) {
        id = R.id.zxing_barcode_surface;
        break missingId;
      }

      TextView zxingStatusView = ViewBindings.findChildViewById(rootView, R.id.zxing_status_view);
      if (zxingStatusView == null) {
        id = R.id.zxing_status_view;
        break missingId;
      }

      CbcViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, R.id.zxing_viewfinder_view);
      if (zxingViewfinderView == null) {
        id = R.id.zxing_viewfinder_view;
        break missingId;
      }

      // No cast is applied to rootView here, so any View type is accepted as the root once the
      // three children are found.
      return new ScanScannerLayoutBinding(rootView, zxingBarcodeSurface, zxingStatusView,
          zxingViewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
