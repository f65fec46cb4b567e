/*
 * Reports a check as valid when the AuthMethodType given at construction has a non-empty string
 * form. Both methods also step the static phase and state counters, and the parity of those
 * counters selects between branches.
 */
package util.card6;

import util.card.common.StringChecks;
import util.card.session.AuthMethodType;

public final class LocationChecker implements VirtualCardCheck {
    private static int phase = 1;
    private static int state;
    private final AuthMethodType authMethod;

    LocationChecker(AuthMethodType authMethod) {
        this.authMethod = authMethod;
    }

    public final AuthMethodType getAuthMethod() {
        int next = state + 69;
        int nextPhase = next % 128;
        phase = nextPhase;
        // With state 0, next is 69, which is odd, so the return path runs. state then becomes (69
        // + 119) % 128 = 60, since (a & b) + (a | b) equals a + b.
        if ((next % 2 == 0 ? 14 : 7) != 7) {
            // Fails with a NullPointerException
            ((LocationChecker) null).superHashCode();
            throw null;
        }
        AuthMethodType authMethod = this.authMethod;
        int mixed = (nextPhase & 0x77) + (nextPhase | 0x77);
        state = mixed % 128;
        int parity = mixed % 2;
        return authMethod;
    }

    @Override
    public final boolean isValid() {
        int next = LocationChecker.phase + 101;
        LocationChecker.state = next % 128;
        int parity = next % 2;
        int zero = 0;
        int one = 1;
        // Both arms of the parity test ask the same question: whether authMethod.toString() is
        // empty according to StringChecks. An empty string leads to the false path, and a null
        // authMethod throws NullPointerException here.
        if ((parity != 0 ? 1 : 0) != 1 ? (!StringChecks.isEmpty(authMethod.toString()) ? 0 : 1) != 0
                : (!StringChecks.isEmpty(authMethod.toString()) ? 19 : 54) != 19) {
            int currentState = LocationChecker.state;
            int common = currentState & 0x61;
            int mixed = ((currentState | 0x61) & ~common) - ~(common << 1) - 1;
            LocationChecker.phase = mixed % 128;
            if ((mixed % 2 != 0 ? 0 : one) != 0) {
                ((LocationChecker) null).superHashCode();
                throw null;
            }
            return false;
        }
        int currentPhase = LocationChecker.phase;
        int common = currentPhase & 0xf;
        int combined = currentPhase ^ 0xf | common;
        // mixed equals phase + 15; with phase 1 it is 16, which is even, so true is returned.
        int mixed = (common ^ combined) + ((combined & common) << 1);
        LocationChecker.state = mixed % 128;
        if ((mixed % 2 == 0 ? 1 : zero) != 1) {
            ((LocationChecker) null).superHashCode();
            throw null;
        }
        return true;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
