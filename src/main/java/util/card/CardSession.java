/*
 * Pairs a CardInfo3 with a CardRecord, both fixed at construction. Two getters return those held
 * objects, and the rest forward to the CardInfo3 and return its answer without caching anything.
 * Nothing is copied or null-checked, so every forwarding getter throws NullPointerException if the
 * CardInfo3 given to the constructor was null. The static counters are shared by all instances.
 */
package util.card;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import util.core.asn1.common.MethodMarker;

public final class CardSession
{
    private final CardInfo3 session2;
    private final CardRecord record;

    /**
     * Both references are stored as given; later changes to either object are visible through this
     * session.
     */
    public CardSession(CardInfo3 info, CardRecord rec) {
        session2 = info;
        record = rec;
    }

    public final CardInfo3 getSession() {
        lastResult = (session + 123) % 128;
        if (lastResult % 2 != 0) {}
        CardInfo3 ret = session2;
        session = (lastResult + 117) % 128;
        if (session % 2 == 0) {
            ((CardSession) null).superHashCode();
            throw null;
        }
        return ret;
    }

    public final int getSessionId() {
        lastResult = (session + 119) % 128;
        if (lastResult % 2 != 0) {}
        // The id is read from the CardInfo3 on every call, so two calls can differ if that object
        // changes in between.
        int ret = session2.getSessionId();
        session = (lastResult + 81) % 128;
        if (session % 2 == 0) {
            ((CardSession) null).superHashCode();
            throw null;
        }
        return ret;
    }

    public final int getStatus() {
        session = (lastResult + 81) % 128;
        if (session % 2 != 0) {}
        // Takes the status from the CardInfo3 in the same way; no value is kept on this object.
        int ret = session2.getStatus();
        session = (lastResult + 119) % 128;
        if (session % 2 != 0) {}
        return ret;
    }

    public final int getLimit() {
        session = (lastResult + 3) % 128;
        if (session % 2 == 0) {}
        // Returns the CardInfo3 limit directly, after moving the counter.
        return session2.getLimit();
    }

    public final CardAccount getAccount() {
        lastResult = (session + 83) % 128;
        if (lastResult % 2 != 0) {}
        CardAccount ret = session2.getAccount();
        session = (lastResult + 25) % 128;
        if (session % 2 != 0) {}
        return ret;
    }

    public final DigitalizedCardState getCardState() {
        lastResult = (session + 119) % 128;
        if (lastResult % 2 != 0) {}
        // The card state also comes from the CardInfo3, not from the CardRecord held alongside it.
        DigitalizedCardState ret = session2.getCardState();
        session = (lastResult + 9) % 128;
        if (session % 2 != 0) {}
        return ret;
    }

    @MethodMarker
    public final CardRecord getRecord() {
        lastResult = (session + 17) % 128;
        if (lastResult % 2 != 0) {
            ((CardSession) null).superHashCode();
            throw null;
        }
        // Returns the same CardRecord passed to the constructor, not a copy.
        CardRecord ret = record;
        lastResult = (session + 87) % 128;
        if (lastResult % 2 != 0) {}
        return ret;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // Call counters that only feed the parity checks above
    private static int session = 1;
    /**
     * session starts at 1 and lastResult at 0, and each update keeps both between 0 and 127
     * through % 128.
     */
    private static int lastResult;
}
