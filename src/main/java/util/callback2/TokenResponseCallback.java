/*
 * Handles the OkHttp result of a token-requestor request and reports it to a TPCSDKListener. A
 * transport failure goes to onFailure, which wraps the IOException through
 * CardInfoValidator.networkError, and a non-2xx status becomes a validation error. A 2xx body is
 * parsed as a JSON object holding an array of requestors, each turned into a TokenRequestor with
 * optional PushMethods. Any JSONException during parsing replaces the whole result with a
 * TPC_SERVER_INVALID_SERVER_RESPONSE error; otherwise the listener gets onSuccess with a lambda
 * returning the collected array. Two static ints are advanced at nearly every step and
 * decodeString reads them to choose its branch, so call order affects decoding, and the static
 * initializer must set key and charTable before any decoding runs.
 */
package util.callback2;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.PushMethods;
import com.galtador.tpcsdk.model.TokenRequestor;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.crypto5.BitPermutation;
import util.card.tokens.CardInfoValidator;
import util.logging.StringPool;

/**
 * Each path through the two callback methods ends in one call on the listener, either onError or
 * onSuccess.
 */
public class TokenResponseCallback implements Callback {
    // Scrambled state values, updated alongside most operations.
    private static int stateSlot;
    /**
     * Mixed into both per-char formulas of decodeString; set once by initStatics.
     */
    private static long key;
    /**
     * Source chars that decodeText slices using the start and length from its int array; set by
     * initStatics.
     */
    private static char[] charTable;
    /**
     * Passed as the first argument of every StringPool logging call in this class.
     */
    private static final String empty;
    private static int stateCounter;
    /**
     * Receives the outcome; it is set only in the constructor, and a null listener is not rejected
     * there but surfaces as a NullPointerException when the first result is delivered.
     */
    TPCSDKListener<TokenRequestor[]> listener;

    public TokenResponseCallback(TPCSDKListener<TokenRequestor[]> pCallback) {
        listener = pCallback;
    }

    @Override
    public void onFailure(Call pCall, IOException pIOException) {
        int slot = stateSlot;
        // Advances stateCounter to (stateSlot + 9) mod 128: doubled + negated is 2(slot | 9) -
        // (slot ^ 9), which equals slot + 9, and the outer expression adds the two the same way;
        // with slot 120 the sum is 129, stored as 1.
        int doubled = (slot | 9) << 1;
        int negated = -(slot ^ 9);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateCounter = next % 128;
        int parity = next % 2;
        TPCSDKListener<TokenRequestor[]> callbackListener = this.listener;
        // The second decodeString argument is derived from the result of an Android platform call
        // rather than written as a literal.
        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
        int lowBit = bitsPerPixel & 1;
        // The IOException and a decoded message go to CardInfoValidator.networkError, and its
        // result is the only listener call on this path.
        callbackListener.onError(CardInfoValidator.networkError(pIOException,
                decodeString("",
                ((bitsPerPixel ^ 1 | lowBit) << 1) - ~-((bitsPerPixel | 1) & ~lowBit) - 1).intern()));
        // On exit stateCounter is left at (stateSlot + 69) mod 128.
        int after = stateSlot + 69;
        stateCounter = after % 128;
        int afterParity = after % 2;
    }

