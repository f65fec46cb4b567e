package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Told when a card gets activated for a payment.
 */
public interface CardActivationListener {
}
