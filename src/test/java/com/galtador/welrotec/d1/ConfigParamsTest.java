/*
 * Checks the PaymentParams objects, cast from what ConfigParams returns, that buildConfigCore and
 * buildConfigCard produce. The core one has type CORE and carries the given config name as its
 * data. The card one has type CARD, keeps the OEMPayType it was given, and passes the card id
 * through unchanged, null included.
 */
package com.galtador.welrotec.d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galtador.welrotec.d1.card.OEMPayType;

import org.junit.Test;

import util.payment.params.PaymentParams;

/** The configurations ConfigParams builds for D1Task.configure. */
public class ConfigParamsTest {

    @Test
    public void coreConfigurationCarriesTheConfigName() {
        PaymentParams core = (PaymentParams) ConfigParams.buildConfigCore("crh_1");

        assertEquals(D1Params.Type.CORE, core.getType());
        assertEquals("crh_1", core.getData());
    }

    @Test
    public void googlePayCardConfigurationNeedsNoCardId() {
        // Both the context and the card id are null here, yet OEMPayType.GOOGLE_PAY still yields a
        // CARD configuration with a null card id.
        PaymentParams card = (PaymentParams) ConfigParams.buildConfigCard(null, OEMPayType.GOOGLE_PAY, null);

        assertEquals(D1Params.Type.CARD, card.getType());
        assertEquals(OEMPayType.GOOGLE_PAY, card.getPayType());
        assertNull(card.getCardId());
    }

    @Test
    public void samsungPayCardConfigurationKeepsTheCardId() {
        PaymentParams card = (PaymentParams) ConfigParams.buildConfigCard(null, OEMPayType.SAMSUNG_PAY, "card_1");

        assertEquals(OEMPayType.SAMSUNG_PAY, card.getPayType());
        assertEquals("card_1", card.getCardId());
    }
}
