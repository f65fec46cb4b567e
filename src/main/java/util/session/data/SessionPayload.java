/*
 * Holds one session's identity strings (alias, issuer, user id, label, token) and four optional
 * byte arrays that start null and are filled through setters. Each array accessor copies: setters
 * store a clone of the argument and getters return a clone, or null when the field is unset, so a
 * caller never shares the stored buffer. Two counting methods and isComplete check which arrays
 * are set. Most methods also rewrite the shared static counters, so a call on any instance changes
 * the values the next call on every other instance reads.
 */
package util.session.data;

class SessionPayload {
    // Counters stirred on every call; their parity picks the branch that throws.
    private static int opCounter;
    private static String tag;
    private static int stateFlag;
    /**
     * Fixed at construction, while the label and token can be replaced through setters.
     */
    private final String alias;
    private final String issuer;
    /**
     * All four arrays begin null, and each getter returns null until its setter has run.
     */
    private byte[] blobOne;
    private byte[] blobTwo;
    private byte[] blobThree;
    private byte[] blobFour;
    private String userId;
    private String label;
    private String token;
    static {
        SessionPayload.stateFlag = 1;
        SessionPayload.tag = "util.h.xy.bx.mb";
        // opCounter is still at its default of 0 here, so stateFlag ends at (0 + 59) % 128 = 59.
        final int n = SessionPayload.opCounter + 59;
        SessionPayload.stateFlag = n % 128;
    }

    /**
     * The first two arguments become the final alias and issuer, and the four arrays are left
     * null, not empty.
     */
    public SessionPayload(final String s, final String s2, final String userId, final String label, final String token) {
        this.blobOne = null;
        this.blobTwo = null;
        this.blobThree = null;
        this.blobFour = null;
        this.alias = s;
        this.issuer = s2;
        this.userId = userId;
        this.label = label;
        this.token = token;
    }

