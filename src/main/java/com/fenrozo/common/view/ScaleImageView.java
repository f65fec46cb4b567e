/*
 * An image view whose height follows its width: when a positive scale is set, from XML or through
 * setHeightScale, measuring fixes the height at the width times that scale, and otherwise normal
 * image view measuring applies.
 */
package com.fenrozo.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrozo.common.R;

/**
 * description: 按比例缩放的ImageView
 */
public class ScaleImageView extends AppCompatImageView {

    /**
     * Any value at or below zero, including the default -1, turns scaling off.
     */
    private float heightScale = -1.0f;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        setHeightScale(ta.getFloat(R.styleable.ScaleImageView_siv_scale, -1.0f));
        ta.recycle();
    }

    public void setHeightScale(float heightScale) {
        this.heightScale = heightScale;
        // Requests a new layout so the changed ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightScale > 0.0f) {
            // getDefaultSize returns the offered size for EXACTLY or AT_MOST specs and 0 for
            // UNSPECIFIED.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int cellWidth = getMeasuredWidth();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            // For example, an offered width of 300px and a scale of 0.5 give an exact 300 by 150;
            // the super call then measures with both sizes fixed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(cellWidth * heightScale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
