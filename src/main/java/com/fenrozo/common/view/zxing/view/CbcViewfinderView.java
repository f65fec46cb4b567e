package com.fenrozo.common.view.zxing.view;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.ViewfinderView;

/**
 * The scanner's viewfinder (zxing_viewfinder_view in scan_scanner_layout); it draws as
 * zxing's ViewfinderView, styled through the zxing_finder attributes.
 */
public class CbcViewfinderView extends ViewfinderView {
    public CbcViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
