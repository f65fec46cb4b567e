/*
 * Turns an OkHttp call outcome into calls on a TPCSDKListener<String>. A transport failure or an
 * unsuccessful HTTP status goes to onError, with an error built by CardInfoValidator from a
 * deciphered message. A successful response has its body read and parsed as JSON, and one string
 * field is passed to onSuccess inside a TPCResult. All text constants come from decodeString,
 * which needs the four key chars that initKeys sets in the static initializer. The static counters
 * opIndex and opNext are shared by every instance and moved in modulo-128 steps throughout; in
 * onFailure their parity picks the length handed to decodeString.
 */
package util.callback2;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import util.crypto5.PairCipher;
import util.logging.StringPool;
import util.card.tokens.CardInfoValidator;

/**
 * Each instance keeps only the listener it forwards to, so one callback object serves one
 * request's outcome.
 */
public class ResponseCallback2 implements Callback {
    /**
     * Counters only grow by positive constants and are reduced modulo 128, so opIndex and opNext
     * (which starts at 0) stay within 0..127 and carry over between instances and calls.
     */
    private static int opIndex = 1;

    private static final String emptyString = "";
    private static int opNext;
    /**
     * The four key chars have no initializers and are set only by initKeys; decodeString passes
     * them on in the order C, B, A, D.
     */
    private static char cipherKeyA;

    TPCSDKListener<String> listener;
    private static char cipherKeyB;
    private static char cipherKeyC;
    private static char cipherKeyD;

    static {
        // A static block runs before any instance method, so every decodeString call sees the keys
        // already set; it also follows field initializers in textual order, so opIndex is already
        // 1 here.
        initKeys();
        // Counter updates throughout this class only shuffle the static state
        int next = opNext;
        int low = next & 1;
        int high = -(-(next ^ 1 | low));
        int sum = (low ^ high) + ((high & low) << 1);
        // The mask arithmetic adds up to opNext + 1, so with opNext at 0 opIndex becomes 1.
        opIndex = sum % 128;
        int parity = sum % 2;
    }

    public ResponseCallback2(TPCSDKListener<String> callback) {
        this.listener = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        int next = opNext;
        // Doubling the OR and subtracting the XOR gives the plain sum, so step is next + 85.
        int step = ((next | 0x55) << 1) - (next ^ 0x55);
        opIndex = step % 128;
        TPCSDKListener<String> varx;
        String message;
        // An even step takes the else branch and an odd step the first; both only choose a length
        // for decodeString and then end in the same onError call.
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            varx = this.listener;
            int negLength = -TextUtils.getTrimmedLength("");
            int mixed = negLength ^ 0x21;
            int doubled = (negLength & 0x21 | mixed) << 1;
            int negMixed = -mixed;
            // doubled is 2 * (negLength | 0x21), and subtracting mixed leaves negLength + 33 as
            // the length.
            message = decodeString("", (doubled ^ negMixed) + ((doubled & negMixed) << 1));
        } else {
            varx = this.listener;
            message = decodeString("", 46 >>> TextUtils.getTrimmedLength(""));
        }

