/*
 * Turns the outcome of an OkHttp call into calls on a TPCSDKListener of byte arrays. onFailure
 * wraps the IOException through CardInfoValidator and reports it with onError. onResponse reports
 * non-success responses through onError; on success it parses the JSON body and hands one string
 * field, as bytes, to onSuccess. Malformed JSON produces an invalid-request error instead.
 * Messages and the JSON key come from decode, which reads static tables that the static
 * initializer fills through initTables. Two static counters, flowState and flowSeed, are shared by
 * every instance; each method advances them modulo 128, and their parity selects between branches.
 */
package util.callback2;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.card.tokens.CardInfoValidator;
import util.logging.StringPool;

public class ServerCallback implements Callback {
    /**
     * Lookup table that decode indexes for every output character; initTables assigns it before
     * any decode call.
     */
    private static char[] charTable;
    /**
     * When decodeBytes is clear and this flag is set, decode reverses the chars argument instead
     * of the codes array.
     */
    private static boolean decodeChars;
    /**
     * Subtracted from every table entry that decode reads.
     */
    private static int charOffset;
    // Counters driving the control-flow branches
    private static int flowState = 1;
    /**
     * Checked first in decode; when it is set, decode reads the bytes of the raw string and
     * ignores the chars and codes arguments.
     */
    private static boolean decodeBytes;
    /**
     * Tag passed to StringPool logging; it is final, so the static block assigns it exactly once.
     */
    private static final String logTag;
    /**
     * Second counter; methods alternate between writing flowState and flowSeed, and every written
     * value is reduced modulo 128.
     */
    private static int flowSeed;
    /**
     * Receives every outcome; it has no null check, so it must be non-null before OkHttp invokes
     * either callback.
     */
    TPCSDKListener<byte[]> listener;

    static {
        // initTables runs before the counter arithmetic, and flowState already holds 1 because its
        // initializer comes earlier in the text.
        initTables();
        logTag = "";
        int state = flowState;
        // Doubling a|b and subtracting a^b gives a+b, so with flowState 1 this is 1+37=38, and
        // flowSeed becomes 38.
        int next = ((state | 0x25) << 1) - (state ^ 0x25);
        flowSeed = next % 128;
        int parity = next % 2;
    }

    public ServerCallback(TPCSDKListener<byte[]> listener) {
        this.listener = listener;
    }

