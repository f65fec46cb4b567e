/*
 * Builds a lookup table from EnrollmentPhase ordinals to case numbers, IN_PROGRESS to 1 and
 * COMPLETED to 2, with every other phase left at 0. A NoSuchFieldError for either constant is
 * caught, which leaves its slot at 0 and skips that block's counter update.
 */
package util.provisioning2;

import util.enrollment.EnrollmentPhase;

final class SecureEnrollmentManager$9 {
    static final int[] $SwitchMap$util$enrollment$EnrollmentPhase;
    // Control-flow counters
    private static int mirror;
    private static int counter;

    static {
        counter = 1;
        $SwitchMap$util$enrollment$EnrollmentPhase = new int[EnrollmentPhase.values().length];
        inProgress: {
            try {
                $SwitchMap$util$enrollment$EnrollmentPhase[EnrollmentPhase.IN_PROGRESS.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break inProgress;
            }
            int value = counter + 46 - 1;
            mirror = value % 128;
            int parity = value % 2;
        }
        completed: {
            try {
                $SwitchMap$util$enrollment$EnrollmentPhase[EnrollmentPhase.COMPLETED.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break completed;
            }
            int value = mirror;
            // (v ^ 0x1d) + ((v & 0x1d) << 1) equals v + 0x1d; tracing from counter 1 gives mirror
            // 46, then counter 75, then mirror 122.
            int next = (value ^ 0x1d) + ((value & 0x1d) << 1);
            counter = next % 128;
            int parity = next % 2;
        }
        int value = counter;
        int next = (value ^ 0x2f) + ((value & 0x2f) << 1);
        mirror = next % 128;
        // On that trace 122 is even, so the choice is 60 and the block is skipped.
        if ((next % 2 != 0 ? 20 : 60) != 60) {
            ((SecureEnrollmentManager$9) null).super$hashCode();
            throw null;
        }
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