    @Override
    public void onResponse(Call pCall, Response pResponse) throws IOException {
        // Entry step: stateSlot becomes (stateCounter + 57) mod 128 before the guard string is
        // decoded, so decodeText runs with the updated slot.
        int entry = stateCounter + 58 - 1;
        stateSlot = entry % 128;
        int entryParity = entry % 2;
        String guard = decodeText(true, "", new int[]{}).intern();
        // Only a 2xx status takes this branch; anything else goes to
        // CardInfoValidator.validationError in the else branch.
        if (pResponse.isSuccessful()) {
            int slot = stateSlot;
            int common = slot & 0xd;
            int sum = common + (slot ^ 0xd | common);
            stateCounter = sum % 128;
            if (!guard.equals(guard)) {
                String warning = decodeString("", TextUtils.lastIndexOf("", '0', 0) + 1).intern();
                StringPool.logWarning(empty, warning);
                int warnSlot = stateSlot;
                int warnDoubled = (warnSlot ^ 0x7b | warnSlot & 0x7b) << 1;
                int warnNegated = -(~warnSlot & 0x7b | warnSlot & ~0x7b);
                int warnNext = ((warnDoubled | warnNegated) << 1) - (warnNegated ^ warnDoubled);
                stateCounter = warnNext % 128;
                int warnParity = warnNext % 2;
            }

            // Collects parsed requestors; it stays empty when the body is null, and that case
            // still ends in onSuccess with a zero-length array.
            AbstractCollection<TokenRequestor> requestorList = new ArrayList<>();
            if (pResponse.body() != null) {
                // Labeled blocks route control: break failed jumps to the error report after a
                // JSONException, and break parsed skips that report once every item has been read.
                parsed: {
                    Throwable error;
                    failed: {
                        JSONArray requestorArray;
                        try {
                            // The body must be a JSON object holding an array under a decoded key;
                            // malformed JSON or a missing or non-array value throws JSONException
                            // and rejects the whole response.
                            requestorArray = new JSONObject(CardInfoValidator.readBody(pResponse))
                                    .getJSONArray(decodeString("",
                                    TextUtils.getOffsetAfter("", 0)).intern());
                        } catch (JSONException parseError) {
                            error = parseError;
                            break failed;
                        }
                        int counter = stateCounter;
                        // mixed equals counter + 9, because ~(counter | 9) is -(counter | 9) - 1;
                        // with counter 3 it is 1 + 12 - 1 = 12.
                        int mixed = (counter & 9) - ~-(-(counter | 9)) - 1;
                        stateSlot = mixed % 128;
                        int mixedParity = mixed % 2;
                        int index = 0;
                        // Walks requestorArray by index: itemsDone ends the walk, noPushMethods
                        // adds the requestor without push methods, and addRequestor adds it after
                        // its push methods are set.
                        while (true) {
                            itemsDone: {
                                TokenRequestor requestor;
                                addRequestor: {
                                    noPushMethods: {
                                        JSONArray pushArray;
                                        try {
                                            // Reaching the array length leaves through itemsDone
                                            // to the step that breaks out of parsed.
                                            if (index >= requestorArray.length()) {
                                                break itemsDone;
                                            }
                                            requestor = new TokenRequestor();
                                            JSONObject item = requestorArray.getJSONObject(index);
                                            // The four string fields use optString, so a missing
                                            // key yields an empty string instead of an exception;
                                            // a non-object array element still throws from
                                            // getJSONObject and aborts parsing.
                                            requestor.setId(item.optString(decodeString("",
                                                    ExpandableListView.getPackedPositionType(0L)).intern()));
                                            requestor.setName(item.optString(decodeString("",
                                                    ViewConfiguration.getLongPressTimeout() >> 16).intern()));
                                            requestor.setLogoURL(item.optString(decodeString("",
                                                    ViewConfiguration.getDoubleTapTimeout() >> 16).intern()));
                                            requestor.setLogoId(item.optString(decodeString("",
                                                    -1 - ImageFormat.getBitsPerPixel(0)).intern()));
                                            // optJSONArray returns null for a missing or non-array
                                            // value, and the requestor is then added without push
                                            // methods being set.
                                            pushArray = item.optJSONArray(decodeText(false,
                                                    "",
                                                    new int[]{}).intern());
                                            if (pushArray == null) {
                                                break noPushMethods;
                                            }
                                        } catch (JSONException itemError) {
                                            error = itemError;
                                            // This unlabeled break leaves the outer while loop,
                                            // which falls straight into the error report with
                                            // error set.
                                            break;
                                        }
                                        int pushSlot = stateSlot;
                                        // Same addition pattern as onFailure: stateCounter becomes
                                        // (stateSlot + 77) mod 128.
                                        int pushDoubled = (pushSlot ^ 0x4d | pushSlot & 0x4d) << 1;
                                        int pushNegated = -(pushSlot & ~0x4d | ~pushSlot & 0x4d);
                                        int pushNext = ((pushDoubled | pushNegated) << 1) - (pushNegated ^ pushDoubled);
                                        stateCounter = pushNext % 128;
                                        // An empty push array is handled like a missing one.
                                        if (pushArray.length() <= 0) {
                                            break noPushMethods;
                                        }

                                        AbstractCollection<PushMethods> methodList = new ArrayList<>();
                                        int methodCounter = stateCounter;
                                        int methodCommon = methodCounter & 0x51;
                                        int methodUnion = methodCounter ^ 0x51 | methodCommon;
                                        // methodSum is (counter & 0x51) + (counter | 0x51), which
                                        // equals counter + 81.
                                        int methodSum = (methodCommon ^ methodUnion) + ((methodCommon & methodUnion) << 1);
                                        stateSlot = methodSum % 128;
                                        int methodParity = methodSum % 2;
                                        int methodIndex = 0;
                                        while (true) {
                                            nextMethod: {
                                                try {
                                                    // Each element must be an object with both keys
                                                    // present, because getString throws on a missing
                                                    // key; one bad method rejects the whole response,
                                                    // not just this requestor.
                                                    if (methodIndex < pushArray.length()) {
                                                        JSONObject methodObject = pushArray.getJSONObject(methodIndex);
                                                        PushMethods methods = new PushMethods();
                                                        int notFound = -(-TextUtils.indexOf("", '0'));
                                                        int flipped = notFound ^ 1;
                                                        methods.setPlatformType(methodObject.getString(decodeString("",
                                                                ((flipped | notFound & 1) << 1) - flipped).intern()));
                                                        methods.setPushHandler(methodObject.getString(decodeText(false,
                                                                "",
                                                                new int[]{}).intern()));
                                                        methodList.add(methods);
                                                        break nextMethod;
                                                    }
                                                    // After the last element the list becomes the
                                                    // requestor's array, one PushMethods per element in
                                                    // array order.
                                                    PushMethods[] methodArray = new PushMethods[methodList.size()];
                                                    methodList.toArray(methodArray);
                                                    requestor.setPushMethods(methodArray);
                                                } catch (JSONException methodError) {
                                                    error = methodError;
                                                    break;
                                                }
                                                int doneCounter = stateCounter;
                                                int doneNext = (doneCounter ^ 0x2a) + ((doneCounter & 0x2a) << 1) - 0 - 1;
                                                stateSlot = doneNext % 128;
                                                int doneParity = doneNext % 2;
                                                break addRequestor;
                                            }
                                            // methodIndex + 1 computed as (m ^ 1) + ((m & 1) << 1)
                                            // through the same identity; with m = 3 both terms are
                                            // 2 and the result is 4.
                                            int indexFlipped = methodIndex ^ 1;
                                            int indexCarry = (methodIndex & 1) << 1;
                                            methodIndex = ((indexFlipped | indexCarry) << 1) - (indexFlipped ^ indexCarry);
                                            int stepCounter = stateCounter;
                                            int stepNext = (stepCounter & 0xb) + (stepCounter | 0xb);
                                            stateSlot = stepNext % 128;
                                            int stepParity = stepNext % 2;
                                        }
                                        // Reached only when a JSONException broke the inner loop;
                                        // this leaves the outer loop as well, so the error report
                                        // runs.
                                        break;
                                    }
                                    if (guard.equals(guard)) {
                                        break addRequestor;
                                    }
                                    int logSlot = stateSlot;
                                    int logCommon = logSlot & 0x27;
                                    int logUnion = logSlot ^ 0x27 | logCommon;
                                    int logSum = (logCommon & logUnion) + (logUnion | logCommon);
                                    stateCounter = logSum % 128;
                                    int logParity = logSum % 2;
                                    StringPool.logWarning(empty,
                                            decodeText(false,
                                            "",
                                            new int[]{}).intern());
                                    int loggedSlot = stateSlot;
                                    int loggedCommon = loggedSlot & 0x6f;
                                    int loggedUnion = -(-(loggedSlot ^ 0x6f | loggedCommon));
                                    int loggedSum = (loggedCommon ^ loggedUnion) + ((loggedUnion & loggedCommon) << 1);
                                    stateCounter = loggedSum % 128;
                                    int loggedParity = loggedSum % 2;
                                }
                                // Reached by both routes, with or without push methods, so
                                // requestors are added in array order.
                                requestorList.add(requestor);
                                // index + 1 as (index & 1) + (index | 1): with index 2 that is 0 +
                                // 3 = 3.
                                int addCommon = index & 1;
                                int addUnion = index ^ 1 | addCommon;
                                index = ((addCommon | addUnion) << 1) - (addCommon ^ addUnion);
                                int addNext = stateSlot + 97;
                                stateCounter = addNext % 128;
                                int addParity = addNext % 2;
                                continue;
                            }
                            // Runs once after the last item; break parsed bypasses the error
                            // report and continues to the empty-list check.
                            int finishCounter = stateCounter;
                            int finishCommon = finishCounter & 0x31;
                            int finishNext = ((finishCounter | 0x31) & ~finishCommon) - ~(finishCommon << 1) - 1;
                            stateSlot = finishNext % 128;
                            int finishParity = finishNext % 2;
                            break parsed;
                        }
                    }
                    if (!guard.equals(guard)) {
                        StringPool.logError(empty, error.getMessage());
                        int errorCounter = stateCounter;
                        int errorCommon = errorCounter & 0xb;
                        int errorUnion = -(-(errorCounter ^ 0xb | errorCommon));
                        int errorSum = (errorCommon ^ errorUnion) + ((errorUnion & errorCommon) << 1);
                        stateSlot = errorSum % 128;
                        int errorParity = errorSum % 2;
                    }
                    // Every JSONException ends here: requestors parsed so far are discarded, the
                    // listener gets one invalid-server-response error, and the method returns
                    // before the exit state step.
                    this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
                    int rejectCounter = stateCounter;
                    int rejectFlipped = rejectCounter & ~0x5d | ~rejectCounter & 0x5d;
                    int rejectCarry = (rejectCounter & 0x5d) << 1;
                    int rejectNext = ((rejectFlipped | rejectCarry) << 1) - (rejectCarry ^ rejectFlipped);
                    stateSlot = rejectNext % 128;
                    int rejectParity = rejectNext % 2;
                    return;
                }

                // An empty result is not an error: after this check control still reaches
                // onSuccess with a zero-length array.
                if (requestorList.size() == 0) {
                    int emptySlot = stateSlot;
                    int emptyCommon = emptySlot & 7;
                    int emptyNext = ((emptySlot | 7) & ~emptyCommon) + (emptyCommon << 1);
                    stateCounter = emptyNext % 128;
                    int emptyParity = emptyNext % 2;
                    if (!guard.equals(guard)) {
                        int noneCounter = stateCounter;
                        int noneCommon = noneCounter & 0x39;
                        int noneNext = ((noneCounter | 0x39) & ~noneCommon) + (noneCommon << 1);
                        stateSlot = noneNext % 128;
                        int noneParity = noneNext % 2;
                        String message = decodeText(true, "", new int[]{}).intern();
                        StringPool.logError(empty, message);
                        int loggedNoneSlot = stateSlot;
                        int loggedNoneNext = ((loggedNoneSlot | 0x13) << 1) - (loggedNoneSlot ^ 0x13);
                        stateCounter = loggedNoneNext % 128;
                        int loggedNoneParity = loggedNoneNext % 2;
                    }
                }
            }

            // The array is built before onSuccess and captured by the lambda, so the listener
            // receives a fixed snapshot of requestorList.
            final TokenRequestor[] requestors = requestorList.toArray(new TokenRequestor[requestorList.size()]);
            this.listener.onSuccess(
                    () -> {
                        // lambdaSum is stateCounter + 57 by the same identity, evaluated when the
                        // listener invokes the lambda rather than when onSuccess is called; with
                        // stateCounter 4 it is 61, odd, and the lambda throws instead of
                        // returning.
                        int lambdaCounter = stateCounter;
                        int lambdaCommon = lambdaCounter & 0x39;
                        int lambdaUnion = -(-(lambdaCounter ^ 0x39 | lambdaCommon));
                        int lambdaSum = (lambdaCommon ^ lambdaUnion) + ((lambdaUnion & lambdaCommon) << 1);
                        int lambdaSlot = lambdaSum % 128;
                        stateSlot = lambdaSlot;
                        if (lambdaSum % 2 != 0) {
                            // Deliberately throws a NullPointerException on an odd state.
                            ((TokenResponseCallback) null).superHashCode();
                            throw null;
                        }
                        // On the even path stateCounter becomes (lambdaSlot + 95) mod 128 before
                        // the array is returned.
                        int lambdaNext = (lambdaSlot & ~0x5f | ~lambdaSlot & 0x5f) + ((lambdaSlot & 0x5f) << 1);
                        stateCounter = lambdaNext % 128;
                        int lambdaParity = lambdaNext % 2;
                        return requestors;
                    });
            int successCounter = stateCounter;
            // successNext works out to stateCounter + 103: successSum is counter + 104, and ~x +
            // 2x is x - 1.
            int successSum = (successCounter ^ 0x68) + ((successCounter & 0x68) << 1);
            int successNext = ~successSum + ((successSum & ~0) << 1);
            stateSlot = successNext % 128;
            int successParity = successNext % 2;
        } else {
            // A non-2xx response goes with a decoded message to CardInfoValidator.validationError;
            // no body parsing is attempted.
            this.listener.onError(CardInfoValidator.validationError(pResponse, decodeText(false, "", new int[]{}).intern()));
            int failSlot = stateSlot;
            int failNext = (failSlot & ~0x47 | ~failSlot & 0x47) - ~((failSlot & 0x47) << 1) - 1;
            stateCounter = failNext % 128;
            int failParity = failNext % 2;
        }

        int exitCounter = stateCounter;
        // Exit step shared by the success and non-2xx paths: (c & 0x51) + (c | 0x51) is c + 81,
        // reduced mod 128.
        int exitNext = (exitCounter & 0x51) + (exitCounter | 0x51);
        stateSlot = exitNext % 128;
        int exitParity = exitNext % 2;
    }

