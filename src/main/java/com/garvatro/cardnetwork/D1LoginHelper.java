/*
 * Starts a D1 login with the payload encoded as UTF-8 bytes. The outcome goes to a
 * PushProvisioningCallback, which carries the action, logger, onResult, the label "D1 Login
 * Failure" and the configuration failure type.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.NetworkLogger;
import com.garvatro.cardnetwork.common.model.CardNetworkError;
import com.galtador.welrotec.d1.D1Task;

import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public final class D1LoginHelper
{
	public final void login(D1Task task, NetworkLogger logger, String payload, Function1 onResult, AddDigitalCardAction action)
	{
		byte[] bytes = payload.getBytes(Charsets.UTF_8);
		task.login(bytes, new PushProvisioningCallback(action, logger, this, "D1 Login Failure", onResult, CardNetworkError.PushProvisioningFailureType.CONFIGURATION_FAILURE));
	}
}
