package util.crypto.tables;

public final class CharShuffler {

    public static int pinCount;
    public static int counterM;
    public static final Object lock = new Object();

    /**
     * Returns a permutation of the same length, with every slot filled exactly once. ischar must
     * be 0 or 1 to ever match, and shift counts wrap at 64. For example, with 6 chars and no
     * matching bits, chars 0-1 go to slots 4-5 and chars 2-5 go to slots 0-3.
     */
    public static char[] shuffle(long layout, char[] initialShuffle, int ischar) {
        char[] sb = new char[initialShuffle.length];
        int mid = 0;
        int initialIx = 4;

        /*
         * Chars whose bit in 'layout' equals 'ischar' fill the first four slots,
         * the others fill the slots from index 4 on.
         */
        for (int i = 0; i < initialShuffle.length; i ++) {
            char c = initialShuffle[i];

            /*
             * The bit matches 'ischar' and the first four slots are not full yet,
             * or the slots from index 4 on are used up
             */
            if ((((layout >>> i) & 0x01) == ischar) && mid < 4 || (initialIx >= initialShuffle.length)) {
                sb[mid] = c;
                mid ++;
            } else {
                sb[initialIx] = c;
                initialIx++;
            }
        }
        return sb;
    }
}
