/*
 * Looks up a card's status by its identifier and reports whether that card needs replenishment. It
 * answers false whenever the status lookup was not successful. Static counters are advanced modulo
 * 128 around the lookup.
 */
package util.card.status;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

public class ReplenishmentChecker {
    private static int stateFlag = 1;
    /**
     * Holds the fully qualified name of this class.
     */
    private static String tag = ReplenishmentChecker.class.getName().toString();
    private static int opCounter;
    static {
        // opCounter starts at (1 + 76 - 1) % 128, which is 76.
        final int n = ReplenishmentChecker.stateFlag + 76 - 1;
        ReplenishmentChecker.opCounter = n % 128;
    }

    public boolean checkReplenishment(final String s) {
        final int n = (ReplenishmentChecker.stateFlag ^ 0x4F) + ((ReplenishmentChecker.stateFlag & 0x4F) << 1);
        ReplenishmentChecker.opCounter = n % 128;
        final AsyncResult<DigitalizedCardStatus> cardStatus = ProvisioningErrorMapper.getCardStatus(s);
        // A failed lookup gives false rather than an error, so callers cannot tell "no
        // replenishment needed" apart from "status unavailable".
        if (!cardStatus.isSuccessful()) {
            return false;
        }
        // ((x | 0x71) << 1) - (x ^ 0x71) is just stateFlag + 0x71, written with bitwise terms.
        final int n2 = ((ReplenishmentChecker.stateFlag | 0x71) << 1) - (ReplenishmentChecker.stateFlag ^ 0x71);
        ReplenishmentChecker.opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            cardStatus.getResult().needsReplenishment();
            ((ReplenishmentChecker) null).baseHashCode();
            throw null;
        }
        final boolean b = cardStatus.getResult().needsReplenishment();
        final int n3 = (ReplenishmentChecker.opCounter & 0x61) + (ReplenishmentChecker.opCounter | 0x61);
        ReplenishmentChecker.stateFlag = n3 % 128;
        return b;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
