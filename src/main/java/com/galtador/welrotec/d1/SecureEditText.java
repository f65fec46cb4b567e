package com.galtador.welrotec.d1;

import android.content.Context;
import android.util.AttributeSet;

import util.secure.view.SecureView;

/**
 * This class is used for storing and using user's InputText.
 */
public class SecureEditText extends SecureView {

	/**
	 * This constructor is used when instance of this SecureEditText is created programmatically.
	 * @param context - application context
	 */
	public SecureEditText(Context context) {
		super(context);
	}

	/**
	 * This constructor is used when the SecureEditText is created when inflating from XML layout.
	 * @param context - application context
	 * @param attrs - attributes
	 */
	public SecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecureEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
