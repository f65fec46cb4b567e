/*
 * Turns a card-state string into the matching enum constant by comparing it, ignoring case, with
 * the names of ACTIVE, SUSPENDED and RETIRED, and returns null for null, empty or unmatched text.
 * Two static counters are rewritten on each call with sums taken modulo 128, but they play no part
 * in which value is returned.
 */
package util.card.status;

import android.text.TextUtils;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

public final class CardStateParser {
    private static int opCounter;
    private static int stateFlag;
    static {
        CardStateParser.stateFlag = 1;
    }

    public static DigitalizedCardState parseCardState(final String s) {
        int start = CardStateParser.stateFlag;
        // (start & 0x63) + (start | 0x63) equals start + 0x63, so with the initial stateFlag of 1
        // this is 100 and opCounter becomes 100.
        final int n = (start & 0x63) + (start | 0x63);
        CardStateParser.opCounter = n % 128;
        DigitalizedCardState digitalizedCardState = null;
        if (s != null) {
            start += 93;
            CardStateParser.opCounter = start % 128;
            // Empty text skips the comparisons and falls through to the shared null return at the
            // end.
            if (!TextUtils.isEmpty(s)) {
                if (s.equalsIgnoreCase(DigitalizedCardState.ACTIVE.name())) {
                    digitalizedCardState = DigitalizedCardState.ACTIVE;
                }
                else if (s.equalsIgnoreCase(DigitalizedCardState.SUSPENDED.name())) {
                    final int n2 = CardStateParser.stateFlag + 60 - 1;
                    CardStateParser.opCounter = n2 % 128;
                    digitalizedCardState = DigitalizedCardState.SUSPENDED;
                }
                else if (!s.equalsIgnoreCase(DigitalizedCardState.RETIRED.name())) {
                    final int n2 = CardStateParser.opCounter + 72 - 1;
                    CardStateParser.stateFlag = n2 % 128;
                }
                else {
                    final int n2 = ((CardStateParser.opCounter | 0x19) << 1) - (CardStateParser.opCounter ^ 0x19);
                    CardStateParser.stateFlag = n2 % 128;
                    digitalizedCardState = DigitalizedCardState.RETIRED;
                    final int n3 = ((CardStateParser.opCounter | 0x43) << 1) - (CardStateParser.opCounter ^ 0x43);
                    CardStateParser.stateFlag = n3 % 128;
                }
                return digitalizedCardState;
            }
        }
        // Reached only for null or empty input.
        final int n4 = CardStateParser.opCounter + 109;
        CardStateParser.stateFlag = n4 % 128;
        return null;
    }
}
