/*
 * Stores a single static boolean, initially false, that setFlag writes and getFlag reads back
 * unchanged; each access also advances the two wrap-around counters.
 */
package util.stringdecode;

@SuppressWarnings("all")
public class StateFlag {

    private StateFlag() {
    }


    private static int savedIndex = 1;
    /**
     * It is static and unsynchronized, so every caller of this class sees the same value.
     */
    private static boolean flag = false;

    // The index/cursor counters only scramble control flow; they carry no data.
    private static int stateCursor;

    public static boolean getFlag() {
        int index = savedIndex;
        // next equals savedIndex + 113; the counter update never affects the returned flag.
        int next = ((index | 113) << 1) - (index ^ 113);
        int wrapped = next % 128;
        stateCursor = wrapped;
        boolean value = flag;
        int after = (wrapped ^ 85) + ((wrapped & 85) << 1);
        savedIndex = after % 128;
        return value;
    }

    public static void setFlag(boolean newValue) {
        int next = stateCursor + 87;
        int wrapped = next % 128;
        savedIndex = wrapped;
        flag = newValue;
        int after = (wrapped ^ 89) + ((wrapped & 89) << 1);
        stateCursor = after % 128;
    }

    static {
        int next = stateCursor + 67;
        savedIndex = next % 128;
        int parity = next % 2;
    }



    private static final String emptyText = "";

}
