/*
 * Stores a string's bytes and four integers as a connection configuration. Through
 * ConnectionConfig, getTimeout returns the first integer and getRetryCount the second, while the
 * third and fourth are reachable only through their own getters. Each getter steps the static
 * counters state and prevState modulo 128.
 */
package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;

public final class Response2 extends MGConnectionConfiguration implements ConnectionConfig {
    private final byte[] rawBytes;
    /**
     * Kept exactly as passed to the constructor; no range is checked, so negative or zero values
     * come back unchanged.
     */
    private final int firstInt, secondInt, thirdInt, fourthInt;
    // Counters stepped by every accessor call.
    private static int prevState;
    private static int state = 1;

    public Response2(String str, int n, int n2, int n3, int n4) {
        this.rawBytes = str.getBytes();
        this.firstInt = n;
        this.secondInt = n2;
        this.thirdInt = n3;
        this.fourthInt = n4;
    }

    public final byte[] getRawBytes() {
        int current = state;
        // Equal to state + 109 by the identity (a ^ b) + ((a & b) << 1) = a + b; from 1 this gives
        // 110.
        int next = (current ^ 0x6d) + ((current & 0x6d) << 1);
        prevState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 1) {
            byte[] copy = this.rawBytes.clone();
            ((Response2) null).superHashCode();
            throw null;
        }
        // Returns a copy so callers cannot alter the stored bytes.
        return this.rawBytes.clone();
    }

    public final int getFirstInt() {
        int current = state;
        int next = (current ^ 0x1b) + ((current & 0x1b) << 1);
        prevState = next % 128;
        if (next % 2 != 0) {}
        return this.firstInt;
    }

    public final int getSecondInt() {
        int current = prevState;
        // Reads prevState, not state: it adds 117, and then the result plus 55 goes back into
        // prevState.
        int next = (current ^ 0x75) + ((current & 0x75) << 1);
        int step = next % 128;
        state = step;
        int parity = next % 2;
        int secondIntRef = this.secondInt;
        int after = (step ^ 0x37) + ((step & 0x37) << 1);
        prevState = after % 128;
        int afterParity = after % 2;
        return secondIntRef;
    }

    public final int getThirdInt() {
        int current = prevState;
        int next = current + 15;
        state = next % 128;
        int parity = next % 2;
        int thirdIntRef = this.thirdInt;
        // Computes prevState + 9 and stores it in state, replacing the prevState + 15 written just
        // before.
        int after = ((current | 9) << 1) - (current ^ 9);
        state = after % 128;
        if ((after % 2 == 0 ? 0 : 1) == 0) {
            ((Response2) null).superHashCode();
            throw null;
        }
        return thirdIntRef;
    }

    public final int getFourthInt() {
        int current = state;
        int next = ((current | 0x6d) << 1) - (current ^ 0x6d);
        int step = next % 128;
        prevState = step;
        if ((next % 2 != 0 ? 66 : 91) != 91) {
            ((Response2) null).superHashCode();
            throw null;
        }
        int fourthIntRef = this.fourthInt;
        // Adds 47 to the already reduced step: for a step of 110, 157 % 128 = 29 becomes the new
        // state.
        step += 47;
        state = step % 128;
        int parity = step % 2;
        return fourthIntRef;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /** The request timeout (the first number given). */
    @Override
    public final int getTimeout() {
        return getFirstInt();
    }

    /** The number of retries (the second number given). */
    @Override
    public final int getRetryCount() {
        return getSecondInt();
    }
}
