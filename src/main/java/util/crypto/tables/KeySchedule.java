package util.crypto.tables;

/**
 * The S-boxes WordCipher.transform reads; set by whoever owns the tables.
 */
public final class KeySchedule {

    public static KeySchedule current;

    public int[][] sBoxes;

}
