/*
 * Builds a lookup table from PaymentExperience ordinals to the case numbers 1, 2 and 3 for three
 * constants, leaving every other slot at 0. Each store sits in its own try block, so a constant
 * missing at run time leaves only its slot at 0 instead of failing class initialization.
 */
package com.welrotec.mfs.mwsdk.payment.experience;

final class PaymentExperienceSettings$3 {
    private static int flowSeed;
    static final int[] $SwitchMap$com$welrotec$mfs$mwsdk$payment$experience$PaymentExperience;
    private static int flowState;

    static {
        flowState = 1;
        $SwitchMap$com$welrotec$mfs$mwsdk$payment$experience$PaymentExperience = new int[PaymentExperience.values().length];
        try {
            $SwitchMap$com$welrotec$mfs$mwsdk$payment$experience$PaymentExperience[PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welrotec$mfs$mwsdk$payment$experience$PaymentExperience[PaymentExperience.TWO_TAP_ALWAYS.ordinal()] = 2;
            int step = flowSeed + 63;
            flowState = step % 128;
            int parity = step % 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$welrotec$mfs$mwsdk$payment$experience$PaymentExperience[PaymentExperience.ONE_TAP_ENABLED.ordinal()] = 3;
            int step = flowSeed + 53;
            flowState = step % 128;
            int parity = step % 2;
        } catch (NoSuchFieldError e3) {
        }
        int seed = flowSeed;
        // The expression equals seed + 7. flowSeed is never assigned, so it is 0 and step is 7,
        // which is odd, so the ternary yields 38 and the branch is skipped.
        int step = ((seed | 7) << 1) - (seed ^ 7);
        flowState = step % 128;
        if ((step % 2 == 0 ? 97 : 38) == 97) {
            ((PaymentExperienceSettings$3) null).superHashCode();
            throw null;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
