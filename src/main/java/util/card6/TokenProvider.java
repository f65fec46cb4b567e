/*
 * Requests a card's status. requestCard turns the card's key bytes into an access token and uses
 * it to decrypt the card payload. The Base64-encoded result goes into a request handed to the
 * inherited transport. The reply from obtainSecret is parsed as JSON, and its depResponse value is
 * Base64-decoded and decrypted by the same CryptoEngine. The resulting JSON yields the status
 * passed to the callback. The one engine instance serves both decrypt steps and is cleared in a
 * finally block after every attempt, and all format strings come from decryptString, whose seeds
 * the static initializer sets.
 */
package util.card6;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import util.annotations.FieldAlias;
import util.sdk.cipher.CipherException;
import util.crypto.codec.Locks;
import util.crypto6.ByteUtils;
import util.crypto6.Base64Text;
import util.crypto6.Preconditions2;
import util.sdk.engine.CryptoEngine;
import util.sdk.marker.BlockingDetector;
import util.nativeloader.NativeBridge;
import util.sdk.nativeloader.SecurityCheckException;
import util.card.secret.AuthException;
import util.card.secret.Callback2;
import util.sdk.secret.Outcome;
import util.card.secret.SecretBytes;

public class TokenProvider extends BaseCard {

    public static final byte[] KEY_BYTES = new byte[]{};
    public static final int KEY_LENGTH = 0x38;

    private final CryptoEngine engine = new CryptoEngine();
    DigitizedCard mCard;

    public TokenProvider(String baseUrl, DigitizedCard card) {
        super(baseUrl, card);
        mCard = card;
    }

