/*
 * Supplies one shared Misconfigured error for responses that carried no data although data was
 * expected.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.model.CardNetworkError;

public abstract class NoDataErrors {
    public static final CardNetworkError.Misconfigured noDataError = new CardNetworkError.Misconfigured("No data was returned although it was expected");
}
