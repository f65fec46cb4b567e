/*
 * Runs as a task that logs a decoded tag and message and then passes the object returned by
 * ProvisioningHandler.access$4300(outer) to the listener's onSuccess. decodeLabel first runs the
 * text through StringDecoder.transform with seedB, then unmixes the result in place. It holds
 * StringDecoder.lock throughout, since the loop index and previous value are static fields of
 * StringDecoder.
 */
package util.provisioning2;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

import util.crypto4.StringDecoder;
import util.log.NativeLogger;

final class AuthStateSuccessTask implements Runnable
{
	final ProvisioningHandler outer;
	final AuthenticationStateListener listener;
    private static int readB = 0;
    private static long seedB = -7105025497881645813L;
    private static int readA = 1;
    AuthStateSuccessTask(final ProvisioningHandler outer, final AuthenticationStateListener listener)
    {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
	public void run()
    {
        int i = readA + 35;
        readB = i % 128;
        int parity = i % 2;
        ProvisioningHandler.access$3900();
        String result = decodeLabel("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1).intern();
        String result2 = decodeLabel("", 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        NativeLogger.debug(result, result2);
        listener.onSuccess(ProvisioningHandler.access$4300(outer));
        int i2 = readB + 101;
        readA = i2 % 128;
        if ((i2 % 2 == 0 ? 43 : 64) != 64) {
            // Deliberately fails with a NullPointerException on this branch.
            ((AuthStateSuccessTask) null).superHashCode();
            throw null;
        }
    }

	/**
	 * The first four characters of the transformed array act as a key, so the array needs at least
	 * four characters. Each later character at index n is xored with the key character at n % 4
	 * and with the low 16 bits of seedB * (n - 4). The key is then dropped from the result. For n
	 * = 5, the mask is chars[1] xored with (char) seedB.
	 */
	private static String decodeLabel(String text, int seed){
        char[] chars;
        if(text != null) {
            chars = text.toCharArray();
        } else {
            chars = (char[]) null;
        }

        synchronized(StringDecoder.lock) {
            chars = StringDecoder.transform(seedB, chars, seed);
            StringDecoder.index = 4;

            while(StringDecoder.index < chars.length) {
                StringDecoder.prev = StringDecoder.index - 4;
                chars[StringDecoder.index] = (char)(chars[StringDecoder.index] ^ chars[StringDecoder.index % 4] ^ (int)(seedB * (long)StringDecoder.prev));
                ++StringDecoder.index;
            }

            String decoded = new String(chars, 4, chars.length - 4);
            return decoded;
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
