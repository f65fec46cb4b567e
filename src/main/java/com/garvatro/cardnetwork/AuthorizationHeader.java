/*
 * Prefixes the key with "Bearer " to form an Authorization value.
 */
package com.garvatro.cardnetwork;

public abstract class AuthorizationHeader {
	public static String bearer(String secretKey)
	{
		return "Bearer " + secretKey;
	}
}
