/*
 * Receives the asynchronous outcome of an OkHttp call for media items and reports it to a
 * TPCSDKListener of MediaData arrays. A transport failure or a non-2xx status goes to the
 * listener's onError through CardInfoValidator. A successful body is parsed as a JSON object, and
 * each entry of one array in it becomes a MediaData that is delivered through onSuccess inside a
 * TPCResult. JSON field names and log texts come from the two static decoders, which read the
 * hashKey and charTable set in the static initializer. The cursor and sequence counters are
 * rewritten at many steps, each time as a positive sum taken modulo 128, so they stay within 0 to
 * 127.
 */
package util.callback2;

import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.crypto5.BitPermutation;
import util.logging.StringPool;
import util.card.tokens.CardInfoValidator;

public class MediaResponseCallback implements Callback {


    /**
     * Mixed into decryptString both as the permutation key and, truncated to 16 bits, in the
     * per-character XOR.
     */
    private static long hashKey;
    private static int sequence;
    private static int cursor = 1;
    private static char[] charTable;
    private static final String logTag = "";
    /**
     * Must be non-null, because both callbacks call it directly without checking.
     */
    private final TPCSDKListener<MediaData[]> resultListener;

    static {
        // Both decoders read hashKey and charTable, so these must be set at class load, before any
        // callback can decode a string.
        initKeys();
        // sequence is still 0 here because initKeys does not touch it, so cursor becomes (0 + 9) %
        // 128 = 9.
        cursor = (sequence + 9) % 128;
    }

    public MediaResponseCallback(TPCSDKListener<MediaData[]> resultListener) {
        this.resultListener = resultListener;
    }


