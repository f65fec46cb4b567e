/*
 * Holds a person's name, country code, administrative area, locality, two address lines, postal
 * code and phone number behind getters and setters. Each accessor also recomputes the static
 * flipState and flipCounter from one of them, so they are shared by all instances and change with
 * the order of calls. In getName, getAddress2, setAddress1, setAddress2 and setCountryCode, the
 * parity of the new value decides between completing and throwing a NullPointerException through
 * superHashCode on a null reference. The three setters among these assign their field before that
 * test.
 */
package com.galtador.tpcsdk.model;

/**
 * UserDetails model class
 */

public class UserDetails {
    /**
     * Static, so every instance shares this value and flipCounter. Accessors read one of the two
     * and write the other, so results depend on earlier calls on any UserDetails.
     */
    private static int flipState = 0;
    private static int flipCounter = 1;
    private String name;
    private String countryCode;
    private String administrativeArea;  // e.g. State
    private String locality;            // e.g. City
    private String address1;
    private String address2;
    private String postalCode;
    private String phoneNumber;

    public String getName() {
        int counter = flipCounter;
        int sum = ((counter | 0x30) << 1) - (counter ^ 0x30) - 1;
        flipState = sum % 128;
        int parity = sum % 2;
        String str = this.name;
        // next is counter + 35, and the call throws when next is odd. From the initial flipCounter
        // of 1, next is 36, so the name is returned and flipState becomes 36.
        int next = counter + 36 - 0 - 1;
        flipState = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 0) {
            ((UserDetails) null).superHashCode();
            throw null;
        }
        return str;
    }

    public void setName(String name) {
        int counter = flipCounter;
        int sum = (counter ^ 0x5d) + ((counter & 0x5d) << 1);
        flipState = sum % 128;
        int parity = sum % 2;
        this.name = name;
        int next = counter + 4 - 1;
        flipState = next % 128;
        int nextParity = next % 2;
    }

    public String getCountryCode() {
        int state = flipState;
        int sum = (state ^ 0x20) + ((state & 0x20) << 1);
        // (sum | -1) << 1 is -2 and ~sum is -sum - 1, so this is sum - 1, that is, state + 31.
        int shifted = ((sum | 0xffffffff) << 1) - ~sum;
        flipCounter = shifted % 128;
        int parity = shifted % 2;
        String str = this.countryCode;
        int bits = state & 0x79;
        int doubled = (state ^ 0x79 | bits) << 1;
        int negated = -((state | 0x79) & ~bits);
        // doubled + negated is 2(a | b) - (a ^ b), which equals a + b, giving state + 121. From
        // flipState 0, flipCounter ends at 121.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flipCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public String getAdministrativeArea() {
        int counter = flipCounter;
        int bits = counter & 0x59;
        int sum = bits + (counter ^ 0x59 | bits);
        flipState = sum % 128;
        int parity = sum % 2;
        String str = this.administrativeArea;
        // ~-x equals x - 1, so the whole expression reduces to counter + 83.
        int next = ((counter ^ 0x53 | counter & 0x53) << 1) - ~-(~counter & 0x53 | counter & ~0x53) - 1;
        flipState = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public String getLocality() {
        int counter = flipCounter;
        int doubled = (counter ^ 0x17 | counter & 0x17) << 1;
        int negated = -(~counter & 0x17 | counter & ~0x17);
        int sum = ((doubled | negated) << 1) - (negated ^ doubled);
        flipState = sum % 128;
        // The sum is counter + 23, and neither parity changes the result; the locality is always
        // returned.
        if (sum % 2 != 0) {}
        return this.locality;
    }

    public String getAddress1() {
        int counter = flipCounter;
        int bits = counter & 0x6b;
        int merged = counter | 0x6b;
        int sum = (bits ^ merged) + ((merged & bits) << 1);
        int state = sum % 128;
        flipState = state;
        int parity = sum % 2;
        String str = this.address1;
        int next = (state & 0x13) + (state | 0x13);
        flipCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public String getAddress2() {
        int state = flipState;
        int bits = state & 0x77;
        int sum = bits + (state ^ 0x77 | bits);
        flipCounter = sum % 128;
        // The sum is state + 119, and an even sum throws. From flipState 0 it is 119, so address2
        // is returned.
        if ((sum % 2 == 0 ? 3 : 97) == 3) {
            ((UserDetails) null).superHashCode();
            throw null;
        }
        return this.address2;
    }

    public String getPostalCode() {
        int state = flipState;
        int bits = state & 0x23;
        // bits - ~x - 1 equals bits + x, so the sum is state + 35.
        int sum = bits - ~(state ^ 0x23 | bits) - 1;
        int counter = sum % 128;
        flipCounter = counter;
        if (sum % 2 == 0) {}
        String str = this.postalCode;
        int doubled = (counter ^ 0x67 | counter & 0x67) << 1;
        int negated = -(~counter & 0x67 | counter & ~0x67);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flipState = next % 128;
        int parity = next % 2;
        return str;
    }

    public String getPhoneNumber() {
        int state = flipState;
        int bits = state & 0xf;
        int merged = -(-(state ^ 0xf | bits));
        int sum = (bits ^ merged) + ((bits & merged) << 1);
        flipCounter = sum % 128;
        int parity = sum % 2;
        String str = this.phoneNumber;
        int doubled = (state ^ 9 | state & 9) << 1;
        int negated = -(~state & 9 | state & ~9);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flipCounter = next % 128;
        int nextParity = next % 2;
        return str;
    }

    public void setAddress1(String address1) {
        int state = flipState;
        int sum = (state & 0x47) + (state | 0x47);
        flipCounter = sum % 128;
        int parity = sum % 2;
        this.address1 = address1;
        int doubled = (state ^ 0x15 | state & 0x15) << 1;
        int negated = -(~state & 0x15 | state & ~0x15);
        int next = (doubled & negated) + (doubled | negated);
        flipCounter = next % 128;
        // next is state + 21. Even values throw after address1 has already been stored; from
        // flipState 0 it is 21 and the setter returns.
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            ((UserDetails) null).superHashCode();
            throw null;
        }
    }

    public void setAddress2(String address2) {
        int state = flipState;
        int bits = state & 9;
        // This reduces to state + 9. The parity is 1 for an even sum, which throws after address2
        // is assigned.
        int sum = ((state | 9) & ~bits) - ~(bits << 1) - 1;
        flipCounter = sum % 128;
        int parity = sum % 2 != 0 ? 0 : 1;
        this.address2 = address2;
        if (parity != 0) {
            ((UserDetails) null).superHashCode();
            throw null;
        }
    }

    public void setCountryCode(String countryCode) {
        int counter = flipCounter;
        int bits = counter & 0x13;
        int merged = counter ^ 0x13 | bits;
        int sum = (bits ^ merged) + ((merged & bits) << 1);
        flipState = sum % 128;
        // The sum is counter + 19. Here an odd sum picks 87 and throws, so from flipCounter 1 the
        // sum is 20 and the call passes.
        int marker = sum % 2 != 0 ? 87 : 53;
        this.countryCode = countryCode;
        if (marker != 53) {
            ((UserDetails) null).superHashCode();
            throw null;
        }
    }

    public void setLocality(String locality) {
        int state = flipState;
        int diff = state & ~0x67 | ~state & 0x67;
        int carry = -(-((state & 0x67) << 1));
        // This reduces to state + 103. The second step below overwrites flipCounter with state +
        // 21.
        int sum = (diff ^ carry) + ((diff & carry) << 1);
        flipCounter = sum % 128;
        int parity = sum % 2;
        this.locality = locality;
        int nextDiff = state & ~0x15 | ~state & 0x15;
        int nextCarry = (state & 0x15) << 1;
        int next = (nextDiff & nextCarry) + (nextDiff | nextCarry);
        flipCounter = next % 128;
        int nextParity = next % 2;
    }

    public void setAdministrativeArea(String administrativeArea) {
        int counter = flipCounter;
        int bits = counter & 0xd;
        int merged = counter ^ 0xd | bits;
        // This reduces to counter + 13. The empty branch leaves the assignment unconditional.
        int sum = (bits ^ merged) + ((merged & bits) << 1);
        flipState = sum % 128;
        if (sum % 2 != 0) {}
        this.administrativeArea = administrativeArea;
    }

    public void setPhoneNumber(String phoneNumber) {
        int state = flipState;
        int diff = state & ~0x3d | ~state & 0x3d;
        int carry = (state & 0x3d) << 1;
        int sum = ((diff | carry) << 1) - (diff ^ carry);
        flipCounter = sum % 128;
        int parity = sum % 2;
        this.phoneNumber = phoneNumber;
        int merged = (state & 0x30) + (state | 0x30);
        // (merged | -1) << 1 minus ~merged is merged - 1, so flipCounter ends at state + 47.
        int next = ((merged | 0xffffffff) << 1) - ~merged;
        flipCounter = next % 128;
        int nextParity = next % 2;
    }

    public void setPostalCode(String postalCode) {
        int state = flipState;
        int sum = (state ^ 0x13) + ((state & 0x13) << 1);
        flipCounter = sum % 128;
        if (sum % 2 == 0) {}
        this.postalCode = postalCode;
        // Only the local copy is advanced and flipState is not changed, so flipCounter becomes the
        // original state + 35.
        state += 36;
        int next = state - 1;
        flipCounter = next % 128;
        int parity = next % 2;
    }

    // Invoked on a null reference to raise a NullPointerException
    private int superHashCode() {
        return super.hashCode();
    }
}