    public byte[] getBlobOne() {
        final int n = SessionPayload.stateFlag + 58 - 1;
        final int modulo = n % 128;
        SessionPayload.opCounter = modulo;
        if (this.blobOne != null) {
            // Returns a copy, so changes the caller makes to the returned array do not reach the
            // stored bytes.
            final byte[] clone = this.blobOne.clone();
            final int n2 = (SessionPayload.opCounter & 0x6D) + (SessionPayload.opCounter | 0x6D);
            SessionPayload.stateFlag = n2 % 128;
            return clone;
        }
        // With stateFlag at 59 from the static block, opCounter becomes 116 and this sum is 167.
        // 167 % 128 = 39 is stored, and because the sum is odd the method returns null.
        final int n3 = modulo + 51;
        SessionPayload.stateFlag = n3 % 128;
        if (n3 % 2 == 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
        return null;
    }

    public void setBlobOne(final byte[] array) {
        // ((x | 0x43) << 1) - (x ^ 0x43) is x + 0x43, so with opCounter 0 this gives 67.
        final int n = ((SessionPayload.opCounter | 0x43) << 1) - (SessionPayload.opCounter ^ 0x43);
        SessionPayload.stateFlag = n % 128;
        // The argument must be non-null, because cloning a null reference raises
        // NullPointerException before the field changes. Storing a copy keeps later edits to the
        // caller's array out of this object.
        this.blobOne = array.clone();
        final int n2 = (SessionPayload.opCounter ^ 0x35) + ((SessionPayload.opCounter & 0x35) << 1);
        SessionPayload.stateFlag = n2 % 128;
    }

    public byte[] getBlobTwo() {
        // This is stateFlag + 0x1F, so with stateFlag 59 it is 90, which becomes opCounter.
        final int n = (SessionPayload.stateFlag & 0x1F) + (SessionPayload.stateFlag | 0x1F);
        final int modulo = n % 128;
        SessionPayload.opCounter = modulo;
        if (this.blobTwo == null) {
            final int n2 = (modulo ^ 0x7B) + ((modulo & 0x7B) << 1);
            SessionPayload.stateFlag = n2 % 128;
            return null;
        }
        final byte[] clone = this.blobTwo.clone();
        final int n3 = SessionPayload.opCounter + 63;
        SessionPayload.stateFlag = n3 % 128;
        return clone;
    }

    public void setBlobTwo(final byte[] array) {
        final int n = ((SessionPayload.opCounter | 0x2B) << 1) - (SessionPayload.opCounter ^ 0x2B);
        SessionPayload.stateFlag = n % 128;
        final byte[] clone = array.clone();
        // Both branches store the same clone, so the parity test does not change what is kept.
        if (n % 2 != 0) {
            this.blobTwo = clone;
        }
        else {
            this.blobTwo = clone;
        }
        final int n2 = SessionPayload.stateFlag + 11;
        SessionPayload.opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
    }

    public byte[] getBlobThree() {
        // Captures opCounter once, so the entry sum and the null-branch sum are both built from
        // the same starting value.
        final int start = SessionPayload.opCounter;
        final int n = start + 99;
        SessionPayload.stateFlag = n % 128;
        // Reads the field once into a local, so the null check and the clone use the same
        // reference.
        final byte[] blobThree = this.blobThree;
        if (blobThree == null) {
            final int n2 = (start ^ 0x13) + ((start & 0x13) << 1);
            SessionPayload.stateFlag = n2 % 128;
            return null;
        }
        final byte[] clone = blobThree.clone();
        final int n3 = (SessionPayload.stateFlag ^ 0x6B) + ((SessionPayload.stateFlag & 0x6B) << 1);
        SessionPayload.opCounter = n3 % 128;
        return clone;
    }

    public void setBlobThree(final byte[] array) {
        final int n = (SessionPayload.opCounter & 0x51) + (SessionPayload.opCounter | 0x51);
        SessionPayload.stateFlag = n % 128;
        final byte[] clone = array.clone();
        if (n % 2 != 0) {
            this.blobThree = clone;
        }
        else {
            this.blobThree = clone;
        }
        final int n2 = SessionPayload.opCounter + 27;
        SessionPayload.stateFlag = n2 % 128;
        if (n2 % 2 == 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
    }

    public String getUserId() {
        // With stateFlag still at 59 from the static block, the sum is 110. That is even, so the
        // field is returned.
        final int n = SessionPayload.stateFlag + 51;
        SessionPayload.opCounter = n % 128;
        if (n % 2 != 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
        return this.userId;
    }

    public String getLabel() {
        final int n = SessionPayload.stateFlag + 58 - 1;
        final int modulo = n % 128;
        SessionPayload.opCounter = modulo;
        if (n % 2 != 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
        final String label = this.label;
        final int n2 = ((modulo | 0x1B) << 1) - (modulo ^ 0x1B);
        SessionPayload.stateFlag = n2 % 128;
        return label;
    }

    public void setLabel(final String label) {
        final int start = SessionPayload.stateFlag;
        final int n = ((start | 0x31) << 1) - (start ^ 0x31);
        SessionPayload.opCounter = n % 128;
        // Any string, null included, is stored as given.
        this.label = label;
        final int n2 = (start & 0x21) + (start | 0x21);
        SessionPayload.opCounter = n2 % 128;
        if (n2 % 2 != 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
    }

    public String getToken() {
        // (x ^ 0x51) + ((x & 0x51) << 1) is x + 0x51, with addition split into a carry-free part
        // and a carry part.
        final int n = (SessionPayload.stateFlag ^ 0x51) + ((SessionPayload.stateFlag & 0x51) << 1);
        final int modulo = n % 128;
        SessionPayload.opCounter = modulo;
        final String token = this.token;
        final int n2 = modulo + 118 - 1;
        SessionPayload.stateFlag = n2 % 128;
        return token;
    }

    public void setToken(final String token) {
        final int n = SessionPayload.stateFlag + 37;
        SessionPayload.opCounter = n % 128;
        // Stores the token as given with no copy, since Java strings cannot be changed after
        // creation.
        this.token = token;
    }

    public byte[] getBlobFour() {
        final int start = SessionPayload.stateFlag;
        final int n = ((start | 0x1) << 1) - (start ^ 0x1);
        SessionPayload.opCounter = n % 128;
        if (n % 2 != 0) {
            ((SessionPayload) null).baseHashCode();
            throw null;
        }
        final byte[] blobFour = this.blobFour;
        if (blobFour == null) {
            final int n2 = (start ^ 0x5B) + ((start & 0x5B) << 1);
            SessionPayload.opCounter = n2 % 128;
            return null;
        }
        final byte[] clone = blobFour.clone();
        final int n3 = ((SessionPayload.stateFlag | 0x63) << 1) - (SessionPayload.stateFlag ^ 0x63);
        SessionPayload.opCounter = n3 % 128;
        return clone;
    }

    public void setBlobFour(final byte[] array) {
        final int n = SessionPayload.stateFlag + 29;
        SessionPayload.opCounter = n % 128;
        // Follows the same copy-on-store rule as the other array setters, so a null argument
        // throws NullPointerException.
        this.blobFour = array.clone();
        final int n2 = SessionPayload.opCounter + 57;
        SessionPayload.stateFlag = n2 % 128;
    }

    /**
     * Checks the four arrays in order and raises the tally k for each one that is set. The amount
     * added at each step depends on the parity of the counter sums computed along the way.
     */
    public int countPresentBlobs() {
        final int n = (SessionPayload.opCounter & 0x69) + (SessionPayload.opCounter | 0x69);
        final int start = n % 128;
        SessionPayload.stateFlag = start;
        int k;
        countBlobOne: {
            int m;
            if (n % 2 == 0) {
                if (this.blobOne == null) {
                    k = 1;
                    break countBlobOne;
                }
                m = 1;
            }
            else {
                if (this.blobOne == null) {
                    k = 0;
                    break countBlobOne;
                }
                m = 0;
            }
            final int n2 = ((start | 0x3B) << 1) - (start ^ 0x3B);
            SessionPayload.opCounter = n2 % 128;
            if (n2 % 2 != 0) {
                k = 190 - (m ^ 0x5F);
            }
            else {
                k = m + 1;
            }
        }
        if (this.blobTwo != null) {
            // (k | 1) + (k & 1) equals k + 1 for any k.
            k = (k | 0x1) + (k & 0x1);
            final int n3 = (start & 0x51) + (start | 0x51);
            SessionPayload.opCounter = n3 % 128;
        }
        if (this.blobThree != null) {
            final int n4 = SessionPayload.opCounter + 100 - 1;
            SessionPayload.stateFlag = n4 % 128;
            // Adding 2 and then subtracting 1 is a net increase of one.
            k += 2;
            --k;
        }
        if (this.blobFour != null) {
            final int n5 = SessionPayload.opCounter + 5;
            SessionPayload.stateFlag = n5 % 128;
            if (n5 % 2 == 0) {
                k = ((k & 0x22) << 1) + (k ^ 0x22);
            }
            else {
                ++k;
            }
        }
        final int n6 = ((SessionPayload.stateFlag | 0x5) << 1) - (SessionPayload.stateFlag ^ 0x5);
        SessionPayload.opCounter = n6 % 128;
        return k;
    }

    /**
     * Looks only at blobOne, blobTwo and blobFour, so blobThree never enters this tally.
     */
    public int countOptionalBlobs() {
        final int n = SessionPayload.stateFlag + 13;
        final int start = n % 128;
        SessionPayload.opCounter = start;
        int count;
        // The tally starts at 1 when blobOne is set and at 0 otherwise.
        if (this.blobOne == null) {
            count = 0;
        }
        else {
            final int n2 = (start ^ 0x1B) + ((start & 0x1B) << 1);
            SessionPayload.stateFlag = n2 % 128;
            count = 1;
        }
        if (this.blobTwo != null) {
            final int n3 = (start & 0x15) + (start | 0x15);
            SessionPayload.stateFlag = n3 % 128;
            if (n3 % 2 != 0) {
                ++count;
            }
            else {
                count += 211;
                count = ((count - 1) ^ 0xFFFFFF9C) + 288;
            }
        }
        if (this.blobFour != null) {
            final int n4 = SessionPayload.stateFlag + 51;
            SessionPayload.opCounter = n4 % 128;
            ++count;
        }
        final int n5 = SessionPayload.stateFlag + 70 - 1;
        SessionPayload.opCounter = n5 % 128;
        return count;
    }

    // True when only the first two blobs are set.
    public boolean isComplete() {
        // This is opCounter + 0x25, reduced modulo 128 and stored as stateFlag before any null
        // check runs.
        final int n = ((SessionPayload.opCounter | 0x25) << 1) - (SessionPayload.opCounter ^ 0x25);
        int start = n % 128;
        SessionPayload.stateFlag = start;
        if (this.blobOne != null && this.blobTwo != null) {
            final int n2 = start + 101;
            SessionPayload.opCounter = n2 % 128;
            if (this.blobFour == null && this.blobThree == null) {
                start += 10;
                final int n3 = start - 1;
                SessionPayload.opCounter = n3 % 128;
                return true;
            }
        }
        final int n4 = ((SessionPayload.opCounter | 0x3B) << 1) - (SessionPayload.opCounter ^ 0x3B);
        SessionPayload.stateFlag = n4 % 128;
        return false;
    }

    /**
     * Returns the hash that Object gives this instance, based on its identity.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
