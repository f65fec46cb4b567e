package com.galtador.welrotec.d1;

/**
 * The field a secret (new PIN, CVV) is typed into.
 */
public final class EntryUI {

	private final SecureEditText entryEditText;

	/**
	 * @param entryEditText SecureEditText
	 */
	public EntryUI(SecureEditText entryEditText) {
		this.entryEditText = entryEditText;
	}

	/**
	 * @return SecureEditText
	 */
	public final SecureEditText getEntryEditText() {
		return entryEditText;
	}
}