    // Decodes an encoded string; the first four decoded chars are a header and are dropped.
    private static String decodeString(String pEncoded, int pA) {
        // stateSlot advances by 41 on entry; the branch test below reads stateCounter, which this
        // method never changes, so every iteration takes the same branch.
        int entry = stateCounter + 41;
        stateSlot = entry % 128;
        // A null input reaches BitPermutation.permute as a null array.
        char[] chars = pEncoded != null ? pEncoded.toCharArray() : null;
        char[] decoded = BitPermutation.permute(key, chars, pA);

        // Indices 0 to 3 keep the values produced by permute and form the dropped header; the even
        // branch XORs each later char with one of them.
        int position = 4;
        while (position < decoded.length) {
            int counter = stateCounter;
            int step = counter + 69;
            stateSlot = step % 128;
            // The odd branch divides and jumps 23 positions, so it rewrites only every 23rd char
            // from index 4; the even branch XORs every char with decoded[position % 4] and
            // (position - 4) * key, cut to 16 bits by the char cast.
            if (step % 2 != 0) {
                decoded[position] = (char) (int) ((decoded[position] ^ decoded[position / 2]) / ((position << 5) - key));
                position += 23;
            } else {
                decoded[position] = (char) (int) (decoded[position] ^ decoded[position % 4] ^ (position - 4) * key);
                position++;
            }
            counter += 45;
            stateSlot = counter % 128;
            int parity = counter % 2;
        }

        // The returned string skips the four header chars; fewer than four decoded chars would
        // make this slice throw.
        return new String(decoded, 4, decoded.length - 4);
    }

