/*
 * Builds three int arrays, each indexed by an enum constant's ordinal, that map the wallet Brand,
 * TokenState and CardScheme constants to case numbers starting at 1. Each array is sized to its
 * enum's current values() count. Each entry is filled in its own try block, so a constant missing
 * at run time (NoSuchFieldError) leaves only that slot at 0 instead of failing class
 * initialization. Two counters are stepped mod 128 along the way, and no array entry depends on
 * them.
 */
package util.card.tokens;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.galtador.tpcsdk.enums.TokenState;
import com.galtador.tpcsdk.model.CardScheme;

/**
 * Ordinal lookup tables for switches over wallet brands, token states and card schemes.
 */
final class PaymentSwitchMap {
    /**
     * Brand numbering is VISA 1, MASTERCARD 2, PAGOBANCOMAT 3, AMERICANEXPRESS 4, and any other
     * brand reads 0.
     */
    static final int[] $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand;
    static final int[] $SwitchMap$com$galtador$tpcsdk$enums$TokenState;
    /**
     * Scheme numbering differs from the brand table (MASTERCARD 1, VISA 2, AMEX 3, PAGOBANCOMAT
     * 4), so a case number from one table means nothing in the other.
     */
    static final int[] $SwitchMap$com$galtador$tpcsdk$model$CardScheme;
    /**
     * Both counters start non-negative and only gain positive constants before % 128, so they stay
     * within 0..127.
     */
    private static int stateSeed = 1;
    private static int lastState = 0;

    static {
        $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand = new int[SpaySdk.Brand.values().length];
        try {
            // The counter update sits after the store in the same try, so a failed ordinal lookup
            // skips both.
            $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.VISA.ordinal()] = 1;
            lastState = (stateSeed + 123) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.MASTERCARD.ordinal()] = 2;
            lastState = (stateSeed + 101) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.PAGOBANCOMAT.ordinal()] = 3;
            // Worked numbers: lastState is 124 after the VISA entry and 102 after MASTERCARD, so
            // this gives (102 + 105) % 128 = 79.
            stateSeed = (lastState + 105) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$samsung$android$sdk$samsungpay$v2$SpaySdk$Brand[SpaySdk.Brand.AMERICANEXPRESS.ordinal()] = 4;
            lastState = (stateSeed + 87) % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$galtador$tpcsdk$enums$TokenState = new int[TokenState.values().length];
        try {
            $SwitchMap$com$galtador$tpcsdk$enums$TokenState[TokenState.ACTIVE.ordinal()] = 1;
            lastState = (stateSeed + 55) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$galtador$tpcsdk$enums$TokenState[TokenState.PENDING_IDV.ordinal()] = 2;
            lastState = (stateSeed + 91) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$galtador$tpcsdk$enums$TokenState[TokenState.SUSPENDED.ordinal()] = 3;
            stateSeed = (lastState + 53) % 128;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$galtador$tpcsdk$model$CardScheme = new int[CardScheme.values().length];
        try {
            $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.MASTERCARD.ordinal()] = 1;
            stateSeed = (lastState + 123) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.VISA.ordinal()] = 2;
            lastState = (stateSeed + 11) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.AMEX.ordinal()] = 3;
            lastState = (stateSeed + 49) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$galtador$tpcsdk$model$CardScheme[CardScheme.PAGOBANCOMAT.ordinal()] = 4;
            stateSeed = (lastState + 107) % 128;
        } catch (NoSuchFieldError ignored) {
        }
        stateSeed = (lastState + 45) % 128;
    }
}