        // The IOException and the interned text go to CardInfoValidator.errorFromException;
        // onSuccess is never reached on this path.
        varx.onError(CardInfoValidator.errorFromException(e, message.intern()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int next = opNext;
        // Because ~-x equals x - 1, this expression reduces to next + 81.
        int step = (next & 0x51) - ~-(-(next | 0x51)) - 1;
        opIndex = step % 128;
        int parity = step % 2;
        int negTimeout = -(ViewConfiguration.getLongPressTimeout() >> 16);
        String marker = decodeString("", ((negTimeout | 7) << 1) - (negTimeout ^ 7)).intern();
        // Only isSuccessful picks the route: false reports an error, true goes on to read the
        // body.
        boolean successful = response.isSuccessful();
        int zero = 0;
        if ((successful ? 1 : 0) != 1) {
            TPCSDKListener<String> varx = this.listener;
            long elapsed = SystemClock.elapsedRealtime();
            // sign is the negated signum of the uptime, so any positive uptime gives -1; (sign &
            // 0x31) + (sign | 0x31) equals sign + 49, so the length passed is 48.
            int sign = -(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
            varx.onError(CardInfoValidator.errorFromResponse(response,
                    decodeString("", (sign & 0x31) + (sign | 0x31)).intern()));
            // The error route leaves the body untouched; failSum works out to opNext + 101.
            int failNext = opNext;
            int failLow = failNext & 0x65;
            int failHigh = -(-(failNext ^ 0x65 | failLow));
            int failSum = (failLow ^ failHigh) + ((failHigh & failLow) << 1);
            opIndex = failSum % 128;
            int failParity = failSum % 2;
        } else {
            // On success opNext becomes (opIndex + 93) % 128.
            int advanced = opIndex + 93;
            opNext = advanced % 128;
            int advancedParity = advanced % 2;
            if ((!marker.equals(marker) ? 0 : 1) == 0) {
                int logNext = opNext;
                int logLow = logNext & 0x45;
                int logHigh = logNext | 0x45;
                int logSum = ((logLow | logHigh) << 1) - (logHigh ^ logLow);
                opIndex = logSum % 128;
                String tag;
                String text;
                if ((logSum % 2 == 0 ? 59 : 87) != 59) {
                    tag = emptyString;
                    int barShift = ViewConfiguration.getScrollBarSize() >> 8;
                    int barLow = barShift & 0x24;
                    text = decodeString("", ((barShift ^ 0x24 | barLow) << 1) - ((barShift | 0x24) & ~barLow));
                } else {
                    tag = emptyString;
                    text = decodeString("", 61 >>> (ViewConfiguration.getScrollBarSize() >> 25));
                }
                StringPool.logError(tag, text.intern());
                int afterIndex = opIndex;
                int afterLow = afterIndex & 0x75;
                int afterHigh = afterIndex ^ 0x75 | afterLow;
                int afterSum = ((afterLow | afterHigh) << 1) - (afterHigh ^ afterLow);
                opNext = afterSum % 128;
                int afterParity = afterSum % 2;
            }

            // A null body skips parsing and leaves body as the empty string, which still reaches
            // onSuccess below.
            ResponseBody responseBody = response.body();
            String body = "";
            if (responseBody != null) {
                int xorPart;
                int andPart;
                parsing:
                {
                    try {
                        // The text from CardInfoValidator.readBody must be a JSON object, or the
                        // JSONObject constructor throws into the catch below.
                        JSONObject jsonObject = new JSONObject(CardInfoValidator.readBody(response));
                        int negJump = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                        // getString throws JSONException when the key is absent, so a missing
                        // field is handled the same way as malformed JSON; the key length reduces
                        // to negJump + 7.
                        body = jsonObject.getString(decodeString("", (negJump & 7) + (negJump | 7)).intern());
                    } catch (JSONException exception) {
                        if (!marker.equals(marker)) {
                            StringPool.logWarning(emptyString, exception.getMessage());
                            int pending = opNext;
                            int pendingXor = pending & ~0x1d | ~pending & 0x1d;
                            int pendingDouble = (pending & 0x1d) << 1;
                            int pendingSum = ((pendingXor | pendingDouble) << 1) - (pendingDouble ^ pendingXor);
                            opIndex = pendingSum % 128;
                            int pendingParity = pendingSum % 2;
                        }
                        // The early return skips the success callback, so an unparsable body
                        // yields exactly one onError and no onSuccess.
                        this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
                        int errorIndex = opIndex;
                        xorPart = errorIndex ^ 0x17;
                        andPart = errorIndex & 0x17;
                        return;
                    }
                    int parsedIndex = opIndex;
                    xorPart = parsedIndex ^ 0x73;
                    andPart = parsedIndex & 0x73;
                }
                // xorPart + (andPart << 1) puts the sum back together, so opNext becomes (opIndex
                // + 115) % 128.
                int combined = xorPart + (andPart << 1);
                opNext = combined % 128;
                int combinedParity = combined % 2;
                // An empty extracted string raises no error; only the counters move, and onSuccess
                // still gets the empty text.
                if ((TextUtils.isEmpty(body) ? 0 : 1) == 0) {
                    int emptyIndex = opIndex;
                    int emptyStep = ((emptyIndex | 0x6d) << 1) - (emptyIndex ^ 0x6d);
                    opNext = emptyStep % 128;
                    int emptyParity = emptyStep % 2;
                    if ((!marker.equals(marker) ? 1 : zero) == 1) {
                        int current = opIndex;
                        int currentLow = current & 5;
                        int currentHigh = -(-(current ^ 5 | currentLow));
                        int currentSum = (currentLow ^ currentHigh) + ((currentHigh & currentLow) << 1);
                        opNext = currentSum % 128;
                        String tag;
                        String message;
                        if ((currentSum % 2 != 0 ? 26 : 64) != 64) {
                            tag = emptyString;
                            float maxVolume = AudioTrack.getMaxVolume();
                            message = decodeString("", 121 << (maxVolume > 1.0F ? 1 : maxVolume == 1.0F ? 0 : -1));
                        } else {
                            tag = emptyString;
                            float maxVolume = AudioTrack.getMaxVolume();
                            int volumeSign = -(-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                            int negated = -(~volumeSign & ~0 | volumeSign & 0);
                            message = decodeString("", ((negated | 0x3b) << 1) - (negated ^ 0x3b) - 1);
                        }
                        StringPool.logWarning(tag, message.intern());
                        int logged = opNext;
                        int loggedLow = logged & 7;
                        int loggedHigh = -(-(logged ^ 7 | loggedLow));
                        int loggedSum = ((loggedLow | loggedHigh) << 1) - (loggedHigh ^ loggedLow);
                        opIndex = loggedSum % 128;
                        int loggedParity = loggedSum % 2;
                    }
                }
            }

            // body is reassigned above, so it is not effectively final; the anonymous class can
            // capture only this copy.
            String varxxx = body;
            // The result object hands back its value through getBody, which returns the captured
            // string unchanged.
            this.listener.onSuccess(new TPCResult() {
                // These counters are static in the anonymous class, so every result object made
                // here shares them rather than keeping its own.
                private static int resultIndex = 1;
                private static int resultNext;

                @Override
                public final Object getResult() {
                    int index = resultIndex;
                    int mixed = index ^ 0x39;
                    // Doubling (index | 0x39) and subtracting the XOR reduces innerStep to index +
                    // 57.
                    int innerStep = ((index & 0x39 | mixed) << 1) - mixed;
                    resultNext = innerStep % 128;
                    int innerParity = innerStep % 2;
                    String resultText = getBody();
                    int current = resultNext;
                    int currentLow = current & 0x7d;
                    int currentHigh = current ^ 0x7d | currentLow;
                    int currentSum = (currentLow ^ currentHigh) + ((currentHigh & currentLow) << 1);
                    resultIndex = currentSum % 128;
                    int currentParity = currentSum % 2;
                    return resultText;
                }

                public final String getBody() {
                    // ~raised + 2 * raised equals raised - 1, so resultIndex becomes (resultNext +
                    // 29) % 128; for example, resultNext 0 gives 29.
                    int raised = resultNext + 31 - 1;
                    int folded = ~raised + ((raised & ~0) << 1);
                    int wrapped = folded % 128;
                    resultIndex = wrapped;
                    int foldedParity = folded % 2;
                    String text = varxxx;
                    int low = wrapped & 0x2f;
                    // (wrapped & 0x2f) + (wrapped | 0x2f) equals wrapped + 47.
                    int sum = low + (wrapped ^ 0x2f | low);
                    resultNext = sum % 128;
                    int sumParity = sum % 2;
                    return text;
                }
            });
            // This runs after onSuccess returns and sets opIndex to (opNext + 57) % 128.
            int doneNext = opNext;
            int doneLow = doneNext & 0x39;
            int doneSum = doneLow + (doneNext ^ 0x39 | doneLow);
            opIndex = doneSum % 128;
            int doneParity = doneSum % 2;
        }

        // This runs after both the error and success routes but not after the JSON-error return;
        // finalStep reduces to finalIndex + 15.
        int finalIndex = opIndex;
        int finalLow = finalIndex & 0xf;
        int finalStep = ((finalIndex ^ 0xf | finalLow) << 1) - ~-((finalIndex | 0xf) & ~finalLow) - 1;
        opNext = finalStep % 128;
        int finalParity = finalStep % 2;
    }

    // Deciphers the string two characters at a time and keeps the first `length` characters
    private static String decodeString(String encoded, int length) {
        // The input is turned into a char array only when it is not null; the loop reads chars[i +
        // 1], so the input needs an even length, and length must not exceed it or the String
        // constructor throws IndexOutOfBoundsException.
        Object source = encoded;
        int index = opIndex;
        int step = index + 33;
        opNext = step % 128;
        int parity = step % 2;
        if ((encoded != null ? 13 : 92) == 13) {
            index += 39;
            opNext = index % 128;
            int indexParity = index % 2;
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        char[] decoded = new char[chars.length];
        char[] pair = new char[2];
        // The ternary test holds exactly while i < chars.length, and i moves in steps of two.
        for (int i = 0; (i < chars.length ? 61 : 73) == 61; i += 2) {
            int loopStep = opIndex + 93;
            opNext = loopStep % 128;
            int loopParity = loopStep % 2;
            pair[0] = chars[i];
            int nextPosition = i + 1;
            pair[1] = chars[nextPosition];
            // One pair buffer is reused for every step; decipher changes it in place, and both
            // chars are copied back to their original positions, so the output keeps the input
            // order.
            PairCipher.decipher(pair, cipherKeyC, cipherKeyB, cipherKeyA, cipherKeyD);
            decoded[i] = pair[0];
            decoded[nextPosition] = pair[1];
        }
        // Any chars past length, such as the second half of a final pair, are dropped.
        return new String(decoded, 0, length);
    }

    /**
     * initKeys assigns fixed values, so calling it again only restores the same keys.
     */
    static void initKeys() {
        cipherKeyA = '\ud5fa';
        cipherKeyD = '\u63dc';
        cipherKeyC = '\u3b80';
        cipherKeyB = '\u1312';
    }
}
