package com.garvatro.cardnetwork;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The step D1LoginHelper runs once the D1 login succeeds: adding the card to the OEM wallet.
 */
public interface AddDigitalCardAction extends Function0<Unit> {
}
