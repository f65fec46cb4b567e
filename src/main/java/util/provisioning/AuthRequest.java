/*
 * Builds an authentication request and turns its response into a key pair. buildParams adds the
 * account id, the session id and the two secrets, Base64-encoded, to the base parameters.
 * handleResponse copies the packet's id, type and key data into a KeyPairPacket. For RESPONSE
 * packets it Base64-decodes a wrapped value, decrypts it with the default cipher, then decrypts it
 * again with a Base64-decoded IV. It then reads two named fields from the resulting plaintext as
 * keyA and keyB. Parameter names come from decryptString and unscramble, which share static index
 * fields guarded by the DecodeState3 and DecodeState locks.
 */
package util.provisioning;

import android.media.AudioTrack;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.core.asn1.common.MethodMarker;
import util.async.token.AsyncResultImpl;
import util.bytes.ByteUtils;
import util.sdk.core.codec.Base64Codec;
import util.stringdecode.EventTracker;
import util.h.xy.error.CipherProvider;
import util.h.xy.error.CodedException;
import util.json.JsonFieldExtractor;
import util.log.NativeLogger;
import util.crypto4.DecodeState;
import util.crypto4.DecodeState3;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

public class AuthRequest extends BaseRequest {
    private final String accountId;
    private final String sessionId;
    /**
     * Holds private copies taken in the constructor and Base64-encoded only when buildParams runs.
     */
    private final byte[] firstSecret;
    private final byte[] secondSecret;
    private static int stateA = 1;
    private static int stateB = 0;
    /**
     * XOR mask for decryptString; only its low 16 bits reach each char because of the cast to
     * char.
     */
    private static long seedValue = 9206905419984302046L;
    private static char[] charTable = {};

