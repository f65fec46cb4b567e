package com.galtador.welrotec.d1.card;

import java.util.List;

/**
 * A wallet (token requestor) a card can be pushed to: its ID, its name and its logo.
 */
public final class TokenRequestor {
	private final String id;
	private final String name;
	private final List<AssetContent> logo;

	public TokenRequestor(String id, String name, List<AssetContent> logo) {
		this.id = id;
		this.name = name;
		this.logo = logo;
	}

	/**
	 * @return String
	 */
	public final String getId() {
		return id;
	}

	/**
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return List<AssetContent>
	 */
	public final List<AssetContent> getLogo() {
		return logo;
	}
}