    /**
     * Invoked by OkHttp when the request could not complete; the exception and a decoded message
     * become the error passed to onError.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        int seed = flowSeed;
        int doubled = (seed | 0x1b) << 1;
        int negated = -(seed ^ 0x1b);
        // Adding a&b to a|b equals a+b, so next is seed+27, and its parity picks the branch below.
        int next = (doubled & negated) + (negated | doubled);
        flowState = next % 128;
        TPCSDKListener target;
        int offset;
        if ((next % 2 == 0 ? 65 : 1) != 65) {
            target = this.listener;
            // The double negation leaves the shifted velocity unchanged; any velocity below 65536
            // shifts to 0.
            int fling = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
            int inverted = -((fling | 0xffffffff) & ~(fling & ~0));
            // inverted equals fling+1, and this line yields inverted+126, so a zero fling gives
            // offset 127.
            offset = ((inverted | 0x7f) << 1) - (inverted ^ 0x7f) - 1;
        } else {
            target = this.listener;
            offset = 21 % (ViewConfiguration.getMinimumFlingVelocity() >>> 108);
        }
        target.onError(CardInfoValidator.errorFromException(e,
                decode(null, null, offset,
                "")
                .intern()));
        int after = flowState + 87;
        flowSeed = after % 128;
        if ((after % 2 != 0 ? 1 : 0) == 1) {
            ((ServerCallback) null).superHashCode();
            throw null;
        }
    }

    /**
     * Invoked by OkHttp once a response arrives; the status code decides between the error report
     * and body parsing.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int state = flowState;
        int doubled = (state | 0x5f) << 1;
        int negated = -(state ^ 0x5f);
        // The xor plus the shifted carries equals doubled+negated, so next is state+95.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        flowSeed = next % 128;
        int parity = next % 2;
        // Color.argb(0, 0, 0, 0) is 0, so alpha is 0 and the marker is decoded with offset 127.
        int alpha = -Color.argb(0, 0, 0, 0);
        String marker = decode(null, null, (alpha ^ 0x7f) + ((alpha & 0x7f) << 1), "")
                .intern();
        // isSuccessful is true only for status codes 200 to 299; every other code is reported
        // through errorFromResponse.
        if ((response.isSuccessful() ? 1 : 0) != 1) {
            TPCSDKListener<byte[]> target = this.listener;
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            int sign = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
            int common = sign & 0x7e;
            // The offset expression reduces to sign+126; a child packed position is negative, so
            // sign is 1 and the offset is 127.
            target.onError(CardInfoValidator.errorFromResponse(response,
                    decode(null, null, ((sign ^ 0x7e | common) << 1) - ((sign | 0x7e) & ~common),
                    "")
                    .intern()));
            int seed = flowSeed;
            int shared = seed & 0x31;
            int rest = (seed | 0x31) & ~shared;
            int carry = shared << 1;
            // rest plus carry equals seed+49, and this line adds the two the same way, so
            // flowState becomes (seed+49) modulo 128.
            int sum = ((rest | carry) << 1) - (rest ^ carry);
            flowState = sum % 128;
            int sumParity = sum % 2;
        } else {
            int seed = flowSeed;
            int shared = seed & 0x1b;
            // The -~-(-x)-1 term reduces to x, so sum is (seed^27) plus twice (seed&27), which
            // equals seed+27.
            int sum = ((seed | 0x1b) & ~shared) - ~-(-(shared << 1)) - 1;
            flowState = sum % 128;
            int sumParity = sum % 2;
            if ((!marker.equals(marker) ? 38 : 35) == 38) {
                int step = flowSeed + 124 - 1;
                flowState = step % 128;
                String tag;
                String message;
                if ((step % 2 == 0 ? 89 : 97) != 97) {
                    tag = logTag;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    message = decode(null, null,
                            (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) * 18690,
                            "");
                } else {
                    tag = logTag;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    int timeSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                    int high = timeSign & 0x80;
                    int merged = -(-(timeSign ^ 0x80 | high));
                    message = decode(null, null, ((high | merged) << 1) - (merged ^ high),
                            "");
                }
                StringPool.logError(tag, message.intern());
                int current = flowState;
                int low = current & 0x3d;
                int twice = (current ^ 0x3d | low) << 1;
                int minus = -((current | 0x3d) & ~low);
                int total = ((twice | minus) << 1) - (minus ^ twice);
                flowSeed = total % 128;
                int totalParity = total % 2;
            }
            // Starts empty; when the response has no body, the checkBody block is skipped and the
            // listener receives this empty array.
            byte[] bytes = new byte[0];
            checkBody: {
                if (response.body() != null) {
                    parse: {
                        try {
                            // The body is read through CardInfoValidator.readBody and parsed as
                            // JSON. The field named by the decoded key is then turned into bytes
                            // with the platform default charset. org.json's getString throws
                            // JSONException when the key is absent.
                            bytes = new JSONObject(CardInfoValidator.readBody(response))
                                    .getString(decode(null, null, TextUtils.getCapsMode("", 0, 0) + 127,
                                    "")
                                    .intern()).getBytes();
                        } catch (JSONException e) {
                            if (!marker.equals(marker)) {
                                StringPool.logWarning(logTag, e.getMessage());
                                int current = flowState;
                                int total = (current ^ 0x55) + ((current & 0x55) << 1);
                                flowSeed = total % 128;
                                int totalParity = total % 2;
                            }
                            // A malformed body or a missing key is reported as an invalid server
                            // request, and the return keeps onSuccess from running.
                            this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_REQUEST));
                            int current = flowState;
                            int flipped = current & ~0x19 | ~current & 0x19;
                            int carried = -(-((current & 0x19) << 1));
                            int total = (flipped & carried) + (carried | flipped);
                            flowSeed = total % 128;
                            int totalParity = total % 2;
                            return;
                        }
                        int current = flowSeed;
                        int low = current & 0x7d;
                        int total = ((current | 0x7d) & ~low) - ~-(-(low << 1)) - 1;
                        flowState = total % 128;
                        int totalParity = total % 2;
                    }
                    if ((bytes != null ? 24 : 8) == 24) {
                        int current = flowSeed;
                        int low = current & 0x23;
                        int twice = (current ^ 0x23 | low) << 1;
                        int minus = -((current | 0x23) & ~low);
                        int total = ((twice | minus) << 1) - (minus ^ twice);
                        flowState = total % 128;
                        int totalParity = total % 2;
                        // A non-empty field leaves checkBody and goes to onSuccess; an empty
                        // string falls through to the error report below.
                        if ((bytes.length == 0 ? 34 : 93) == 93) {
                            break checkBody;
                        }
                    }
                    if ((!marker.equals(marker) ? 1 : 0) == 1) {
                        int current = flowState;
                        int total = ((current | 0x63) << 1) - ~-(~current & 0x63 | current & ~0x63) - 1;
                        flowSeed = total % 128;
                        int totalParity = total % 2;
                        String tag = logTag;
                        int size = -View.getDefaultSize(0, 0);
                        int flipped = size ^ 0x7f;
                        int carried = (size & 0x7f) << 1;
                        StringPool.logWarning(tag,
                                decode(null, null, (flipped & carried) + (carried | flipped),
                                "")
                                .intern());
                    }
                    TPCSDKListener<byte[]> target = this.listener;
                    int type = -ExpandableListView.getPackedPositionType(0L);
                    int inverted = -(~type & ~0 | type & 0);
                    int shifted = ((inverted | 0x7f) << 1) - (inverted ^ 0x7f);
                    // getPackedPositionType(0L) is 0, which makes inverted 1 and shifted 128;
                    // adding shifted|-1, which is -1, gives offset 127.
                    target.onError(CardInfoValidator.errorFromResponse(response,
                            decode(null, null, (shifted & ~0) + (shifted | 0xffffffff),
                            "")
                            .intern()));
                    int latest = flowState;
                    int low = latest & 0x75;
                    int latestTotal = ((latest | 0x75) & ~low) + (low << 1);
                    flowSeed = latestTotal % 128;
                    int latestParity = latestTotal % 2;
                    // Returning here keeps this error path from also reaching onSuccess.
                    return;
                }
            }
            // The copy is needed because bytes is reassigned above, so the lambda cannot capture
            // it; result is effectively final.
            byte[] result = bytes;
            // The listener receives a lambda rather than the array itself; each time it is
            // invoked, it advances the counters before returning the same array.
            this.listener.onSuccess(() -> {
                int snapshot = flowState;
                int overlap = snapshot & 0x47;
                int advanced = overlap - ~(snapshot ^ 0x47 | overlap) - 1;
                flowSeed = advanced % 128;
                int advancedParity = advanced % 2;
                int bits = snapshot & 0x29;
                int mixed = ((snapshot ^ 0x29 | bits) << 1) - ((snapshot | 0x29) & ~bits);
                flowSeed = mixed % 128;
                if ((mixed % 2 == 0 ? 0 : 1) != 0) {
                    ((ServerCallback) null).superHashCode();
                    throw null;
                }
                return result;
            });
            // Adds 77 to flowSeed; the minus 0 and minus 1 leave a net step of 77.
            int step = flowSeed + 78 - 0 - 1;
            flowState = step % 128;
            int stepParity = step % 2;
        }
        int seed = flowSeed;
        int shared = seed & 0x63;
        int combined = seed ^ 0x63 | shared;
        // combined equals seed|0x63, and adding a&b to a|b gives a+b, so flowState becomes
        // (seed+99) modulo 128 whenever no earlier return was taken.
        int sum = (shared & combined) + (combined | shared);
        flowState = sum % 128;
        int sumParity = sum % 2;
    }

    // Decodes an obfuscated string through the character table
    private static String decode(String chars, int[] codes, int offset, String raw) {
        // The static flags pick the source: raw bytes when decodeBytes is set, else the chars when
        // decodeChars is set, else the codes array. Each source is read from its end, mapped
        // through charTable, and reduced by charOffset.
        try {
            // A null raw string stays null here, as does a null chars argument on the next line.
            byte[] rawBytes = (byte[]) (raw != null ? raw.getBytes("") : raw);
            char[] input = (char[]) (chars != null ? chars.toCharArray() : chars);
            char[] table = charTable;
            int shift = charOffset;
            boolean fromBytes = decodeBytes;
            int index = 0;
            if (fromBytes) {
                int length = rawBytes.length;
                char[] output = new char[length];
                int position = 0;
                while ((position < length ? 1 : 0) == 1) {
                    int step = flowState + 111;
                    flowSeed = step % 128;
                    if (step % 2 != 0) {
                        output[position] = (char) (table[rawBytes[length << 0 >>> position] << offset] / shift);
                        position += 113;
                        continue;
                    }
                    // Reads from the end: for length 3, position 0 takes byte 2, whose value plus
                    // offset indexes the table.
                    output[position] = (char) (table[rawBytes[length - 1 - position] + offset] - shift);
                    position++;
                }
                return new String(output);
            }
            if (decodeChars) {
                int step = flowSeed + 61;
                flowState = step % 128;
                int length;
                char[] output;
                int position;
                if (step % 2 == 0) {
                    length = input.length;
                    output = new char[length];
                    position = 1;
                } else {
                    length = input.length;
                    output = new char[length];
                    position = 0;
                }
                for (; (position < length ? 1 : 0) == 1; position++) {
                    int inner = flowSeed + 41;
                    flowState = inner % 128;
                    int innerParity = inner % 2;
                    // The chars path subtracts offset from each character to form the table index,
                    // whereas the byte path adds it.
                    output[position] = (char) (table[input[length - 1 - position] - offset] - shift);
                }
                return new String(output);
            }
            int length = codes.length;
            char[] output = new char[length];
            // index starts at 0 from its declaration, so the codes array is also reversed into
            // output.
            for (; index < length; index++) {
                output[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            return new String(output);
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown unchanged; the throw keyword tells the
            // compiler the method ends here.
            throw rethrow(thrown);
        }
    }

    static void initTables() {
        // Both flags end up set, so decode follows the byte path whenever it runs after this.
        decodeChars = true;
        charOffset = 120;
        charTable = new char[]{};
        decodeBytes = true;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable propagates without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity hash, since this class does not override hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