    // Decodes an obfuscated string; the first four decoded chars are the key, the rest is the text.
    private static String decryptString(String text, int offset) {
        cursor = (sequence + 31) % 128;
        char[] key = text != null ? text.toCharArray() : null;
        char[] data = BitPermutation.permute(hashKey, key, offset);
        // The XOR expression is a long, and the char cast keeps its low 16 bits; for i = 5 the
        // char is mixed with data[1] and with 1 * hashKey.
        for (int i = 4; i < data.length; i++) {
            sequence = (cursor + 43) % 128;
            data[i] = ((char) (data[i] ^ data[i % 4] ^ ((i - 4) * hashKey)));
        }
        // The permuted array must hold at least four chars, otherwise the negative count makes the
        // String constructor throw.
        return new String(data, 4, data.length - 4);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The parity of step selects which pair of decoded strings is compared to decide whether
        // to log.
        int step = cursor + 0x3b;
        sequence = step % 128;
        boolean skipLog;
        if (step % 2 != 0) {
            skipLog = decryptString("", Process.myPid() - 59).intern()
                    .equals(decryptString("", ViewConfiguration.getScrollDefaultDelay() << 41).intern());
        } else {
            skipLog = decryptString("", Process.myPid() >> 22).intern()
                    .equals(decryptString("", ViewConfiguration.getScrollDefaultDelay() >> 16).intern());
        }
        // Only when the two decoded strings differ is the exception message appended to a decoded
        // prefix and logged.
        if (!skipLog) {
            StringPool.log(logTag, decryptString("", TextUtils.getOffsetAfter("", 0)).intern() + e.getMessage());
            cursor = (sequence + 0x39) % 128;
        }
        // The error reaches the listener whether or not the message was logged.
        resultListener.onError(CardInfoValidator.errorFromException(e, decodeTable(new int[]{}, false, "").intern()));
        sequence = (cursor + 0x2f) % 128;
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        cursor = (sequence + 0x59) % 128;
        String EMPTY = decryptString("", Process.getGidForName("") + 1).intern();

        // OkHttp counts only 2xx status codes as successful, so every other status is reported as
        // an error built from the response.
        if (!response.isSuccessful()) {
            resultListener.onError(CardInfoValidator.errorFromResponse(response, decodeTable(new int[]{}, false, "").intern()));
            cursor = (sequence + 0x71) % 128;
        } else {
            cursor = (sequence + 3) % 128;
            if (!EMPTY.equals(EMPTY)) {
                cursor = (sequence + 0x13) % 128;
                StringPool.logError(logTag, decodeTable(new int[]{}, true, "").intern());
                sequence = (cursor + 0x59) % 128;
            }

            // Stays empty when the body is null, in which case the listener gets a zero-length
            // array rather than an error.
            List<MediaData> mediaDataList = new ArrayList<>();
            if (response.body() != null) {
                int next;
                try {
                    // Text that is not a JSON object throws JSONException and is reported as an
                    // invalid server response below.
                    JSONObject responseObject = new JSONObject(CardInfoValidator.readBody(response));
                    // optJSONArray returns null when the key is missing or holds no array, so such
                    // a response yields an empty result, not an error.
                    JSONArray jsonArray = responseObject.optJSONArray(
                            decryptString("", Long.signum(SystemClock.uptimeMillis()) - 1).intern());
                    if (jsonArray != null) {
                        int start = cursor + 0x77;
                        sequence = start % 128;
                        // The first index depends on the parity of the counter.
                        int i = start % 2 != 0 ? 1 : 0;
                        cursor = (sequence + 0xb) % 128;
                        for (; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            MediaData mediaData = new MediaData();
                            // getString throws when type or data is missing, which rejects the
                            // whole response; optInt gives 0 for a missing or non-numeric height
                            // or width.
                            mediaData.setType(jo.getString(decodeTable(new int[]{}, true, null).intern()));
                            mediaData.setData(jo.getString(decryptString("", Color.blue(0)).intern()));
                            mediaData.setHeight(jo.optInt(decodeTable(new int[]{}, true, null).intern()));
                            mediaData.setWidth(jo.optInt(decryptString("", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern()));

                            mediaDataList.add(mediaData);
                            cursor = (sequence + 0x51) % 128;
                        }
                    }
                    // The counter update is held in next and applied only after the try block
                    // completes.
                    next = sequence + 0x4f;
                } catch (JSONException e) {
                    if (!EMPTY.equals(EMPTY)) {
                        StringPool.log(logTag, e.getMessage());
                        sequence = (cursor + 0x6d) % 128;
                    }
                    // Returning here means no partial list is ever delivered after a parse error.
                    resultListener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
                    next = sequence + 0x51;
                    return;
                }
                cursor = next % 128;

                if (mediaDataList.size() == 0) {
                    int check = cursor + 0x4b;
                    sequence = check % 128;
                    if (check % 2 != 0) {
                        throw new NullPointerException();
                    }

                    if (!EMPTY.equals(EMPTY)) {
                        sequence = (cursor + 85) % 128;
                        StringPool.log(logTag, decryptString("", 1 - Long.signum(SystemClock.elapsedRealtime())).intern());
                        cursor = (sequence + 45) % 128;
                    }
                }
            }

            // toArray fills the presized array in list order, which is the order of the JSON
            // array.
            MediaData[] mediaDatas = new MediaData[mediaDataList.size()];
            mediaDataList.toArray(mediaDatas);
            deliverResult(mediaDatas, resultListener);
            sequence = (cursor + 0xf) % 128;
        }
        sequence = (cursor + 0x35) % 128;
    }

    private void deliverResult(final MediaData[] results, TPCSDKListener<MediaData[]> listener) {

        // getResult returns the same array passed to deliverResult, not a copy.
        listener.onSuccess(new TPCResult<MediaData[]>() {

            private static int dataResult;
            private static int seed = 1;

            @Override
            public final MediaData[] getResult() {
                dataResult = (seed + 29) % 128;
                MediaData[] data = resolveData();
                dataResult = (seed + 0x71) % 128;
                return data;
            }

            public final MediaData[] resolveData() {
                seed = (dataResult + 0x79) % 128;
                return results;
            }
        });

        cursor = (sequence + 97) % 128;
    }

    // Builds a string from a slice of the char table, optionally unmasked, rotated, reversed and shifted.
    private static String decodeTable(int[] offsets, boolean xorv, String text) {
        try {
            byte[] bytes = null;
            if (text != null) {
                sequence = (cursor + 5) % 128;
                bytes = text.getBytes("");
            }
            // offsets must hold at least four entries, and start plus length must lie within
            // charTable.
            int start = offsets[0];
            int length = offsets[1];
            int shift = offsets[2];
            int rotation = offsets[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, start, chars, 0, length);
            if (bytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    // Each output char is twice the table char, plus 1 when the matching byte is
                    // 1, minus the previous output char; for chars {3, 5} and bytes {1, 0} this
                    // gives 7 and then 10 - 7 = 3.
                    if (bytes[i] == 1) {
                        cursor = (sequence + 103) % 128;
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            // Moves the first rotation chars to the end; length 5 with rotation 2 turns "abcde"
            // into "cdeab", and rotation must not exceed length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // When xorv is true, the chars are only reversed in order, not XORed.
            if (xorv) {
                cursor = (sequence + 109) % 128;
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            // The compound subtraction narrows back to char, so a value below zero wraps around to
            // a high code point.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= shift;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the decoder as the original throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw, and the method never returns
        // normally.
        throw (T) thrown;
    }

    /**
     * Called from the static initializer; calling it again only restores the same key and table.
     */
    static void initKeys() {
        hashKey = 2333533511155009368L;
        charTable = new char[]{};
    }
}