    public AuthRequest(String accountId, String sessionId, byte[] firstSecret, byte[] secondSecret) {
        // The key subtracts a value shifted right by 16 bits, so it equals the constant whenever
        // that value is non-negative and below 65536.
        super(decryptString("", 50359 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
        this.accountId = accountId;
        this.sessionId = sessionId;
        // Cloning means a caller who later changes or wipes its arrays does not alter what this
        // request sends.
        this.firstSecret = firstSecret.clone();
        this.secondSecret = secondSecret.clone();
    }

    @Override
    protected Map<String, String> buildParams() throws CodedException, InternalComponentException {
        // Starts from the base map so its entries stay, and a put under an equal key replaces the
        // earlier value.
        Map<String, String> map = super.buildParams();
        map.put(unscramble(true, new int[]{}, "").intern(), accountId);
        double d0 = TypedValue.complexToFraction(0, 0, 0);
        // The nested ternary reduces d0 to its sign (-1, 0 or 1), which is then subtracted from
        // the constant.
        map.put(decryptString("", 8681 - (d0 > 0 ? 1 : (d0 == 0 ? 0 : -1))).intern(), sessionId);

        // b64-encode secrets
        String s1 = new String(Base64Codec.instance.encode(firstSecret));
        map.put(decryptString("", 44021 - KeyEvent.keyCodeFromString("")).intern(), s1);

        String s2 = new String(Base64Codec.instance.encode(secondSecret));
        double dd = AudioTrack.getMinVolume();
        map.put(decryptString("", 35023 + (dd > 0 ? 1 : (dd == 0 ? 0 : -1))).intern(), s2);

        int n = stateB + 95;
        stateA = n % 128;
        boolean flag = n % 2 == 0;
        return map;
    }

    @Override
    @MethodMarker
    protected AsyncResult<BasePacket> handleResponse(BasePacket packet) {
        KeyPairPacket kp = new KeyPairPacket(packet.getId());
        kp.setType(packet.getType());
        kp.setKeyB(packet.getKeyBData());
        kp.setKeyA(packet.getKeyAData());

        // Only RESPONSE packets are decrypted; any other type skips the block and returns success
        // with the key data copied above.
        boolean ok = packet.getType() == BasePacket.MessageType.RESPONSE;
        if (ok) {
            int n = stateA + 97;
            stateB = n % 128;
            boolean odd = n % 2 != 0;

            try {
                // get base64-encoded pieces
                String b64Wrapped = (String) packet.getParams().get(decryptString("", 43573 - View.MeasureSpec.getMode(0)).intern());
                // Two layers: the parameter text is Base64-decoded, then decrypted with the
                // default provider's cipher to give wrapped bytes.
                byte[] wrapped = CipherProvider.defaultProvider.getCipher().decrypt(Base64Codec.instance.decode(b64Wrapped));

                String b64IV = (String) packet.getParams().get(decryptString("", 40519 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
                byte[] iv = Base64Codec.instance.decode(b64IV);

                // Uses the IV read just above; the result is the plaintext searched for the two
                // key fields.
                byte[] plain = Base64Codec.instance.decrypt(wrapped, iv);

                String[] fieldNames = { decryptString("", 59009 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                        unscramble(false, new int[]{}, "").intern() };
                byte[][] parts = JsonFieldExtractor.extractFields(plain, Arrays.asList(fieldNames));
                boolean valid = parts.length == 2;
                if (valid) {
                    int m = stateA + 17;
                    stateB = m % 128;
                    boolean checkFirst = m % 2 == 0;
                    valid = (checkFirst ? parts[0] != null : parts[1] != null) && parts[1] != null;
                }
                // A failed check throws here, and the catch below turns that into a failed result.
                if (!valid) {
                    throw new InternalComponentException(unscramble(true, new int[]{}, "").intern());
                }

                // The decoded fields replace the key data copied from the packet at the top of the
                // method.
                byte[] bA = Base64Codec.instance.decode(parts[0]);
                byte[] bB = Base64Codec.instance.decode(parts[1]);
                kp.setKeyA(bA);
                kp.setKeyB(bB);

                // setKeyA and setKeyB stored clones, so wiping bA and bB here leaves the keys in
                // kp intact.
                ByteUtils.wipeAll(parts[0], parts[1], plain, bA, bB);
            } catch (CodedException | InternalComponentException | IOException e) {
                NativeLogger.error(unscramble(false, new int[]{}, "").intern(), EventTracker.describe(e));
                e.getMessage();
                return new AsyncResultImpl<>(kp, false, unscramble(true, new int[]{}, "").intern());
            }
        }

        AsyncResultImpl<BasePacket> result = new AsyncResultImpl<>(kp, true, null);
        int k = stateA + 49;
        stateB = k % 128;
        if (k % 2 != 0) {
            super.hashCode();
            throw null;
        }
        return result;
    }

    /**
     * Each output char is input ^ (index * key) ^ seedValue, cut to 16 bits. At index 0 the
     * product is 0, so only the seed mask applies. From index 1 on, the key mixes in as well. The
     * index and key live in shared static fields, so the work runs under DecodeState3.lock.
     */
    private static String decryptString(String s, int key) {
        char[] chars = s != null ? s.toCharArray() : null;

        synchronized (DecodeState3.lock) {
            DecodeState3.key = key;
            char[] out = new char[chars.length];
            for (DecodeState3.index = 0; DecodeState3.index < chars.length; ++DecodeState3.index) {
                out[DecodeState3.index] = (char) (chars[DecodeState3.index] ^ DecodeState3.index * DecodeState3.key ^ seedValue);
            }
            return new String(out);
        }
    }

    /**
     * Copies len chars from charTable starting at idx. If a legend is given, each char becomes 2*c
     * plus the legend bit minus the previous output char. For c = 5, bit 1 and a previous value of
     * 0, that gives 11. It then rotates left, optionally reverses, and finally subtracts the
     * shift. The steps must run in this order, and the legend must hold at least len bytes.
     */
    private static String unscramble(boolean reverse, int[] params, String text) {
        try {
            byte[] legend = text != null ? text.getBytes("") : null;
            synchronized (DecodeState.lock) {
                int idx = params[0];
                int len = params[1];
                int shift = params[2];
                int rotate = params[3];

                char[] raw = charTable;
                char[] result = new char[len];
                System.arraycopy(raw, idx, result, 0, len);

                // decode each char against the legend bytes
                if (legend != null) {
                    char[] next = new char[len];
                    char prevVal = 0;
                    DecodeState.index = 0;
                    while (DecodeState.index < len) {
                        if (legend[DecodeState.index] == 1) {
                            next[DecodeState.index] = (char) ((result[DecodeState.index] << 1) + 1 - prevVal);
                        } else {
                            next[DecodeState.index] = (char) ((result[DecodeState.index] << 1) - prevVal);
                        }
                        prevVal = next[DecodeState.index];
                        ++DecodeState.index;
                    }
                    result = next;
                }
                // rotate
                if (rotate > 0) {
                    char[] tmp = new char[len];
                    System.arraycopy(result, 0, tmp, 0, len);
                    int cut = len - rotate;
                    // Rotates left by rotate places: for len 5 and rotate 2, "abcde" becomes
                    // "cdeab" (cut = 3).
                    System.arraycopy(tmp, 0, result, cut, rotate);
                    System.arraycopy(tmp, rotate, result, 0, cut);
                }
                // reverse
                if (reverse) {
                    char[] alt = new char[len];
                    for (DecodeState.index = 0; DecodeState.index < len; ++DecodeState.index) {
                        alt[DecodeState.index] = result[len - DecodeState.index - 1];
                    }
                    result = alt;
                }
                // undo the shift
                if (shift > 0) {
                    for (DecodeState.index = 0; DecodeState.index < len; ++DecodeState.index) {
                        // Subtracts params[2], the same value read into shift, from every char.
                        result[DecodeState.index] = (char) (result[DecodeState.index] - params[2]);
                    }
                }
                return new String(result);
            }
        } catch (Throwable t) {
            // Any failure, including a checked one, leaves the method unwrapped.
            throw rethrowUnchecked(t);
        }
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so checked throwables need no throws
        // clause. The declared return type lets callers write "throw" so the compiler treats the
        // path as ending.
        throw (T) thrown;
    }
}
