/*
 * Adapts an OkHttp request callback to a TPCSDKListener of MediaData. A failed call or a
 * non-successful HTTP status becomes an SDK exception built by CardInfoValidator. A successful
 * response has its JSON body parsed into a MediaData, with two required string fields and two
 * optional int fields, which is then handed over inside a TPCResult. The JSON keys and the message
 * arguments come from decode, which needs cipherKey to be set by the static initializer. Two
 * shared static counters are advanced on each call, and the parity of their sums picks between
 * paired branches.
 */
package util.card.callback;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.galtador.tpcsdk.manager.exception.TPCSDKException;
import com.galtador.tpcsdk.manager.exception.TPCSDKExceptionType;
import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.TPCResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import util.crypto5.BitPermutation;
import util.logging.StringPool;
import util.card.tokens.CardInfoValidator;

public class MediaDataCallback implements Callback {
    /**
     * Key used by decode and BitPermutation.permute; it is assigned by initKey from the static
     * initializer.
     */
    private static long cipherKey;
    /**
     * branchState and branchCounter are static and shared by all instances. They are always
     * written modulo 128, and since only positive constants are added to them, they stay in
     * 0..127.
     */
    private static int branchState;
    private static final String TAG;
    private static int branchCounter;
    TPCSDKListener<MediaData> listener;

    static {
        branchCounter = 1;
        initKey();
        TAG = "";
        // branchState is still 0 here, so branchCounter becomes 55.
        int i = branchState + 55;
        branchCounter = i % 128;
        int i1 = i % 2;
    }