    // Decodes a slice of the char table: optional bit unpacking, rotation, reversal and shift.
    private static String decodeText(boolean pDir, String pString, int[] pA) {
        String result;
        try {
            // source ends up as the bytes of pString, or stays null when pString is null, which
            // skips the unpacking stage.
            Object source = pString;
            if (pString != null) {
                int step = stateCounter + 3;
                stateSlot = step % 128;
                int parity = step % 2;
                source = pString.getBytes("");
            }

            byte[] bytes = (byte[]) source;
            int index = 0;
            // pA holds start, length, shift and rotation in that order; start + length must lie
            // within charTable for the copy.
            int start = pA[0];
            int length = pA[1];
            int shift = pA[2];
            int rotation = pA[3];
            char[] table = charTable;
            char[] chars = new char[length];
            System.arraycopy(table, start, chars, 0, length);
            if (bytes != null) {
                char[] unpacked = new char[length];
                char previous = '\0';
                // Each output char is twice the table char, plus one where the matching byte is 1,
                // minus the previous output: table chars {3, 4} with bytes {1, 0} give 7, then 8 -
                // 7 = 1; bytes must be at least length long.
                for (int i = 0; i < length; i++) {
                    int loopStep = stateSlot + 33;
                    stateCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    if (bytes[i] != 1) {
                        unpacked[i] = (char) ((chars[i] << 1) - previous);
                    } else {
                        unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    }
                    previous = unpacked[i];
                }
                chars = unpacked;
            }

            // Left rotation: the first rotation chars move to the end, so abcde with rotation 2
            // becomes cdeab; rotation must not exceed length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }

            // Reversal runs after rotation, so swapping these stages would change the result.
            if (pDir) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }

            // Each char is lowered by the shift value; since this is char arithmetic, a shift
            // larger than the char wraps modulo 65536.
            if (shift > 0) {
                int shiftStep = stateCounter + 89;
                stateSlot = shiftStep % 128;
                int shiftParity = shiftStep % 2;
                for (; index < length; index++) {
                    chars[index] -= pA[2];
                }
            }

            result = new String(chars);
        } catch (RuntimeException runtimeError) {
            throw runtimeError;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

        return result;
    }

    /**
     * Sets key and charTable; the static initializer calls it before any decoding can happen,
     * since both decoders read these fields.
     */
    static void initStatics() {
        key = -2373760100819787602L;
        charTable = new char[]{};
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; it never
     * returns, and the RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity hash; it is invoked on a null reference in the success lambda,
     * where the call itself raises the NullPointerException.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // stateCounter starts at 1 while stateSlot still holds its default 0.
        stateCounter = 1;

        initStatics();
        empty = "";
        // sum is slot + 64 and next is sum - 1, since sum | -1 is -1; from the default slot 0,
        // stateCounter becomes 63.
        int slot = stateSlot;
        int sum = (slot ^ 0x40) + ((slot & 0x40) << 1);
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        stateCounter = next % 128;
        int parity = next % 2;
    }
}
