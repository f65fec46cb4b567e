/*
 * A process-wide holder. ContextRegistry's activation step stores the card here, and it stays null
 * until then.
 */
package util.payment.core.service;

import util.card.DigitalCardWrapper;

/**
 * The digital card currently activated for payment.
 */
public final class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();

    /**
     * Volatile, so a card set on the activation thread is visible to other threads without
     * locking.
     */
    private volatile DigitalCardWrapper digitalCard;

    private ServiceLocator() {
    }

    public DigitalCardWrapper getDigitalCard() {
        return digitalCard;
    }

    public void setDigitalCard(DigitalCardWrapper card) {
        this.digitalCard = card;
    }
}