    public MediaDataCallback(TPCSDKListener<MediaData> listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        int state = branchState;
        // These two steps reduce to state + 63, because a&b plus a|b equals a+b and ((i | -1) <<
        // 1) - ~i equals i - 1. From state 0 the sum is 63, which is odd, so the first branch uses
        // myPid() >> 22 as the decode argument.
        int i = (state & 0x40) + (state | 0x40);
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        branchCounter = i1 % 128;
        TPCSDKListener<MediaData> tPCSDKListener;
        int i2;
        if ((i1 % 2 == 0 ? 3 : 86) != 3) {
            tPCSDKListener = this.listener;
            i2 = android.os.Process.myPid() >> 22;
        } else {
            tPCSDKListener = this.listener;
            i2 = android.os.Process.myPid() / 97;
        }
        tPCSDKListener.onError(CardInfoValidator.fromIOException(e, decode("", i2).intern()));
        int counter = branchCounter;
        int i3 = counter & 9;
        int i4 = counter ^ 9 | i3;
        // Reduces to counter + 9, because twice (c | 9) minus (c ^ 9) equals c + 9.
        int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
        branchState = i5 % 128;
        int i6 = i5 % 2;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int state = branchState;
        int i = state & 0x47;
        int i1 = (state ^ 0x47 | i) << 1;
        int i2 = -((state | 0x47) & ~i);
        // Equivalent to state + 71.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        branchCounter = i3 % 128;
        int i4 = i3 % 2;
        int i5;
        // A successful status goes to parsing; any other status reaches the else branch and is
        // reported through onError.
        if ((response.isSuccessful() ? 69 : 81) != 81) {
            int state2 = branchState;
            int i6 = state2 & ~0x35 | ~state2 & 0x35;
            int i7 = -(-((state2 & 0x35) << 1));
            // Works out to state2 + 53.
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            branchCounter = i8 % 128;
            int i9 = i8 % 2;
            // The debug log is written only when the two decoded strings differ. Color.green(0) is
            // 0, so the first decode gets argument 0.
            if ((!decode("", Color.green(0)).intern()
                    .equals(decode("", TextUtils.getCapsMode("", 0, 0)).intern()) ? 1 : 0) == 1) {
                int counter = branchCounter;
                int i10 = counter & 0x6b;
                int i11 = (counter ^ 0x6b | i10) << 1;
                int i12 = -((counter | 0x6b) & ~i10);
                // Equals counter + 107; its parity picks a measure spec of size 0 or 1 as the
                // decode argument for the log text.
                int i13 = (i11 & i12) + (i12 | i11);
                branchState = i13 % 128;
                String tag;
                int makeMeasureSpec;
                if ((i13 % 2 != 0 ? 24 : 54) != 24) {
                    tag = TAG;
                    makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                } else {
                    tag = TAG;
                    makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(1, 0);
                }
                StringPool.logDebug(tag, decode("", makeMeasureSpec).intern());
            }
            // Captured by the result object below, so this local must stay effectively final.
            MediaData mediaData = new MediaData();
            parse: {
                // With no body, parsing is skipped and onSuccess still delivers a MediaData with
                // default fields.
                if (response.body() != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(CardInfoValidator.readBody(response));
                        // getString throws JSONException for a missing key, so type and data are
                        // required, while optInt returns 0 for an absent height or width.
                        // Color.argb(0, 0, 0, 0) is 0.
                        mediaData.setType(jSONObject.getString(decode("", Color.argb(0, 0, 0, 0)).intern()));
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // complexToFloat(0) is 0.0, so the nested sign test passes 0.
                        mediaData.setData(jSONObject.getString(decode("",
                                complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1).intern()));
                        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                        int i10 = bitsPerPixel & 1;
                        int i11 = -(-(bitsPerPixel | 1));
                        // (b & 1) + (b | 1) equals bitsPerPixel + 1, which becomes the decode
                        // argument for the height key.
                        mediaData.setHeight(jSONObject.optInt(decode("", (i10 & i11) + (i11 | i10)).intern()));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        // -~x is x + 1; the next step adds one and the width argument subtracts
                        // one, giving the sign of the packed position plus one.
                        int i12 = -~(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        int i13 = (i12 ^ 1) + ((i12 & 1) << 1);
                        mediaData.setWidth(jSONObject.optInt(decode("", ((i13 | 0xffffffff) << 1) - ~i13).intern()));
                    } catch (JSONException e) {
                        // The logging depends on the decoded strings differing, but the
                        // invalid-response error is always reported. The early return then skips
                        // onSuccess and the final counter updates.
                        if (!decode("", android.os.Process.myTid() >> 22).intern()
                                .equals(decode("", -1 - TextUtils.indexOf("", '0', 0)).intern())) {
                            StringPool.logError(TAG, e.getMessage());
                            int counter = branchCounter;
                            int i10 = counter & 0x33;
                            int i11 = i10 + (counter ^ 0x33 | i10);
                            branchState = i11 % 128;
                            int i12 = i11 % 2;
                        }
                        this.listener.onError(new TPCSDKException(TPCSDKExceptionType.TPC_SERVER_INVALID_SERVER_RESPONSE));
                        int counter = branchCounter;
                        int i10 = (counter ^ 0x21 | counter & 0x21) << 1;
                        int i11 = -(~counter & 0x21 | counter & ~0x21);
                        // Equals counter + 33.
                        int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                        branchState = i12 % 128;
                        int i13 = i12 % 2;
                        return;
                    }
                    int counter = branchCounter;
                    int i10 = (counter ^ 0x3d | counter & 0x3d) << 1;
                    int i11 = -(~counter & 0x3d | counter & ~0x3d);
                    // Equals counter + 61; it is reached only when all four fields parsed without
                    // an exception.
                    int i12 = ((i10 | i11) << 1) - (i11 ^ i10);
                    branchState = i12 % 128;
                    int i13 = i12 % 2;
                }
            }
            this.listener.onSuccess(new TPCResult() {
                private static int flowValue = 1;
                private static int flowState;

                @Override
                public final Object getResult() {
                    // flowValue is only read, so from 1 the sum is 106, which is even, and the
                    // first return is taken. Both returns give the same object.
                    int value = flowValue;
                    int i = value & 0x69;
                    int i1 = -(-(value ^ 0x69 | i));
                    int i2 = (i & i1) + (i1 | i);
                    flowState = i2 % 128;
                    if ((i2 % 2 != 0 ? 96 : 2) != 96) {
                        return getMediaData();
                    }
                    return getMediaData();
                }

                // The sums value + 39 and value + 37 update flowState; the object returned is the
                // mediaData filled in by onResponse.
                public final MediaData getMediaData() {
                    int value = flowValue;
                    int i14 = value & 0x27;
                    int i15 = value ^ 0x27 | i14;
                    int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
                    flowState = i16 % 128;
                    int i17 = i16 % 2;
                    MediaData data = mediaData;
                    int i18 = value & 0x25;
                    int i19 = i18 + (value ^ 0x25 | i18);
                    flowState = i19 % 128;
                    int i20 = i19 % 2;
                    return data;
                }
            });
            int state3 = branchState;
            // Equals state3 + 33, which is stored modulo 128 into branchCounter below.
            i5 = (state3 ^ 0x21) + ((state3 & 0x21) << 1);
        } else {
            TPCSDKListener<MediaData> tPCSDKListener = this.listener;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // i6 is the sign of the zoom controls timeout. The next steps compute ~i6 + 2*i6,
            // which is i6 - 1, and that becomes the decode argument for the error message.
            int i6 = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
            int i7 = i6 & ~0;
            int i8 = (i6 | 0xffffffff) & ~i7;
            int i9 = i7 << 1;
            tPCSDKListener.onError(CardInfoValidator.fromResponse(response,
                    decode("", (i8 ^ i9) + ((i8 & i9) << 1)).intern()));
            int state2 = branchState;
            int i10 = state2 & 0x2b;
            // Equals state2 + 43.
            i5 = ((state2 ^ 0x2b | i10) << 1) - ((state2 | 0x2b) & ~i10);
        }
        branchCounter = i5 % 128;
        int i6 = i5 % 2;
        // Both non-returning paths end here, setting branchState to branchCounter + 81 modulo 128.
        int i7 = branchCounter + 81;
        branchState = i7 % 128;
        int i8 = i7 % 2;
    }

