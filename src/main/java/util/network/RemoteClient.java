/*
 * Sends asynchronous HTTP requests through one OkHttp client and passes each reply to an SDK
 * listener through a response-specific callback wrapper. Each public fetch method builds a path
 * string with one of the two private decoders, hands it with the caller's params to buildRequest,
 * and enqueues the finished request. buildRequest joins the path to baseUrl and sets the method,
 * body type and one header. The decoders read static key fields that are set once when the class
 * loads. Every method, the decoders included, steps two static counters that all instances share.
 */
package util.network;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.galtador.tpcsdk.manager.listener.TPCSDKListener;
import com.galtador.tpcsdk.model.Card;
import com.galtador.tpcsdk.model.MediaData;
import com.galtador.tpcsdk.model.Token;
import com.galtador.tpcsdk.model.TokenRequestor;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import util.callback2.CardArrayCallback;
import util.callback2.MediaDataCallback;
import util.callback2.MediaResponseCallback;
import util.callback2.ResponseCallback;
import util.callback2.ResponseCallback2;
import util.callback2.ServerCallback;
import util.callback2.StringResponseCallback;
import util.callback2.TokenCallback;
import util.callback2.TokenResponseCallback;
import util.crypto5.PairCipher;

/**
 * Client for fetching remote resources.
 */
public class RemoteClient {

    private static final String TAG = RemoteClient.class.getName();

    /**
     * Shared by every request this instance sends; enqueue runs each call on OkHttp's dispatcher
     * threads, not the caller's.
     */
    private OkHttpClient client;
    /**
     * Prefixed to each decoded path by plain concatenation with no separator added, so any slash
     * between them must come from one of the two strings.
     */
    private String baseUrl;
    /**
     * The two counters are only ever set to a non-negative sum modulo 128, so they stay within 0
     * to 127; they are static and shared by all instances.
     */
    private static int sequenceAlt = 1;
    private static int sequence;

    /**
     * Key values set once by initCipherKeys and read by decodeChars (the four chars) and
     * decryptString (the long).
     */
    private static char cipherKey4;
    private static char cipherKey3;
    private static char cipherKey2;
    private static char cipherKey1;
    private static long cipherKeyLong;

    static {
        // Must run before any decoding; the static block runs at class initialisation, ahead of
        // any constructor or static call.
        initCipherKeys();
        // seed the internal state counters
        int seed = sequence;
        // The two bracketed terms equal seed | 0xf and seed ^ 0xf, and twice an OR minus an XOR is
        // a plain sum, so mixed = seed + 15; sequence still holds its default 0 here, so
        // sequenceAlt starts at 15, replacing the 1 from its initialiser.
        int mixed = ((seed ^ 0xf | seed & 0xf) << 1) - (~seed & 0xf | seed & ~0xf);
        sequenceAlt = mixed % 128;
    }

    /**
     * Stores both arguments as given, with no checks.
     */
    public RemoteClient(String baseUrl, OkHttpClient client) {

        this.client = client;
        this.baseUrl = baseUrl;
    }

    static void initCipherKeys() {

        cipherKeyLong = 1765819167673256653L;
        cipherKey3 = (char) 50498;
        cipherKey2 = (char) 15153;
        cipherKey1 = (char) 5770;
        cipherKey4 = (char) 44704;
    }

    /**
     * Requests an array of media items; the reply reaches responseListener through
     * MediaResponseCallback.
     */
    public void fetchMediaItems(final String params, final TPCSDKListener<MediaData[]> responseListener) {

        int offset = -(-View.MeasureSpec.getMode(0));
        String path = decryptString("", (~offset & 0x635f | offset & ~0x635f) + ((offset & 0x635f) << 1)).intern();
        Request request = buildRequest(params, path);
        MediaResponseCallback mediaResponseCallback = new MediaResponseCallback(responseListener);

        // Returns at once; the result or any failure arrives later through the wrapper's OkHttp
        // callback methods.
        client.newCall(request).enqueue(mediaResponseCallback);

        // advance the internal state counter
        int state = sequenceAlt;
        int common = state & 0x3d;
        int either = state | 0x3d;
        // Since (a & b) + (a | b) equals a + b, this sets sequence to (sequenceAlt + 61) % 128.
        int next = (common ^ either) + ((either & common) << 1);
        sequence = next % 128;
    }

