package com.galtador.welrotec.d1.card;

/**
 * One rendition of a card asset: its MIME type, its Base64 encoded data and its size.
 */
public final class AssetContent {

	/**
	 * MIME type of an asset's data.
	 */
	public enum MimeType {
		PNG,
		JPEG,
		SVG,
		PDF,
		UNKNOWN;

		/**
		 * @param value name of a MIME type
		 * @return the type of that name, UNKNOWN for any other value
		 */
		public static MimeType fromString(String value) {
			for (MimeType type : values()) {
				if (type.name().equalsIgnoreCase(value)) {
					return type;
				}
			}
			return UNKNOWN;
		}
	}

	private final MimeType mimeType;
	private final String encodedData;
	private final int width;
	private final int height;

	public AssetContent(MimeType mimeType, String encodedData, int width, int height) {
		this.mimeType = mimeType;
		this.encodedData = encodedData;
		this.width = width;
		this.height = height;
	}

	/**
	 * @return MimeType
	 */
	public final MimeType getMimeType() {
		return mimeType;
	}

	/**
	 * @return String
	 */
	public final String getEncodedData() {
		return encodedData;
	}

	/**
	 * @return int
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * @return int
	 */
	public final int getHeight() {
		return height;
	}
}
