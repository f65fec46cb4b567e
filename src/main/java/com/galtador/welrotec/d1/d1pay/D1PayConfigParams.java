package com.galtador.welrotec.d1.d1pay;

import android.app.Notification;

import com.galtador.welrotec.d1.D1Params;

import util.d1pay.core.wallet.CardRecord;

/**
 *  Config Parameters for the {@code D1PayWallet}.
 *  It contains all the configurable parameters.
 *
 * @see D1PayWallet
 */
public abstract class D1PayConfigParams extends D1Params {

    /**
     * Held as a CardRecord but returned as D1PayConfigParams, so CardRecord has to stay a subclass
     * of this type.
     */
    private static CardRecord INSTANCE;

    /**
     * Every instance registers as Type.D1PAY; subclasses cannot choose another type through this
     * constructor.
     */
    public D1PayConfigParams() {
        super(Type.D1PAY);
    }

    /**
     * Created on the first call and reused afterwards, so all callers share one set of config
     * values for the life of the process. Amount setters on it take minor units, e.g. 1000 for
     * 10.00 in a two-decimal currency. Timer setters take millis, e.g. 5000 for five seconds.
     */
    public static D1PayConfigParams getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CardRecord();
        }

        return INSTANCE;
    }

    /**
     * Sets the maximum threshold for cumulative amount for LVT.
     *
     * @param amount Amount in minor units
     */
    public abstract void setMaxCumulativeAmountForLVT(long amount);

    /**
     * Sets the maximum transaction limit for a single transaction for LVT.
     *
     * @param amount Amount in minor units
     */
    public abstract void setSingleTransactionAmountLimitForLVT(long amount);

    /**
     * Sets the maximum number of consecutive payments for LVT.
     *
     * @param noOfTransactions maximum consecutive transaction count
     */
    public abstract void setMaxConsecutivePaymentsForLVT(int noOfTransactions);

    /**
     * Sets the listener notified during contactless transactions.
     *
     * @param listener contactless transaction listener
     */
    public abstract void setContactlessTransactionListener(ContactlessTransactionListener listener);

    /**
     * Sets the listener used for payments started with D1PayWallet.startManualModePayment
     *
     * @param listener contactless transaction listener
     */
    public abstract void setManualModeContactlessTransactionListener(ContactlessTransactionListener listener);

    /**
     * Get the ContactlessTransactionListener instance
     *
     * @return contactlessTransactionListener
     */
    public abstract ContactlessTransactionListener getContactlessTransactionListener();

    /**
     * Get the listener used for payments started with D1PayWallet.startManualModePayment
     *
     * @return contactless transaction listener
     */
    public abstract ContactlessTransactionListener getManualModeContactlessTransactionListener();

    /**
     * Sets the polling interval for digitization in millis
     *
     * @param timer polling interval
     */
    public abstract void setPollingIntervalForDigitization(int timer);

    /**
     * Sets the polling end time for digitization in millis
     *
     * @param timer polling end time
     */
    public abstract void setPollingEndTimeForDigitization(int timer);

    /**
     * Set Domestic Currency Code
     *
     * @param currencyCode Currency Code
     */
    public abstract void setDomesticCurrencyCode(int currencyCode);

    /**
     * Set custom notification
     *
     * @param notification Notification
     */
    public abstract void setNotification(Notification notification);

    /**
     * Sets whether transit experience transactions are allowed
     *
     * @param isAllowed Transit experience allowed or not
     */
    public abstract void setTransitExperienceAllowed(boolean isAllowed);

    /**
     * Set the replenishment authentication UI strings.
     *
     * @param title           Title for the replenishment authentication dialog
     * @param subtitle        Sub title for the replenishment authentication dialog
     * @param description     Description for the replenishment authentication dialog
     * @param negativeBtnText Negative button text for the replenishment authentication dialog
     */
    public abstract void setReplenishAuthenticationUIStrings(String title,
                                                             String subtitle,
                                                             String description,
                                                             String negativeBtnText);

    /**
     * Key validity period in months
     *
     * @param months No of months
     */
    public abstract void setKeyValidityPeriod(int months);

    /**
     * Sets whether online PIN has priority.
     *
     * @param isPriority Is Online PIN to have priority or not
     */
    public abstract void setOnlinePinPriority(boolean isPriority);

}
