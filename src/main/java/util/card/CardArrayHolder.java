/*
 * Holds four separately settable arrays of CardRecord, hands out copies of them, and lets a caller
 * release every held record in one pass. Each setter stores a clone of the array it receives, and
 * each getter returns a fresh clone, or null while nothing has been set. Callers therefore can't
 * replace or reorder the held entries through arrays they see, but the CardRecord objects
 * themselves are shared because clone is shallow. Each getter, setter and releaseAll also updates
 * two static counters that are shared by all instances.
 */
package util.card;

public final class CardArrayHolder
{
    /**
     * All four slots start null, and null means the slot was never set; getters return null for it
     * rather than an empty array.
     */
    private CardRecord[] primaryCards = null;
    private CardRecord[] secondaryCards = null;
    private CardRecord[] pendingCards = null;
    private CardRecord[] archivedCards = null;

    public final CardRecord[] getPrimaryCards() {
        // With index at its starting value of 1, this gives lastIndex = (1 + 115) % 128 = 116.
        lastIndex = (index + 115) % 128;
        if (lastIndex % 2 != 0) {}
        // Reading the field once into a local makes the null test and the clone act on the same
        // array.
        CardRecord[] ret = this.primaryCards;
        if (ret != null) {
            // clone makes a new array of the same length holding the same CardRecord references,
            // so writing into the returned array leaves the held one unchanged.
            CardRecord[] ret2 = (CardRecord[])ret.clone();
            index = (lastIndex + 59) % 128;
            if (index % 2 == 0) {
                ((CardArrayHolder) null).superHashCode();
                throw null;
            }
            return ret2;
        }
        index = (lastIndex + 9) % 128;
        if (index % 2 != 0) {}
        return null;
    }

    public final void setPrimaryCards(CardRecord[] cardsarr) {
        lastIndex = (index + 39) % 128;
        if (lastIndex % 2 != 0) {}
        // cardsarr must not be null, because clone on null throws NullPointerException before the
        // field is assigned; this setter therefore can't put a slot back to null.
        this.primaryCards = ((CardRecord[])cardsarr.clone());
        lastIndex = (index + 77) % 128;
        if (lastIndex % 2 != 0) {}
    }

    public final CardRecord[] getSecondaryCards() {
        lastIndex = (index + 87) % 128;
        if (lastIndex % 2 != 0) {}
        CardRecord[] ret = this.secondaryCards;
        if (ret == null) {
            index = (lastIndex + 77) % 128;
            if (index % 2 != 0) {}
            lastIndex = (index + 1) % 128;
            if (lastIndex % 2 != 0) {}
            return null;
        }
        CardRecord[] ret2 = (CardRecord[])ret.clone();
        index = (lastIndex + 97) % 128;
        if (index % 2 != 0) {}
        return ret2;
    }

    public final void setSecondaryCards(CardRecord[] cardsarr) {
        lastIndex = (index + 103) % 128;
        if (lastIndex % 2 != 0) {}
        // Same rule as setPrimaryCards: a null argument throws and leaves the old array in place.
        this.secondaryCards = ((CardRecord[])cardsarr.clone());
        index = (lastIndex + 57) % 128;
        if (index % 2 != 0) {}
    }

    public final CardRecord[] getPendingCards() {
        lastIndex = (index + 45) % 128;
        // Unlike the primary and secondary getters, this reads the field directly for both the
        // test and the clone.
        if (this.pendingCards == null) {
            return null;
        }
        CardRecord[] ret = (CardRecord[])this.pendingCards.clone();
        lastIndex = (index + 107) % 128;
        if (lastIndex % 2 != 0) {}
        return ret;
    }

    public final void setPendingCards(CardRecord[] cardsarr) {
        lastIndex = (index + 99) % 128;
        if (lastIndex % 2 != 0) {}
        this.pendingCards = ((CardRecord[])cardsarr.clone());
        index = (lastIndex + 109) % 128;
        if (index % 2 == 0)
        {
            ((CardArrayHolder) null).superHashCode();
            throw null;
        }
    }

