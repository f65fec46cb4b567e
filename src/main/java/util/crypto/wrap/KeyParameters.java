package util.crypto.wrap;

import util.crypto.codec.Guards;
import util.codec5.Bytes;

/**
 * Create new key parameters object
 *
 *
 */
public final class KeyParameters implements util.crypto.core.KeyMaterial
{

    /**
     * Instantiate new key parameters object given at minimum a key. An optional salt and IV value can also be
     * specified.
     *
     * @param key   Key bytes (must not be null)
     * @param iv    IV bytes (can be null)
     * @param salt  Salt bytes (can be null)
     */
    public static KeyParameters create(final byte[] key, final byte[] iv, final byte[] salt)
    {
        return new KeyParameters(key, iv, salt, -1, false);
    }

    public static KeyParameters valueOf(final byte[] key, final byte[] iv, final byte[] salt)
    {
        return create(key, iv, salt);
    }

    /*
     * local constructor; the offset and flag arguments are not used
     */
    private KeyParameters(final byte[] key, final byte[] nonce, final byte[] salt, final int offset, final boolean flag)
    {
        super();

        if (key == null)
        {
            throw new IllegalArgumentException(
                    decodeString(false,"", new int[0]).intern()
            );
        }
        this.key = Bytes.copy(key);
        this.salt = salt == null ? new byte[0] : Bytes.copy(salt);
        this.offset = -1;
        this.nonce = nonce == null ? new byte[0] : Bytes.copy(nonce);
        this.flag = false;
    }

    /*
     * Decodes a string from the character table
     */
    private static String decodeString(boolean deobfuscate, String input, int[] xor)
    {
        try
        {
            byte[] encryptedCharsToBytesArray = input != null ? input.getBytes(
                    "ISO-8859-1") : null;
            char[] decodedCharArray;
            synchronized (Guards.lock)
            {
                int xor0 = xor[0];
                int xor1 = xor[1];
                int xor2 = xor[2];
                int xor3 = xor[3];
                char[] tempString = table;
                char[] outputCharsArray = new char[xor1];
                System.arraycopy(tempString, xor0, outputCharsArray, '\u0000', xor1);
                if (encryptedCharsToBytesArray != null)
                {
                    tempString = outputCharsArray;
                    outputCharsArray = new char[xor1];
                    char previousChar = '\u0000';
                    for (Guards.position = '\u0000'; Guards.position < xor1; Guards.position++)
                    {
                        byte decryptFlag = encryptedCharsToBytesArray[Guards.position];
                        outputCharsArray[Guards.position] = (char) (decryptFlag != 1 ?
                                (tempString[Guards.position] << 1) - previousChar :
                                (tempString[Guards.position] << 1) + 1 - previousChar);
                        previousChar = outputCharsArray[Guards.position];
                    }
                }

                if (xor3 > 0)
                {
                    tempString = outputCharsArray;
                    outputCharsArray = new char[xor1];
                    System.arraycopy(tempString, '\u0000', outputCharsArray, '\u0000', xor1);
                    System.arraycopy(outputCharsArray, '\u0000', tempString, xor1 - xor3, xor3);
                    System.arraycopy(outputCharsArray, xor3, tempString, '\u0000', xor1 - xor3);
                    outputCharsArray = tempString;
                }
                if (deobfuscate)
                {
                    for (tempString = outputCharsArray,
                         outputCharsArray = new char[xor1],
                         Guards.position = '\u0000';
                         Guards.position < xor1; Guards.position++)
                        outputCharsArray[Guards.position] = tempString[xor1 - Guards.position - 1];
                }
                if (xor2 > 0)
                {
                    for (Guards.position = '\u0000'; Guards.position < xor1; Guards.position++)
                    {
                        char[] array = outputCharsArray;
                        int index = Guards.position;
                        (array[index]) -= xor[2];
                    }
                }
                decodedCharArray = outputCharsArray;
            }
            return new String(decodedCharArray);
        } catch (Throwable t)
        {
            throw KeyParameters.<RuntimeException>rethrow(t);
        }
    }

    /*
     * rethrows any throwable unchanged, without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /*
     * create local fields
     */
    private final byte[] key;
    private final byte[] nonce;
    private final byte[] salt;
    private final int offset;
    private final boolean flag;


    private static char[] table = new char[0];

    /**
     * Return copy of salt bytes.
     *
     * @return Salt bytes
     */
    public final byte[] getSalt()
    {
        return Bytes.copy(this.salt);
    }

    /**
     * Return the nonce bytes.
     *
     * @return nonce bytes
     */
    public final byte[] getNonce()
    {
        return this.nonce;
    }

    /**
     * Return the flag value.
     *
     * @return flag
     */
    public final boolean isFlag()
    {
        return this.flag;
    }

    /**
     * Return the key value set during instantiation.
     *
     * @return byte[] key value
     */
    public final byte[] getKey()
    {
        return this.key;
    }

    /**
     * Return the offset value.
     *
     * @return offset
     */
    public final int getOffset()
    {
        return this.offset;
    }
}