    @Override
    protected final String formatRequest(CardData argument) {
        DigitizedCard tokenizedCard = (DigitizedCard) argument;
        return String.format(decryptString("", 49 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
                tokenizedCard.getCardId(),
                tokenizedCard.getDeleteToken());
    }

    @Override
    protected final Outcome.Kind getOutcomeKind() {
        return Outcome.Kind.DEFAULT;
    }

    @BlockingDetector
    public final void requestCard(Callback2<CardStatus2> callback) throws SecurityCheckException {
        try {
            byte[] plainBytes = null;
            // The reflective check runs only when the native call with argument 1 returns nonzero.
            // A true result stops the request before any card data is read.
            if (NativeBridge.D1CCallback(1) != 0) {
                // Reflective environment check; a positive result blocks the request.
                boolean blocked;
                try {
                    byte[] keyBuffer = TokenProvider.KEY_BYTES;
                    // Class and method names both come from buildKeyString over KEY_BYTES. The
                    // method is looked up with no parameters and invoked with a null receiver, so
                    // it must be static and return a Boolean.
                    Method m = Class.forName(buildKeyString((byte) keyBuffer[15], (byte) (keyBuffer[15] | 0x10), (byte) keyBuffer[11]))
                            .getMethod(buildKeyString((byte) keyBuffer[11], (byte) keyBuffer[7], (byte) keyBuffer[15]), new Class[0]);
                    blocked = (Boolean) m.invoke(null, new Object[0]);
                } catch (Throwable throwable) {
                    // Rethrows the wrapped cause when there is one, so the underlying error
                    // reaches the outer catch instead of the reflection wrapper.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }

                if (blocked) {
                    throw new SecurityCheckException(SecurityCheckException.Code.BLOCKED);
                }
            }
            try {
                // complexToFloat(0) is 0.0, so the sign term is 0 and the length argument is 23.
                float complexToFloat = TypedValue.complexToFloat(0);
                String accessToken = String.format(decryptString("", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 23).intern(),
                        new String(mCard.mask(), StandardCharsets.UTF_8));
                byte[] requestJsonBytes;
                try {
                    // A cipher failure here becomes AuthException DECRYPT_FAILED, which goes to
                    // callback.onError rather than being thrown.
                    requestJsonBytes = this.engine.decrypt(accessToken, decryptString("", 16 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), this.mCard.getDigitizedCards(), this.mCard.getDisplayText());
                } catch (CipherException cex) {
                    throw new AuthException(AuthException.Reason.DECRYPT_FAILED, cex);
                }
                // The shift term is 0 for fling velocities under 65536, giving length 24.
                String cardId = String.format(decryptString("", (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24).intern(),
                        Base64Text.encode(requestJsonBytes, 2));
                transport.getErrorCode(cardId);
                SecretBytes depBytes = obtainSecret();
                // The secret is decoded to text first, because wipe() on the next line clears its
                // buffer.
                String jsonText = new String(depBytes.getBytes(), StandardCharsets.UTF_8);
                depBytes.wipe();
                // Assigned to the outer variable so the finally block can wipe the decrypted bytes
                // even if JSON parsing or the callback throws.
                plainBytes = parseDepResponse(jsonText);
                ProfileResponse vcsbcr = parseJson(new String(plainBytes, StandardCharsets.UTF_8), ProfileResponse.class);
                callback.onSuccess(new CardStatus2(vcsbcr.status));
                ByteUtils.wipe(requestJsonBytes);
            } catch (AuthException aex) {
                callback.onError(aex);
            } finally {
                this.engine.clear();
                ByteUtils.wipe(plainBytes);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The reply's depResponse key is bound to the drawingTime field. Its value is Base64-decoded
     * with flag 0 and decrypted by the engine that served the request. Cipher errors map to the
     * same DECRYPT_FAILED reason.
     */
    private byte[] parseDepResponse(String jsonText) throws AuthException {
        ResponseBody2 evcr = parseJson(jsonText, ResponseBody2.class);
        byte[] encrypted = Base64Text.valueOf(evcr.drawingTime, 0);
        try {
            return this.engine.decryptBytes(encrypted);
        } catch (CipherException cex) {
            throw new AuthException(AuthException.Reason.DECRYPT_FAILED, cex);
        }
    }

    /**
     * Four 16-bit keys for decryptString. initSeeds assigns them from the static initializer,
     * which runs before any call into this class.
     */
    private static char seedA;
    private static char seedB;
    private static char seedC;
    private static char seedD;

    // Decodes an obfuscated string: each pair of chars goes through 16 rounds keyed by the four seeds.
    private static String decryptString(String cipherText, int actualLength) {
        char[] chars = cipherText != null ? cipherText.toCharArray() : null;
        // The read position lives in the shared static Locks.pos, so callers must hold Locks.LOCK
        // or they would move each other's position.
        synchronized (Locks.LOCK) {
            char[] result = new char[chars.length];
            Locks.pos = 0;
            char[] buffer = new char[2];

            while (true) {
                // Input is consumed two chars per pass, each pair decoded independently of the
                // others.
                if (Locks.pos < chars.length) {
                    buffer[0] = chars[Locks.pos];
                    buffer[1] = chars[Locks.pos + 1];
                    // delta starts at 58224 and drops by 40503 after each of the 16 rounds. Sums
                    // are computed in int and then cut to 16 bits by the char cast.
                    int delta = 58224;

                    for (int round = 0; round < 16; ++round) {
                        buffer[1] = (char) (buffer[1] - ((buffer[0] << 4) + seedA ^ buffer[0] + delta ^ (buffer[0] >>> 5) + seedB));
                        buffer[0] = (char) (buffer[0] - ((buffer[1] << 4) + seedC ^ buffer[1] + delta ^ (buffer[1] >>> 5) + seedD));
                        delta -= 40503;
                    }

                    result[Locks.pos] = buffer[0];
                    result[Locks.pos + 1] = buffer[1];
                    Locks.pos += 2;
                    continue;
                }

                // Returns only the first actualLength decoded chars, which must not exceed the
                // input length.
                return new String(result, 0, actualLength);
            }
        }
    }

    static void initSeeds() {
        seedC = (char) (43933);
        seedB = (char) (3491);
        seedA = (char) (25909);
        seedD = (char) (4143);
    }

    static {
        initSeeds();
    }

    /**
     * JSON target for the decrypted reply. Its check passes when status is non-empty.
     */
    static final class ProfileResponse implements VirtualCardCheck {

        @FieldAlias(name = "status")
        String status;

        @Override
        public final boolean isVirtualCard() {
            return !Preconditions2.isNullOrEmpty(status);
        }
    }

    /**
     * JSON target for the outer reply. The check passes when the depResponse value is non-empty.
     */
    static final class ResponseBody2 implements VirtualCardCheck {

        @FieldAlias(name = "depResponse")
        String drawingTime;

        @Override
        public final boolean isVirtualCard() {
            return !Preconditions2.isNullOrEmpty(drawingTime);
        }
    }

    // Builds a class or method name from KEY_BYTES as a running sum over the table entries.
    private static String buildKeyString(byte seedByte, int offset, byte lengthByte) {
        // Output length grows by three per unit of lengthByte; for example, lengthByte 2 gives 22
        // bytes.
        int strLen = lengthByte * 3 + 16;
        byte[] orig = TokenProvider.KEY_BYTES;
        int index = offset + 4;
        // The first byte is 105 minus eight times seedByte; for example, seedByte 1 gives 97.
        int key = 105 - seedByte * 8;
        byte[] bytes = new byte[strLen];
        int last = strLen - 1;
        if (orig == null) {
            key = key + last - 2;
        }

        // Each pass writes the running value, then adds the next table entry minus 2. The index is
        // pre-incremented, so the first entry read is at offset + 5.
        for (int i = 0; ; i++) {
            index++;
            bytes[i] = (byte) key;
            if (i == last) {
                // This String constructor puts each byte in the low half of a char and fills the
                // high byte with 0.
                return new String(bytes, 0);
            }
            key = key + orig[index] - 2;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
