/*
 * Marker interface for the card network API; it declares no methods.
 */
package com.garvatro.cardnetwork;

public interface CardNetworkApi
{
}
