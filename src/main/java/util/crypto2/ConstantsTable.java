package util.crypto2;

/**
 * Masked constants of the device binding and the native challenge (hex strings and names); their data
 * is not part of the sources.
 */
public final class ConstantsTable {

    public static String
    hexSeedA,

    hexSeedB,

    ENCODED_MASK,

    KEY_TABLE;

    public static String[]
    names;
}
