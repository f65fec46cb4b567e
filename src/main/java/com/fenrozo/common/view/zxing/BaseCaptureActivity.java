/*
 * Ties the barcode view to the activity's lifecycle. onCreate installs the decode callback and
 * asks for the camera. onResume restarts scanning only while the camera permission is granted, and
 * onPause always stops it. getBarcodeView is called in onCreate right after super.onCreate, so a
 * subclass has to return a ready view by then.
 */
package com.fenrozo.common.view.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseActivity;
import com.fenrozo.common.helper.permission.PermissionRequest;
import com.fenrozo.common.helper.permission.RequestCallback;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Scanner screen base: asks for the camera, runs the barcode view while the screen is in front
 * and hands each decoded code to onDecodeSuccess. Scanning pauses on a result; the subclass calls
 * getBarcodeView().resume() to scan again.
 */
public abstract class BaseCaptureActivity<T extends ViewBinding> extends BaseActivity<T> {
    private static final int REQUEST_CAMERA = 100;

    public abstract DecoratedBarcodeView getBarcodeView();

    public abstract void onDecodeSuccess(BarcodeResult result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBarcodeView().decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Pausing before onDecodeSuccess stops the view from delivering more results while
                // the subclass handles this one.
                getBarcodeView().pause();
                onDecodeSuccess(result);
            }
        });
        // When the request's callback runs, scanning resumes at once rather than waiting for the
        // next onResume.
        PermissionRequest.with(this)
                .requestCode(REQUEST_CAMERA)
                .permisions(Manifest.permission.CAMERA)
                .feature(R.string.scan_title)
                .request(new RequestCallback() {
                    @Override
                    public void execute() {
                        getBarcodeView().resume();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the camera permission, resume is skipped; starting the view is then left to the
        // permission request's callback.
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            getBarcodeView().resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getBarcodeView().pause();
    }
}
