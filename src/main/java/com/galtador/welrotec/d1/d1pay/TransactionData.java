package com.galtador.welrotec.d1.d1pay;

import com.galtador.welrotec.d1.card.Scheme;
import com.galtador.welrotec.d1.core.D1CWipeable;

/**
 * Data of the current contactless transaction.
 *
 * @see ContactlessTransactionListener#getTransactionData()
 */
public interface TransactionData extends D1CWipeable {

    /**
     * Transaction type; {@link #fromCode(byte)} reads the EMV transaction type byte.
     */
    enum Type {
        PURCHASE(0x00),
        CASH(0x01),
        REFUND(0x20),
        MC_PURCHASE_WITH_CASHBACK(-1),
        MC_TRANSIT(-1),
        UNKNOWN(-1);

        // EMV transaction type; -1 for the types only a Mastercard rich type gives
        private final int code;

        Type(int code) {
            this.code = code;
        }

        public static Type fromCode(byte code) {
            for (Type type : values()) {
                if (type.code == (code & 0xff)) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    double getAmount();

    int getCurrencyCode();

    String getDate();

    Scheme getScheme();

    Type getType();

    Integer getNumberOfPaymentLeft();

    Boolean isReplenishmentRequired();
}