    /**
     * Requests an array of tokens and routes the reply through TokenCallback.
     */
    public void requestTokens(final String params, final TPCSDKListener<Token[]> callback) {

        int offset = -View.MeasureSpec.makeMeasureSpec(0, 0);
        int flipped = offset ^ 0x15;
        String path = decodeChars("", ((offset & 0x15 | flipped) << 1) - flipped).intern();
        Request request = buildRequest(params, path);
        TokenCallback tokenCallback = new TokenCallback(callback);

        client.newCall(request).enqueue(tokenCallback);

        // advance the internal state counter
        int state = sequence;
        // XOR plus the doubled AND is a sum, so sequenceAlt becomes (sequence + 85) % 128.
        int next = (state & ~0x55 | ~state & 0x55) + ((state & 0x55) << 1);
        sequenceAlt = next % 128;
    }

    /**
     * Unlike the other fetches, the path starts with the caller's pathPrefix and only the suffix
     * is decoded.
     */
    public void fetchBytes(final String pathPrefix, final String params, final TPCSDKListener<byte[]> responseListener) {

        int offset = -TextUtils.indexOf("", '0');
        int low = offset & 0x10;
        String path = pathPrefix + decodeChars("", low + (offset ^ 0x10 | low)).intern();
        Request request = buildRequest(params, path);
        ServerCallback responseCallback = new ServerCallback(responseListener);

        client.newCall(request).enqueue(responseCallback);

        // advance the internal state counter
        int state = sequence;
        // Equals sequence + 113; for example, sequence 20 gives 133, so sequenceAlt becomes 5.
        int next = (state & 0x71) + (state | 0x71);
        sequenceAlt = next % 128;
    }

