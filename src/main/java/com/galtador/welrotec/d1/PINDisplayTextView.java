package com.galtador.welrotec.d1;

import android.content.Context;
import android.util.AttributeSet;

import util.secure.view.SecureTextView;

/**
 * Class for displaying text. Uses {@link SecureTextView} properties.
 */
public class PINDisplayTextView extends SecureTextView {

	/**
	 * This constructor is used when instance of this TextView is created programmatically.
	 * @param context - application context
	 */
	public PINDisplayTextView(Context context) {
		super(context);
	}

	/**
	 * This constructor is used when the TextView is created when inflating from XML layout.
	 * @param context - application context
	 * @param attrs - attributes
	 */
	public PINDisplayTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PINDisplayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
