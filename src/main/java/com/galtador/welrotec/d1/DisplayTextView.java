package com.galtador.welrotec.d1;

import android.content.Context;
import android.util.AttributeSet;

import util.secure.view.MaskedClipboardTextView;

/**
 * Class for displaying text. Uses {@link MaskedClipboardTextView} properties.
 */
public class DisplayTextView extends MaskedClipboardTextView {

	/**
	 * This constructor is used when instance of this TextView is created programmatically.
	 * @param context - application context
	 */
	public DisplayTextView(Context context) {
		super(context);
	}

	/**
	 * This constructor is used when the TextView is created when inflating from XML layout.
	 * @param context - application context
	 * @param attrs - attributes
	 */
	public DisplayTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DisplayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void insecureCopyToClipboard() {
		super.insecureCopyToClipboard();
	}

	@Override
	public void wipe() {
		super.wipe();
	}
}
