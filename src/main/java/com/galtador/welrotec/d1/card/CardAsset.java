package com.galtador.welrotec.d1.card;

import java.util.List;

/**
 * One asset of a card (its art, its logos), in one or more renditions.
 */
public final class CardAsset {

	/**
	 * What an asset shows.
	 */
	public enum AssetType {
		CARD_BACKGROUND,
		CARD_BACKGROUND_COMBINED,
		ICON,
		ISSUER_LOGO,
		UNKNOWN;

		/**
		 * @param value name of an asset type
		 * @return the type of that name, UNKNOWN for any other value
		 */
		public static AssetType fromString(String value) {
			for (AssetType type : values()) {
				if (type.name().equalsIgnoreCase(value)) {
					return type;
				}
			}
			return UNKNOWN;
		}
	}

	private final AssetType type;
	private final List<AssetContent> contents;

	public CardAsset(AssetType type, List<AssetContent> contents) {
		this.type = type;
		this.contents = contents;
	}

	/**
	 * @return AssetType
	 */
	public final AssetType getType() {
		return type;
	}

	/**
	 * @return List<AssetContent>
	 */
	public final List<AssetContent> getContents() {
		return contents;
	}
}
