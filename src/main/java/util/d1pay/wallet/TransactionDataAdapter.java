/*
 * Copies a payment engine TransactionContext into a TransactionData snapshot: the amount as is,
 * currency code and date turned from bytes into digit strings, scheme and transaction type mapped
 * onto this API's enums, and card payment status taken when present. All conversion happens once
 * in the constructor; getters return the stored fields and wipe resets amount and type.
 */
package util.d1pay.wallet;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.payment.engine.CardScheme;
import com.welrotec.mfs.mwsdk.payment.engine.MasterCardTransactionContext;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.galtador.welrotec.d1.card.Scheme;
import com.galtador.welrotec.d1.d1pay.TransactionData;

import java.util.Locale;

public final class TransactionDataAdapter implements TransactionData {

    protected double amount;
    protected int currencyCode;
    protected String date;
    protected Scheme scheme;
    protected Type type;
    protected Integer numberOfPaymentsLeft;
    protected Boolean replenishmentRequired;

    public TransactionDataAdapter(final TransactionContext transactionContext) {

        this.amount = transactionContext.getAmount();
        // Example: bytes 0x09 0x78 become "0978", which parses to 978.
        this.currencyCode = parseCurrencyCode(transactionContext.getCurrencyCode());
        this.date = toHexString(transactionContext.getTrxDate());

        final CardScheme cardScheme = transactionContext.getScheme();

        Scheme scheme;

        // Only MASTERCARD and VISA have counterparts; any other card scheme maps to UNKNOWN.
        switch (cardScheme) {
            case MASTERCARD:
                scheme = Scheme.MASTERCARD;
                break;
            case VISA:
                scheme = Scheme.VISA;
                break;
            default:
                scheme = Scheme.UNKNOWN;
                break;
        }

        this.scheme = scheme;

        Type type;

        // Other contexts use the generic numeric type code; Mastercard contexts use their rich
        // type, which also distinguishes transit and purchase with cashback.
        if (!(transactionContext instanceof MasterCardTransactionContext)) {
            type = Type.fromCode(transactionContext.getTrxType());
        } else {
            final MasterCardTransactionContext masterCardTransactionContext =
                    (MasterCardTransactionContext) transactionContext;

            // Preset so that a rich type with no case below still gives UNKNOWN.
            type = Type.UNKNOWN;

            switch (masterCardTransactionContext.getRichTrxType()) {
                case CASH:
                    type = Type.CASH;
                    break;
                case PURCHASE:
                    type = Type.PURCHASE;
                    break;
                case REFUND:
                    type = Type.REFUND;
                    break;
                case TRANSIT:
                    type = Type.MC_TRANSIT;
                    break;
                case PURCHASE_WITH_CASHBACK:
                    type = Type.MC_PURCHASE_WITH_CASHBACK;
                    break;
                case UNKNOWN:
                    type = Type.UNKNOWN;
                    break;
            }

        }

        this.type = type;


        final DigitalizedCardStatus digitalizedCardStatus = transactionContext.getDigitalizedCardStatus();

        // Without a card status both stay null for callers; otherwise payments left and the
        // replenishment need are read once here and not refreshed later.
        if (digitalizedCardStatus == null) {
            this.numberOfPaymentsLeft = null;
            this.replenishmentRequired = null;
        } else {
            this.numberOfPaymentsLeft = digitalizedCardStatus.getNumberOfPaymentsLeft();
            this.replenishmentRequired = digitalizedCardStatus.needsReplenishment();
        }

    }

    @Override
    public final double getAmount() {
        return this.amount;
    }

    @Override
    public final int getCurrencyCode() {
        return this.currencyCode;
    }

    @Override
    public final String getDate() {
        return this.date;
    }

    @Override
    public final Scheme getScheme() {
        return this.scheme;
    }

    @Override
    public final Type getType() {
        return this.type;
    }

    @Override
    public final Integer getNumberOfPaymentLeft() {
        return this.numberOfPaymentsLeft;
    }

    @Override
    public final Boolean isReplenishmentRequired() {
        return this.replenishmentRequired;
    }

    @Override
    public final void wipe() {
        this.amount = 0;
        this.type = Type.UNKNOWN;
    }

    private static int parseCurrencyCode(final byte[] bytes) {
        // -1 marks a code that could not be parsed: an empty array leaves nothing to parse, a null
        // array throws inside toHexString, and too many digits overflow an int; the catch turns
        // each into -1.
        int currencyCode = -1;

        try {
            currencyCode = Integer.parseInt(toHexString(bytes));
        } catch (Exception e) { /*NOOP*/ }

        return currencyCode;
    }

    private static String toHexString(final byte[] bytes) {
        final StringBuilder stringBuilder = new StringBuilder();

        for (final byte currentByte : bytes) {
            stringBuilder.append(toHexPair(currentByte));
        }

        return stringBuilder.toString().toUpperCase(Locale.US);
    }


    private static String toHexPair(final byte b) {
        // The final & 0x0f is needed because the byte is sign-extended before the shift: for 0x98,
        // (byte) 0x90 is -112, >>> 4 gives 0x0FFFFFF9, the byte cast gives -7, and the mask leaves
        // 9.
        final byte upper = (byte) ((byte) ((byte) (b & 0xf0) >>> 4) & 0x0f);
        final byte lower = (byte) (b & 0x0f);

        // Concatenation prints each nibble as a decimal number, so 0x25 gives "25".
        return ("" + upper + lower).toUpperCase(Locale.US);
    }
}
