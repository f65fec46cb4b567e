/*
 * Holds a token requestor's id, name, logo URL, logo id and array of PushMethods behind getters
 * and setters. Every accessor also rewrites the static flipState and flipCounter from the current
 * value of one of them, so results depend on the order of earlier calls on any instance. In getId,
 * setName and getLogoId, the parity of the newly computed value decides whether the call completes
 * or throws a NullPointerException by calling superHashCode on a null reference.
 */
package com.galtador.tpcsdk.model;

/**
 * TokenRequestor model class
 */

public class TokenRequestor {
    /**
     * Static, so every instance shares this value and flipCounter. Each accessor stores a new
     * value here after reducing it mod 128, and the next accessor's arithmetic reads it.
     */
    private static int flipState = 0;
    private static int flipCounter = 1;
    private String id;
    private String name;
    private String logoURL;
    private String logoId;
    private PushMethods[] pushMethods;

    public String getId() {
        int state = flipState;
        // (state & 0x53) + (state | 0x53) equals state + 83. From the initial flipState of 0 the
        // sum is 83, which is odd, so the id is returned and flipCounter becomes 83. An even sum
        // throws.
        int sum = (state & 0x53) + (state | 0x53);
        flipCounter = sum % 128;
        if ((sum % 2 == 0 ? 89 : 98) == 89) {
            ((TokenRequestor) null).superHashCode();
            throw null;
        }
        return this.id;
    }

    public void setId(String id) {
        int counter = flipCounter;
        int common = counter & 0x77;
        int diff = (counter | 0x77) & ~common;
        int carry = common << 1;
        // The carry arithmetic reduces to counter + 0x77, so from the initial flipCounter of 1,
        // flipState becomes 120.
        int sum = ((diff | carry) << 1) - (diff ^ carry);
        flipState = sum % 128;
        if (sum % 2 != 0) {}
        this.id = id;
    }

    public String getName() {
        int state = flipState;
        int sum = state + 64 - 1;
        flipCounter = sum % 128;
        int parity = sum % 2;
        String str = this.name;
        int next = (state & 0x2e) + (state | 0x2e) - 1;
        flipCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public void setName(String name) {
        int state = flipState;
        int common = state & 0x17;
        // This equals state | 0x17, so the sum below is state + 23. From flipState 0 it is 23,
        // which is odd, and the setter returns normally.
        int merged = state ^ 0x17 | common;
        int sum = (common & merged) + (merged | common);
        flipCounter = sum % 128;
        int parity = sum % 2 == 0 ? 0 : 1;
        // The name is assigned before the parity test, so on the throwing path the field is
        // already updated.
        this.name = name;
        if (parity != 1) {
            ((TokenRequestor) null).superHashCode();
            throw null;
        }
    }

    public String getLogoURL() {
        int counter = flipCounter;
        int bits = counter & 0x37;
        int sum = ((counter ^ 0x37 | bits) << 1) - (~bits & (counter | 0x37));
        flipState = sum % 128;
        int parity = sum % 2;
        String str = this.logoURL;
        int nextBits = counter & 0x1d;
        int next = nextBits - ~-(-(counter ^ 0x1d | nextBits)) - 1;
        flipState = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public void setLogoURL(String logoURL) {
        int state = flipState;
        int sum = ((state | 0x35) << 1) - (state ^ 0x35);
        int counter = sum % 128;
        flipCounter = counter;
        int parity = sum % 2;
        this.logoURL = logoURL;
        int next = (counter ^ 0x67) + ((counter & 0x67) << 1);
        flipState = next % 128;
        int nextParity = next % 2;
    }

    public String getLogoId() {
        int state = flipState;
        // This equals state + 101. From flipState 0 the sum 101 is odd, so nothing is thrown; the
        // counter then becomes 200 and flipState becomes 72.
        int sum = (state & 0x66) + (state | 0x66) + 0 - 1;
        int counter = sum % 128;
        flipCounter = counter;
        if ((sum % 2 == 0 ? 90 : 57) == 90) {
            ((TokenRequestor) null).superHashCode();
            throw null;
        }
        String str = this.logoId;
        counter += 99;
        flipState = counter % 128;
        int parity = counter % 2;
        return str;
    }

    public void setLogoId(String logoId) {
        int state = flipState;
        int diff = state ^ 0x73;
        int sum = ((state & 0x73 | diff) << 1) - ~-diff - 1;
        int counter = sum % 128;
        flipCounter = counter;
        int parity = sum % 2;
        this.logoId = logoId;
        int common = counter & 0x29;
        int rest = ~common & (counter | 0x29);
        int carry = common << 1;
        int next = ((rest | carry) << 1) - (carry ^ rest);
        flipState = next % 128;
        int nextParity = next % 2;
    }

    public PushMethods[] getPushMethods() {
        int state = flipState;
        int sum = state + 51;
        flipCounter = sum % 128;
        if (sum % 2 == 0) {}
        PushMethods[] pushMethodsArr = this.pushMethods;
        int merged = (state ^ 0x6c) + ((state & 0x6c) << 1);
        // ~merged + 2 * merged is merged - 1, so flipCounter ends at state + 107 reduced mod 128,
        // overwriting the value set above.
        int next = ~merged + ((merged & ~0) << 1);
        flipCounter = next % 128;
        int parity = next % 2;
        return pushMethodsArr;
    }

    public void setPushMethods(PushMethods[] pushMethodsArr) {
        int counter = flipCounter;
        int sum = (counter ^ 0x3d) + ((counter & 0x3d) << 1);
        flipState = sum % 128;
        int parity = sum % 2;
        this.pushMethods = pushMethodsArr;
        // This reduces to counter + 69 and replaces the flipState written from counter + 0x3d.
        // From flipCounter 1 it becomes 70.
        int next = ((counter | 0x46) << 1) - (counter ^ 0x46) + 0 - 1;
        flipState = next % 128;
        int nextParity = next % 2;
    }

    // Invoked on a null reference to raise a NullPointerException
    private int superHashCode() {
        return super.hashCode();
    }
}
