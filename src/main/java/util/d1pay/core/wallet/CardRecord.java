/*
 * Each D1PayConfigParams setter stores its value, unchecked, in a private field, and a getter
 * later hands it back. The getter names say nothing of the value they return, so go by the field
 * each one reads. The four prompt strings are set together in one call. The two polling values are
 * returned together in a new array.
 */
package util.d1pay.core.wallet;

import android.app.Notification;

import com.galtador.welrotec.d1.d1pay.ContactlessTransactionListener;
import com.galtador.welrotec.d1.d1pay.D1PayConfigParams;

/**
 * The D1Pay configuration the application sets, read back by the wallet under the names it uses.
 */
public class CardRecord extends D1PayConfigParams {

    /**
     * The amounts are longs, the counts and codes ints. Until their setters run, numbers default
     * to 0, booleans to false, and listeners, strings and the notification to null.
     */
    private long maxCumulativeAmountForLVT;
    private long singleTransactionAmountLimitForLVT;
    private int maxConsecutivePaymentsForLVT;
    private ContactlessTransactionListener contactlessTransactionListener;
    private ContactlessTransactionListener manualModeContactlessTransactionListener;
    /**
     * These two are stored separately here and returned together by set().
     */
    private int pollingInterval;
    private int pollingEndTime;
    private int domesticCurrencyCode;
    private Notification notification;
    private boolean transitExperienceAllowed;
    private String authTitle;
    private String authSubtitle;
    private String authDescription;
    private String authNegativeButton;
    private int keyValidityPeriod;
    private boolean onlinePinPriority;

    public CardRecord() {
    }

    @Override
    public void setMaxCumulativeAmountForLVT(long amount) {
        // No range check: zero or negative amounts are stored as given.
        maxCumulativeAmountForLVT = amount;
    }

    @Override
    public void setSingleTransactionAmountLimitForLVT(long amount) {
        singleTransactionAmountLimitForLVT = amount;
    }

    @Override
    public void setMaxConsecutivePaymentsForLVT(int noOfTransactions) {
        maxConsecutivePaymentsForLVT = noOfTransactions;
    }

    @Override
    public void setContactlessTransactionListener(ContactlessTransactionListener listener) {
        // Both the setter and the getter are overridden, so the listener read back always comes
        // from this field.
        contactlessTransactionListener = listener;
    }

    @Override
    public void setManualModeContactlessTransactionListener(ContactlessTransactionListener listener) {
        manualModeContactlessTransactionListener = listener;
    }

    @Override
    public ContactlessTransactionListener getContactlessTransactionListener() {
        return contactlessTransactionListener;
    }

    @Override
    public ContactlessTransactionListener getManualModeContactlessTransactionListener() {
        return manualModeContactlessTransactionListener;
    }

    @Override
    public void setPollingIntervalForDigitization(int timer) {
        // Stored as given; no unit or range check is made here.
        pollingInterval = timer;
    }

    @Override
    public void setPollingEndTimeForDigitization(int timer) {
        pollingEndTime = timer;
    }

    @Override
    public void setDomesticCurrencyCode(int currencyCode) {
        domesticCurrencyCode = currencyCode;
    }

    @Override
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    @Override
    public void setTransitExperienceAllowed(boolean isAllowed) {
        transitExperienceAllowed = isAllowed;
    }

    @Override
    public void setReplenishAuthenticationUIStrings(String title, String subtitle, String description, String negativeBtnText) {
        // All four strings are replaced at once; passing null for one clears only that one.
        authTitle = title;
        authSubtitle = subtitle;
        authDescription = description;
        authNegativeButton = negativeBtnText;
    }

    @Override
    public void setKeyValidityPeriod(int months) {
        keyValidityPeriod = months;
    }

    @Override
    public void setOnlinePinPriority(boolean isPriority) {
        onlinePinPriority = isPriority;
    }

    /** The notification the payment SDK shows while it works. */
    public Notification getDigitalizedCard() {
        // Returns the stored object itself.
        return notification;
    }

    /** Title of the replenishment authentication prompt. */
    public String DigitalizedCardErrorCodes() {
        return authTitle;
    }

    /** Subtitle of the replenishment authentication prompt. */
    public String unsetDefaultCard() {
        return authSubtitle;
    }

    /** Description of the replenishment authentication prompt. */
    public String getAllCards() {
        return authDescription;
    }

    /** Negative button text of the replenishment authentication prompt. */
    public String DigitalizedCardManager() {
        return authNegativeButton;
    }

    /** The digitization polling interval and end time. */
    public int[] set() {
        // Builds a new array on each call, interval first and end time second: an interval of 5
        // with an end of 60 gives {5, 60}. Writing into it leaves the stored values unchanged.
        return new int[]{pollingInterval, pollingEndTime};
    }

    /** Domestic currency code. */
    public int setAdditionalPaymentData() {
        return domesticCurrencyCode;
    }

    /** Key validity period in months. */
    public int getAdditionalPaymentDataSet() {
        return keyValidityPeriod;
    }

    /** Maximum consecutive low-value payments. */
    public int getCardState() {
        // Returns the int count set by setMaxConsecutivePaymentsForLVT.
        return maxConsecutivePaymentsForLVT;
    }

    /** Maximum cumulative amount of low-value payments. */
    public long DigitalizedCardAdditionalPaymentData() {
        return maxCumulativeAmountForLVT;
    }

    /** Single low-value transaction limit. */
    public long updateAidList() {
        return singleTransactionAmountLimitForLVT;
    }

    /** Whether transit works without CDCVM. */
    public boolean clearAdditionalPaymentDataSet() {
        // False until setTransitExperienceAllowed is called, since a boolean field starts false.
        return transitExperienceAllowed;
    }

    /** Whether online PIN is the preferred CVM. */
    public boolean DigitalizedCardDetails() {
        // Likewise false until setOnlinePinPriority is called.
        return onlinePinPriority;
    }
}
