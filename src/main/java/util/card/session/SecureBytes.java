package util.card.session;

import com.galtador.welrotec.d1.core.D1CWipeable;

import util.crypto6.ByteUtils;

public final class SecureBytes implements D1CWipeable {
	
	// Counters updated throughout the class; their parity selects branches.
	private static int stateA = 1;
	private static int stateB;
	
    private final byte[] bytes;

    /**
     * Creates a SecureBytes from a byte array.
     *
     */
    public SecureBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Returns the byte array.
     *
     * @return the byte array
     */
    public final byte[] getBytes() {
    	int stateB = SecureBytes.stateB;
    	int n1 = stateB & 0x47;
    	int n2 = (stateB^0x47) + (n1<<1);
    	stateA = (int)(n2%128);
    	int n3 = n2%2;
        byte[] bytes = this.bytes;
        int n4 = (stateB & (0x35)) + (stateB | (0x35));
        stateA = n4 % 128;
        int n5 = n4 % 2;
        return bytes;
    }

    /**
     * Wipes the content of this object.
     */
    @Override
    public final void wipe() {
    	int stateB = SecureBytes.stateB;
    	int n1 = (stateB|(0x32)) << 1;
    	int n2= (n1 - (stateB^(0x32))) - 1;
    	SecureBytes.stateA = (int) (n2%128);
    	int n3 = n2%2;
        ByteUtils.wipe(bytes);
        int stateA = SecureBytes.stateA;
        int n4 = (stateA & ~(0x2b)) | (~stateA & (0x2b));
        n1 = (stateA & (0x2b))<<1;
        n2 = (n4 & n1) + (n4 | n1);
        SecureBytes.stateB = (int) (n2%128);
        int n5 = n2%2;
        if (n5!=0) {
        	((SecureBytes)null).hashCode();
			throw null;
        }
    }
}