    /**
     * Requests a single media item; the reply goes through MediaDataCallback.
     */
    public void fetchMediaItem(final String params, final TPCSDKListener<MediaData> callback) {

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int sign = -(-(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
        int low = sign & 0x13;
        int mixed = sign ^ 0x13 | low;
        String path = decodeChars("", ((low | mixed) << 1) - (mixed ^ low)).intern();
        Request request = buildRequest(params, path);
        MediaDataCallback mediaCallback = new MediaDataCallback(callback);

        client.newCall(request).enqueue(mediaCallback);

        // advance the internal state counter
        int next = (sequenceAlt & 0x64) + (sequenceAlt | 0x64) - 1;
        // Works out to (sequenceAlt + 0x64 - 1) % 128, that is sequenceAlt + 99 reduced modulo
        // 128.
        sequence = next % 128;
        // throws a NullPointerException when the counter is odd
        if (next % 2 != 0) {
            ((RemoteClient) null).superHashCode();
            throw null;
        }
    }

    /**
     * Requests an array of cards, wrapped in CardArrayCallback.
     */
    public void fetchCards(final String params, final TPCSDKListener<Card[]> callback) {

        int offset = -(android.os.Process.getThreadPriority(0) + 22 - 1 - 1 >> 6);
        int low = offset & 0x14;
        String path = decodeChars("", low - ~(offset ^ 0x14 | low) - 1).intern();
        Request request = buildRequest(params, path);
        CardArrayCallback cardCallback = new CardArrayCallback(callback);

        client.newCall(request).enqueue(cardCallback);

        // advance the internal state counter
        int state = sequence;
        // Same sum identity as elsewhere, giving (sequence + 35) % 128.
        int next = (state & ~0x23 | ~state & 0x23) + ((state & 0x23) << 1);
        sequenceAlt = next % 128;
    }

    /**
     * Requests a string reply, delivered through StringResponseCallback.
     */
    public void fetchText(final String params, final TPCSDKListener<String> callback) {

        int offset = -View.resolveSize(0, 0);
        int flipped = ~offset & 0xc509 | ~0xc509 & offset;
        int carry = (offset & 0xc509) << 1;
        String path = decryptString("", (flipped & carry) + (carry | flipped)).intern();
        Request request = buildRequest(params, path);
        StringResponseCallback responseCallback = new StringResponseCallback(callback);

        client.newCall(request).enqueue(responseCallback);

        // advance the internal state counter
        int state = sequenceAlt;
        int low = state & 0x63;
        int next = low + (state ^ 0x63 | low);
        // low plus (state ^ 0x63 | low) is state & 0x63 plus state | 0x63, so sequence becomes
        // (sequenceAlt + 99) % 128.
        sequence = next % 128;
        // throws a NullPointerException when the counter is odd
        if (next % 2 != 0) {
            ((RemoteClient) null).superHashCode();
            throw null;
        }
    }

    /**
     * Requests a boolean status, wrapped in ResponseCallback.
     */
    public void checkStatus(final String params, final TPCSDKListener<Boolean> callback) {

        long cpuTime = android.os.Process.getElapsedCpuTime();
        int sign = -(cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
        int shifted = -((sign | 0xffffffff) & ~(sign & ~0));
        int sum = ((shifted | 0x1a) << 1) - (shifted ^ 0x1a);
        String path = decodeChars("", ~sum + ((sum & ~0) << 1)).intern();
        Request request = buildRequest(params, path);
        ResponseCallback responseCallback = new ResponseCallback(callback);

        client.newCall(request).enqueue(responseCallback);

        // advance the internal state counter
        int state = sequenceAlt;
        int low = state & 0x67;
        int high = (state | 0x67) & ~low;
        int doubled = -(-(low << 1));
        int next = (high & doubled) + (high | doubled);
        // high is state ^ 0x67 and doubled is twice state & 0x67, so their sum is state + 103
        // before the modulo.
        sequence = next % 128;
    }

    /**
     * Requests an array of token requestors, routed through TokenResponseCallback.
     */
    public void fetchTokenRequestors(final String params, final TPCSDKListener<TokenRequestor[]> callback) {

        float value = TypedValue.complexToFloat(0);
        int sign = -(-(value > 0.0F ? 1 : value == 0.0F ? 0 : -1));
        String path = decryptString("", (sign & 0xac27) + (sign | 0xac27)).intern();
        Request request = buildRequest(params, path);
        TokenResponseCallback tokenResponseCallback = new TokenResponseCallback(callback);

        client.newCall(request).enqueue(tokenResponseCallback);

        // advance the internal state counter
        int state = sequenceAlt;
        int sum = (state & 0x28) + (state | 0x28);
        // ~sum + 2 * sum equals sum - 1, so sequence becomes (sequenceAlt + 39) % 128.
        int next = ~sum + ((sum & ~0) << 1);
        sequence = next % 128;
    }

    /**
     * A second string request, handled by ResponseCallback2 rather than StringResponseCallback.
     */
    public void fetchString(final String params, final TPCSDKListener<String> callback) {

        int offset = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        String path = decryptString("", (offset & 0xdabd) + (offset | 0xdabd)).intern();
        Request request = buildRequest(params, path);
        ResponseCallback2 responseCallback2 = new ResponseCallback2(callback);

        client.newCall(request).enqueue(responseCallback2);

        // advance the internal state counter
        int state = sequence;
        int next = ((state | 0x5b) << 1) - (~state & 0x5b | state & ~0x5b);
        // Twice the OR minus the XOR is state + 91, reduced modulo 128.
        sequenceAlt = next % 128;
    }

    /**
     * Builds the request every public method sends: the URL is baseUrl plus path, the body is
     * params, and the method name, body type and header name come from decoded strings.
     */
    private Request buildRequest(final String params, final String path) {

        String endpoint = baseUrl + path;
        float distance = PointF.length(0.0F, 0.0F);
        int distanceSign = -(-(distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1));
        String type = decodeChars("", ((distanceSign | 0x10) << 1) - (distanceSign ^ 0x10)).intern();
        // OkHttp encodes the string body with the media type's charset, or UTF-8 if it names none;
        // a type string MediaType.parse cannot read yields null and a body with no content type.
        RequestBody body = RequestBody.create(params, MediaType.parse(type));

        Request.Builder builder = new Request.Builder().url(endpoint);
        int fadeOffset = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        String method = decryptString("", (fadeOffset ^ 0x23dd) + ((fadeOffset & 0x23dd) << 1)).intern();
        Request.Builder methodBuilder = builder.method(method, body);

        long uptime = SystemClock.elapsedRealtime();
        int uptimeSign = -(uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
        int inverted = -(~uptimeSign & ~0 | uptimeSign & 0);
        String header = decodeChars("", (inverted & 0xd) + (inverted | 0xd) - 1).intern();
        // The header gets the same type string used for the body, so the two always match.
        Request request = methodBuilder.addHeader(header, type).build();

        // advance the internal state counter
        int state = sequence;
        int low = state & 0x31;
        int mixed = state ^ 0x31 | low;
        int next = ((low | mixed) << 1) - (mixed ^ low);
        // Comes to (sequence + 49) % 128.
        sequenceAlt = next % 128;

        return request;
    }

    // decodes a string by mixing each char with its index, the key and cipherKeyLong
    private static String decryptString(String encrypted, int flag) {
        // Each output char is the input char XORed with its index times flag and with
        // cipherKeyLong, cut to 16 bits by the char cast; because flag scales the index, the same
        // input char decodes differently at different positions.
        char[] arrayChar = null;

        // Also steps the shared counters, so decoding alters the state read by the fetch methods.
        int step = sequence + 23;
        sequenceAlt = step % 128;
        if (encrypted != null) {
            arrayChar = encrypted.toCharArray();
            int nextStep = sequenceAlt + 35;
            sequence = nextStep % 128;
        }
        char[] result = new char[arrayChar.length];
        int length = 0;

        while (length < arrayChar.length) {
            int loopStep = sequenceAlt + 53;
            sequence = loopStep % 128;
            if (loopStep % 2 != 0) {
                result[length] = (char) (int) ((arrayChar[length] | length * flag) + cipherKeyLong);
                length += 24;
                continue;
            }
            result[length] = (char) (int) (arrayChar[length] ^ length * flag ^ cipherKeyLong);
            length++;
        }
        return new String(result);
    }

    // decodes a string two chars at a time with the pair cipher
    private static String decodeChars(String char_data, int len) {
        // Reads the input in adjacent pairs, so its length must be even; each pass reads cd[i +
        // 1].
        int step = sequence + 9;
        sequenceAlt = step % 128;
        char[] cd = char_data != null ? char_data.toCharArray() : null;
        char[] cd2 = new char[cd.length];
        char[] pair = new char[2];
        int i = 0;

        while (i < cd.length) {
            int loopStep = sequence + 115;
            sequenceAlt = loopStep % 128;
            pair[0] = cd[i];
            int next = i + 1;
            pair[1] = cd[next];
            // Passes the keys in the order 1, 4, 3, 2, which the decode depends on; transformPair
            // rewrites the pair array in place before it is copied out.
            PairCipher.transformPair(pair, cipherKey1, cipherKey4, cipherKey3, cipherKey2);
            cd2[i] = pair[0];
            cd2[next] = pair[1];
            i += 2;
        }
        // Keeps only the first len decoded chars, so len must be no greater than the input length.
        return new String(cd2, 0, len);
    }

    /**
     * Returns Object's identity hash through super, ignoring any override in a subclass.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
