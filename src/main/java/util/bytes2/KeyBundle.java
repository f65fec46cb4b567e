/*
 * Keeps twelve byte-array fields behind getter and setter pairs that copy on the way in and out,
 * so a caller's array is not shared with the bundle. Setters replace null or zero-length input
 * with a fresh empty array. The fields start null, so each getter needs its setter to have run
 * first, or clone throws NullPointerException. Every accessor also rewrites the static counters
 * opState and opCounter, which all instances share; outside setKeyTwo and setHeader, their values
 * do not change what is stored or returned.
 */
package util.bytes2;

/**
 * Holds a set of byte arrays. Getters return copies; setters store a copy,
 * or an empty array when given null or an empty array.
 */
public final class KeyBundle extends Packet {
    // Scrambled counters, updated on every access.
    private static int opState = 1;
    /**
     * Both counters stay within 0 to 127, because every update takes a non-negative sum modulo
     * 128. Starting from opState 1, a first getCipher call sets opCounter to 12.
     */
    private static int opCounter = 0;
    /**
     * Each field stays null until its setter runs, and after that it holds a private copy or an
     * empty array.
     */
    private byte[] cipher;
    private byte[] digest;
    private byte[] footer;
    private byte[] header;
    private byte[] keyOne;
    private byte[] keyTwo;
    private byte[] mac2;
    private byte[] nonce2;
    private byte[] payload;
    private byte[] salt;
    private byte[] seed3;
    private byte[] tag2;

    public final byte[] getCipher() {
        int op = opState;
        // (op & 11) + (op | 11) equals op + 11, since AND and OR together count every bit of both
        // operands; from opState 1 this gives 12.
        int sum = (op & 11) + (op | 11);
        opCounter = sum % 128;
        // Both branches clone cipher, so the parity test only picks between identical expressions
        // and the caller always gets a fresh copy.
        return (byte[]) (((sum % 2 != 0) ? 0 : 1) != 0 ? this.cipher.clone() : this.cipher.clone());
    }
    public final void setCipher(byte[] value) {
        int op = opCounter;
        // ((op | 13) << 1) - (op ^ 13) equals op + 13; with opCounter at 12 the sum is 25, so
        // opState becomes 25.
        int sum = ((op | 13) << 1) - (op ^ 13);
        opState = sum % 128;
        // Both arms of the ternary test value == null. The || short-circuits, so value.length is
        // read only for a non-null array.
        if ((((sum % 2 == 0) ? 52 : 68) != 52 ? value == null : value == null) || value.length == 0) {
            this.cipher = new byte[0];
            opState = (op + 8 - 1) % 128;
        } else {
            // Cloning keeps later writes to the caller's array from reaching the bundle.
            this.cipher = value.clone();
        }
        opCounter = (opState + 105) % 128;
    }

    public final byte[] getMac2() {
        int op = opCounter;
        // (op ^ 42) + ((op & 42) << 1) is op + 42, because XOR adds without carries and the
        // shifted AND supplies them; the trailing -1 makes it op + 41.
        opState = (((op ^ 42) + ((op & 42) << 1)) - 1) % 128;
        byte[] bArr = this.mac2.clone();
        int op2 = opCounter;
        opState = (((op2 & 63) + (op2 | 63)) % 128);
        return bArr;
    }
    public final void setMac2(byte[] value) {
        int op = opState;
        opCounter = ((((op | 77) << 1) - (op ^ 77)) % 128);
        // A null value skips both tests and falls through to the empty-array store below.
        if (value != null) {
            op += 107;
            opCounter = op % 128;
            // Either arm checks value.length != 0, so a zero-length array also ends as the empty
            // array.
            if (((op % 2 != 0) ? 59 : 41) != 41 ? value.length != 0 : value.length != 0) {
                this.mac2 = value.clone();
                // Returning here skips the opState update that only the empty path performs.
                return;
            }
        }
        this.mac2 = new byte[0];
        opState = (opCounter + 105) % 128;
    }

    public final byte[] getSeed() {
        int op = opState;
        opCounter = ((op ^ 25) + ((op & 25) << 1)) % 128;
        byte[] bArr = this.seed3.clone();
        int op2 = opCounter;
        opState = (((((op2 | 51) << 1) - (op2 ^ 51)) % 128));
        return bArr;
    }
    public final void setSeed(byte[] value) {
        int op = opState;
        int sum = op + 71;
        opCounter = sum % 128;
        // Both ternary arms are the same null check, and && ensures length is read only when value
        // is non-null.
        if ((((sum % 2 != 0) ? 56 : 41) != 56 ? value != null : value != null) && value.length != 0) {
            this.seed3 = value.clone();
            opState = (opCounter + 45) % 128;
        } else {
            this.seed3 = new byte[0];
            // The empty path sets opCounter to the saved op + 73, but the final update below
            // overwrites it either way.
            opCounter = (((((op | 73) << 1) - (op ^ 73)) % 128));
        }
        int op2 = opState;
        opCounter = ((op2 & 75) + (op2 | 75)) % 128;
    }