    // Decodes an obfuscated string using the static key.
    private static String decode(String str, int i) {
        // permute's output must hold at least four chars, since the result drops the first four
        // and a shorter array makes the String constructor throw.
        char[] toCharArray = (char[]) (str != null ? str.toCharArray() : str);
        char[] chars = BitPermutation.permute(cipherKey, toCharArray, i);
        int i2 = 4;
        while ((i2 < chars.length ? 28 : 7) != 7) {
            int i3 = branchCounter + 19;
            branchState = i3 % 128;
            // branchCounter does not change inside the loop, so every pass takes the same arm. An
            // even branchCounter + 19 XORs each char from index 4 on with chars[i2 % 4] and (i2 -
            // 4) * cipherKey, truncated to a char. An odd sum transforms one char and then jumps
            // the index by 76.
            if ((i3 % 2 != 0 ? 0 : 1) != 0) {
                chars[i2] = (char) (int) (chars[i2] ^ chars[i2 % 4] ^ (i2 - 4) * cipherKey);
                i2++;
                continue;
            }
            chars[i2] = (char) (int) ((chars[i2] & chars[i2 >> 3]) % (i2 * 3 & cipherKey));
            i2 += 76;
        }
        // The first four chars serve only as mixing input and are left out of the returned string.
        String str2 = new String(chars, 4, chars.length - 4);
        int i3 = branchCounter + 87;
        branchState = i3 % 128;
        int i4 = i3 % 2;
        return str2;
    }

    static void initKey() {
        // Runs in the static initializer before TAG is assigned, so decode has its key from class
        // load on.
        cipherKey = 6580494667826805906L;
    }
}
