/*
 * Lazily created singleton that holds one KeyProvider. getStatus forwards to that provider, or
 * returns -91 while no provider has been stored through setHandler. flowSeed and flowState are
 * stepped modulo 128 around each call.
 */
package util.h.xy.gateway;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

public final class MobileGatewayManager2 {

    private static int flowSeed;

    private static MobileGatewayManager2 instance;

    private static final String TAG;

    private static int flowState;

    private KeyProvider handler;

    static {
        int bv;
        flowState = 1;
        TAG = "MobileGatewayManager";
        // ((a|b)<<1)-(a^b) equals a+b, so bv is 0+5 = 5. The same form adds 27, 79, 5 and 99 in
        // the methods below.
        bv = ((0 | 5) << 1) - (0 ^ 5);
        flowState = bv % 128;
        int i = (bv % 2);
    }

    public static MobileGatewayManager2 getInstance() {
        int i = flowSeed + 33;
        flowState = i % 128;
        if ((i % 2) == 0) {
            ((MobileGatewayManager2) null).baseHashCode();
            throw null;
        }
        // The instance is created on first use and reused afterwards, so every later call returns
        // the same object.
        if (instance == null) {
            instance = new MobileGatewayManager2();
        }
        MobileGatewayManager2 mobileGatewayManager = instance;
        int seed = flowSeed;
        int next = ((seed | 27) << 1) - (seed ^ 27);
        flowState = next % 128;
        int parity = next % 2;
        return mobileGatewayManager;
    }

    public final void setHandler(KeyProvider keyProvider) {
        boolean z = false;
        int i = flowState + 104 - 1;
        flowSeed = i % 128;
        if (!((i % 2) == 0)) {
            getInstance();
            ((MobileGatewayManager2) null).baseHashCode();
            throw null;
        }
        // z is true only if getInstance yields null, which cannot happen once getInstance has
        // assigned instance. The handler is therefore stored, and passing null clears it.
        if (getInstance() == null) {
            z = true;
        }
        if (((z ? 1 : 0) ^ 1) != 0) {
            handler = keyProvider;
            int j = flowState + 24 - 1;
            flowSeed = j % 128;
            int parity = j % 2;
        }
        int seed = flowSeed;
        int next = ((seed | 79) << 1) - (seed ^ 79);
        flowState = next % 128;
        int parity = next % 2;
    }

    public final byte getStatus() throws InternalComponentException {
        int seed = flowSeed;
        int next = ((seed | 5) << 1) - (seed ^ 5);
        flowState = next % 128;
        int parity = next % 2;
        KeyProvider keyProvider = handler;
        if (keyProvider == null) {
            // -91 (byte 0xA5) is returned when no handler is set, and callers see it in place of a
            // provider status.
            return (byte) -91;
        }
        seed += 21;
        flowState = seed % 128;
        int parity2 = seed % 2;
        byte status = keyProvider.getStatus();
        int state = flowState;
        int after = ((state | 99) << 1) - (state ^ 99);
        flowSeed = after % 128;
        int parity3 = after % 2;
        return status;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