    public final byte[] getSalt() {
        int op = opCounter;
        int sum = ((op | 101) << 1) - (op ^ 101);
        opState = sum % 128;
        // Both arms clone salt, so the sum's parity has no effect on the returned copy.
        byte[] bArr = (byte[]) (((sum % 2 == 0) ? 11 : 85) != 11 ? this.salt.clone() : this.salt.clone());
        int op2 = opState;
        opCounter = (((op2 & 89) + (op2 | 89)) % 128);
        return bArr;
    }
    public final void setSalt(byte[] value) {
        int op = opCounter;
        // next is opCounter + 61 modulo 128 and is kept for the empty path further down.
        int next = ((op ^ 61) + ((op & 61) << 1)) % 128;
        opState = next;
        if (value != null) {
            opCounter = ((next & 33) + (next | 33)) % 128;
            if (value.length != 0) {
                this.salt = value.clone();
                return;
            }
        }
        this.salt = new byte[0];
        // next still equals opState, so opCounter becomes opState + 91 modulo 128.
        next += 91;
        opCounter = next % 128;
    }

    public final byte[] getPayload() {
        int op = opCounter;
        int sum = ((op | 27) << 1) - (op ^ 27);
        opState = sum % 128;
        byte[] bArr = (byte[]) (((sum % 2 == 0) ? 0 : 1) != 0 ? this.payload.clone() : this.payload.clone());
        int op2 = opState;
        opCounter = (((((op2 | 63) << 1) - (op2 ^ 63)) % 128));
        return bArr;
    }
    public final void setPayload(byte[] value) {
        int op = opState;
        int sum = ((op | 125) << 1) - (op ^ 125);
        int next = sum % 128;
        opCounter = next;
        // value.length is reached only when value is non-null, because || stops at the first true
        // operand.
        if ((((sum % 2 != 0) ? 0 : 1) != 1 ? value == null : value == null) || value.length == 0) {
            this.payload = new byte[0];
            next += 79;
            opState = next % 128;
            // A non-empty value skips this block and only stores its clone; opState keeps the
            // value set at entry.
            return;
        }
        this.payload = value.clone();
    }

    public final byte[] getKeyOne() {
        int op = opCounter;
        int sum = ((op | 117) << 1) - (op ^ 117);
        opState = sum % 128;
        byte[] bArr = (byte[]) (((sum % 2 == 0) ? 0 : 1) != 1 ? this.keyOne.clone() : this.keyOne.clone());
        int op2 = opCounter;
        opState = (((((op2 | 11) << 1) - (op2 ^ 11)) % 128));
        return bArr;
    }
    public final void setKeyOne(byte[] value) {
        int op = opState;
        int sum = (op ^ 115) + ((op & 115) << 1);
        int next = sum % 128;
        opCounter = next;
        // Both ternary arms are the same null check, so parity does not affect which path runs.
        if (((sum % 2 != 0) ? 0 : 1) != 0 ? value != null : value != null) {
            opState = ((next ^ 41) + ((next & 41) << 1)) % 128;
            if (value.length != 0) {
                this.keyOne = value.clone();
                int op2 = opCounter;
                opState = ((op2 ^ 51) + ((op2 & 51) << 1)) % 128;
                return;
            }
        }
        this.keyOne = new byte[0];
        // Adding 56 and subtracting 1 gives opState = opCounter + 55 modulo 128 on the empty path.
        next += 56;
        opState = (next - 1) % 128;
    }

    public final byte[] getKeyTwo() {
        int op = opState;
        opCounter = ((op ^ 45) + ((op & 45) << 1)) % 128;
        // The copy is taken between the two counter writes, and those writes do not touch keyTwo.
        byte[] bArr = this.keyTwo.clone();
        int op2 = opState;
        opCounter = ((op2 & 125) + (op2 | 125)) % 128;
        return bArr;
    }
    public final void setKeyTwo(byte[] value) {
        int op = opCounter;
        opState = ((op ^ 57) + ((op & 57) << 1)) % 128;
        if (value != null) {
            int sum = ((op | 99) << 1) - (op ^ 99);
            opState = sum % 128;
            if (sum % 2 == 0) {
                int length = value.length;
                ((KeyBundle) null).superHashCode();
                throw null;
            }
            if (value.length != 0) {
                this.keyTwo = value.clone();
                int op2 = opCounter;
                // op is reused to carry the next opState, opCounter + 69, so the shared write
                // below handles the stored, empty and null paths alike.
                op = (op2 ^ 69) + ((op2 & 69) << 1);
            } else {
                this.keyTwo = new byte[0];
                op += 101;
            }
        } else {
            this.keyTwo = new byte[0];
            op += 101;
        }
        // op is reduced here, whichever branch set it.
        opState = op % 128;
        int op3 = opState;
        opCounter = ((op3 ^ 67) + ((op3 & 67) << 1)) % 128;
    }

