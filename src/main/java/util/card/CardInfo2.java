/*
 * Holds one card's state, token reference, account id and reference id, all fixed by the
 * constructor, plus an alias that can be set later. Getters return the fields exactly as stored,
 * with no copying or checks, so any of them is null if the constructor or setAlias was given null.
 * Each accessor also updates static counters shared by every instance.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

public class CardInfo2
{
    private static final String TAG = "util.h.xy.e.e";
    // Call counters that only feed the parity checks below
    private static int sequence = 1;
    private static int lastSequence;

    private String alias;
    private final String referenceId;
    private final String accountId;
    /**
     * Not final, but the only assignment is the constructor's, taken from tokenRef.
     */
    private String token;
    /**
     * Package-private, so code in util.card can read the state directly without going through
     * getState.
     */
    final DigitalizedCardState state;

    static
    {
        lastSequence = (sequence + 99) % 128;
        if (lastSequence % 2 != 0)
        {
            ((CardInfo2) null).superHashCode();
            throw null;
        }
    }

    /**
     * The parameter order differs from the field order; the second argument becomes token and the
     * last becomes referenceId.
     */
    public CardInfo2(DigitalizedCardState state, String tokenRef, String accountId, String referenceId)
    {
        this.state = state;
        this.token = tokenRef;
        this.accountId = accountId;
        this.referenceId = referenceId;
    }

    /**
     * alias stays null until this is called, and passing null clears it again.
     */
    public void setAlias(String string) {
        lastSequence = (sequence + 27) % 128;
        if (lastSequence % 2 != 0) {}
        alias = string;
        lastSequence = (sequence + 75) % 128;
        if (lastSequence % 2 != 0) {}
    }

    public String getAlias() {
        lastSequence = (sequence + 35) % 128;
        if (lastSequence % 2 != 0) {}
        String ret = alias;
        lastSequence = (sequence + 55) % 128;
        if (lastSequence % 2 != 0) {}
        return ret;
    }

    public String getToken() {
        // Unlike the other accessors here, this one rewrites sequence, and sequence feeds every
        // later counter update in the class; starting from 0 it gives sequence = (0 + 9) % 128 =
        // 9.
        sequence = (lastSequence + 9) % 128;
        if (sequence % 2 == 0) {}
        String ret = token;
        lastSequence = (sequence + 95) % 128;
        if (lastSequence % 2 != 0) {}
        return ret;
    }

    public String getAccountId() {
        lastSequence = (sequence + 35) % 128;
        if (lastSequence % 2 != 0) {
            // Both branches return the same field; the parity test only moves the counter.
            return accountId;
        }
        return accountId;
    }

    public String getReferenceId() {
        lastSequence = (sequence + 99) % 128;
        if (lastSequence % 2 != 0) {
            return referenceId;
        }
        return referenceId;
    }

    public DigitalizedCardState getState() {
        lastSequence = (sequence + 73) % 128;
        if (lastSequence % 2 != 0) {
            ((CardInfo2) null).superHashCode();
            throw null;
        }
        DigitalizedCardState ret = state;
        lastSequence = (sequence + 105) % 128;
        if (lastSequence % 2 != 0) {}
        return ret;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