    public final CardRecord[] getArchivedCards() {
        index = (lastIndex + 69) % 128;
        if (this.archivedCards == null)
        {
            index = (lastIndex + 121) % 128;
            if (index % 2 == 0) {
                ((CardArrayHolder) null).superHashCode();
                throw null;
            }
            index = (lastIndex + 103) % 128;
            if (index % 2 != 0) {}
            return null;
        }
        CardRecord[] ret = (CardRecord[])this.archivedCards.clone();
        lastIndex = (index + 31) % 128;
        if (lastIndex % 2 != 0) {}
        return ret;
    }

    public final void setArchivedCards(CardRecord[] cardsarr) {
        lastIndex = (index + 1) % 128;
        if (lastIndex % 2 != 0) {}
        this.archivedCards = ((CardRecord[])cardsarr.clone());
        lastIndex = (index + 1) % 128;
        if (lastIndex % 2 != 0) {
            ((CardArrayHolder) null).superHashCode();
            throw null;
        }
    }

    /**
     * Null slots are skipped, but a null element inside a held array makes release throw
     * NullPointerException and stops the remaining releases; the arrays aren't cleared afterwards,
     * so a second call releases the same records again.
     */
    public final void releaseAll() {
        index = (lastIndex + 39) % 128;
        if (index % 2 != 0) {}
        // Works on the held array itself rather than a clone, since nothing is written into it.
        CardRecord[] primary = this.primaryCards;
        if (primary != null) {
            lastIndex = (index + 117) % 128;
            if (lastIndex % 2 != 0) {}
            int length = primary.length;
            index = (lastIndex + 79) % 128;
            if (index % 2 != 0) {}
            int i = 0;
            while (i < length)
            {
                lastIndex = (index + 71) % 128;
                if (lastIndex % 2 != 0) {}
                // In the primary and archived loops every position from 0 up to length - 1 is
                // visited in order.
                primary[i].release();
                i++;
                lastIndex = (index + 27) % 128;
                if (lastIndex % 2 != 0) {}
            }
        }
        CardRecord[] secondary = this.secondaryCards;
        if (secondary != null) {
            index = (lastIndex + 41) % 128;
            int i = index % 2 == 0 ? 1 : 0;
            int length = secondary.length;
            index = (lastIndex + 33) % 128;
            if (index % 2 != 0) {}
            while (i < length)
            {
                index = (lastIndex + 117) % 128;
                if (index % 2 == 0) {
                    secondary[i].release();
                    i += 58;
                    continue;
                }
                secondary[i].release();
                i++;
            }
        }
        CardRecord[] pending = this.pendingCards;
        if (pending != null) {
            index = (lastIndex + 11) % 128;
            int i = index % 2 == 0 ? 1 : 0;
            int length = pending.length;
            lastIndex = (index + 45) % 128;
            if (lastIndex % 2 != 0) {}
            while (i < length)
            {
                lastIndex = (index + 115) % 128;
                if (lastIndex % 2 != 0) {
                    pending[i].release();
                    i += 90;
                    continue;
                }
                pending[i].release();
                i++;
            }
        }
        // Archived records are released last, after primary, secondary and pending.
        CardRecord[] archived = this.archivedCards;
        if (archived != null) {
            int length = archived.length;
            for (int i = 0; i < length; i++)
            {
                archived[i].release();
                lastIndex = (index + 91) % 128;
                if (lastIndex % 2 != 0) {}
            }
        }
        index = (lastIndex + 93) % 128;
        if (index % 2 != 0) {}
    }

    private int superHashCode() {
        return super.hashCode();
    }

    // Call counters that only feed the parity checks above
    private static int index = 1;
    /**
     * Left at the default 0; every update takes a sum modulo 128, so both counters stay between 0
     * and 127.
     */
    private static int lastIndex;
}