    public final byte[] getFooter() {
        int op = opState;
        int sum = ((op | 35) << 1) - (op ^ 35);
        opCounter = sum % 128;
        return (byte[]) (((sum % 2 == 0) ? 0 : 1) != 0 ? this.footer.clone() : this.footer.clone());
    }
    public final void setFooter(byte[] value) {
        int op = opCounter;
        opState = (((op & 111) + (op | 111)) % 128);
        if (value != null) {
            // op + 68 - 1 is op + 67; for opCounter 10 this sets opState to 77.
            int sum = op + 68 - 1;
            opState = sum % 128;
            // Both arms test value.length != 0, so only non-empty input is cloned.
            if (((sum % 2 == 0) ? 7 : 30) != 30 ? value.length != 0 : value.length != 0) {
                this.footer = value.clone();
                int op2 = opCounter;
                opState = ((op2 & 27) + (op2 | 27)) % 128;
                return;
            }
        }
        this.footer = new byte[0];
        op += 95;
        opState = op % 128;
    }

    public final byte[] getTag2() {
        // opCounter becomes opState + 15 modulo 128; from opState 1 this is 16.
        int op = opState + 16 - 1;
        opCounter = op % 128;
        byte[] bArr = this.tag2.clone();
        opState = (opCounter + 113) % 128;
        return bArr;
    }
    public final void setTag2(byte[] value) {
        int op = opCounter;
        opState = ((((op | 111) << 1) - (op ^ 111)) % 128);
        if (value != null) {
            int sum = (op ^ 85) + ((op & 85) << 1);
            opState = sum % 128;
            // Both arms test the length, so the 1/0 selector does not change which array is
            // stored.
            if (((sum % 2 == 0) ? 1 : 0) != 1 ? value.length != 0 : value.length != 0) {
                this.tag2 = value.clone();
            } else {
                this.tag2 = new byte[0];
            }
        } else {
            this.tag2 = new byte[0];
        }
        // This runs after every branch, so opCounter ends as opState + 11 whether the value was
        // stored or emptied.
        opCounter = (opState + 11) % 128;
    }

    public final byte[] getNonce2() {
        int op = opCounter;
        opState = (((op & 25) + (op | 25)) % 128);
        byte[] bArr = this.nonce2.clone();
        int op2 = opState;
        opCounter = ((((op2 | 83) << 1) - (op2 ^ 83)) % 128);
        return bArr;
    }
    public final void setNonce2(byte[] value) {
        int op = opState;
        int sum = op + 43;
        opCounter = sum % 128;
        // Non-null, non-empty input is cloned and returns early, leaving opCounter at opState +
        // 43.
        if ((((sum % 2 != 0) ? 47 : 78) != 78 ? value != null : value != null) && value.length != 0) {
            this.nonce2 = value.clone();
            return;
        }
        this.nonce2 = new byte[0];
        op += 95;
        opCounter = op % 128;
    }

    public final byte[] getDigest() {
        int op = opState;
        int sum = (op ^ 15) + ((op & 15) << 1);
        opCounter = sum % 128;
        byte[] bArr = (byte[]) (((sum % 2 != 0) ? 0 : 1) != 0 ? this.digest.clone() : this.digest.clone());
        opState = (opCounter + 106 - 1) % 128;
        return bArr;
    }
    public final void setDigest(byte[] value) {
        int op = opState;
        int sum = (op & 107) + (op | 107);
        opCounter = sum % 128;
        boolean z = sum % 2 != 0;
        // Both arms are the same null check, so the parity stored in z does not choose the path.
        if (z ? value != null : value != null) {
            int sum2 = (op & 87) + (op | 87);
            opCounter = sum2 % 128;
            if ((sum2 % 2 != 0) ? value.length != 0 : value.length != 0) {
                this.digest = value.clone();
            } else {
                this.digest = new byte[0];
            }
        } else {
            this.digest = new byte[0];
        }
        // This is reached from all three paths and sets opState to opCounter + 91 modulo 128.
        opState = (opCounter + 91) % 128;
    }

    public final byte[] getHeader() {
        int op = opState;
        opCounter = (((op ^ 117) + ((op & 117) << 1)) % 128);
        byte[] bArr = this.header.clone();
        // opCounter is overwritten with opState + 3, which discards the value computed above.
        opCounter = (opState + 4 - 1) % 128;
        return bArr;
    }
    public final void setHeader(byte[] value) {
        int op = opCounter;
        opState = (op + 75) % 128;
        // The 91/88 selector only restates value != null.
        if ((value != null ? 91 : 88) != 88) {
            op += 11;
            opState = op % 128;
            if (op % 2 == 0) {
                int length = value.length;
                ((KeyBundle) null).superHashCode();
                throw null;
            }
            // A zero-length array is stored as a fresh empty array rather than a clone.
            if (value.length != 0) {
                this.header = value.clone();
            } else {
                this.header = new byte[0];
            }
        } else {
            this.header = new byte[0];
        }
        int op2 = opState;
        opCounter = ((((op2 | 57) << 1) - (op2 ^ 57)) % 128);
    }

    /**
     * Returns the hash code from the superclass implementation.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
