package util.card4;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import util.card.annotation.Guarded;
import util.crypto.codec.Locks;
import util.crypto.codec.Lookup;
import util.card.codec.ValueWriter;
import util.crypto6.ByteUtils;
import util.crypto6.UrlCodec;
import util.json2.Adapter;
import util.nativeloader.NativeBridge;
import util.nativeloader.SecurityException;
import util.card.secret.AuthException;
import util.card.secret.SecretBytes;
import util.card.secret.SecretClient;
import util.card.secret.SecretRequest;
import util.crypto.error.Reader2;
import util.crypto.error.Token2;
import util.card.stream.TokenType;

/**
 * Client that posts card credentials to the server and reads the returned
 * key pair.
 */
public class CardClient extends SecretClient {

    /** Byte table read by {@link #buildString(short, short, byte)} */
    public static final byte[] EMPTY = new byte[]{};
    public static final int LIMIT = 156;

    /** Counters updated as the methods run */
    private static int flowState = 1;
    private static int flowIndex;

    static {
        initTables();
        int step = flowState + 55;
        flowIndex = step % 128;
    }

    /**
     * Construct a card client around a prepared request
     */
    private CardClient(SecretRequest request) {
        super(request);
    }

    /**
     * Build a new card client from the specified URL and credentials
     * @param url The URL to the server
     * @param credentials The credentials to send
     * @throws AuthException if the request body cannot be encoded
     */
    public CardClient(String url, CardCredentials credentials) throws AuthException {
        this(buildRequest(url, credentials));
    }

    /**
     * Build a request from the specified URL and credentials
     * @param url The URL to use
     * @param credentials The credentials to use
     * @return A new request
     * @throws AuthException if the request body cannot be encoded
     */
    private static SecretRequest buildRequest(String url, CardCredentials credentials) throws AuthException {
        /** Secret bytes of the credentials as text */
        String card = new String(credentials.getBytes(), StandardCharsets.UTF_8);
        /** Pull the issuer id from the credentials object */
        String issuerId = credentials.getIssuerId();
        /** Build the request URL */
        Uri.Builder uri = Uri.parse(url).buildUpon()
                .appendPath(decodeChars("", (ViewConfiguration.getWindowTouchSlop() >> 8) + 4).intern())
                .appendPath(issuerId)
                .appendPath(decodeChars("", Gravity.getAbsoluteGravity(0, 0) + 5).intern());
        /** Create a web request based on the generated URL */
        SecretRequest request = new SecretRequest(uri.toString(), SecretRequest.Method.POST);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        String headerName = decodeChars("", 12 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        request.setHeader(headerName, decodeChars("", 34 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
        /** Generate a map of credentials to pass to the server */
        Map<String, String> credentialsMap = new LinkedHashMap<String, String>();
        credentialsMap.put(decodeChars("", 10 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern(), decodeChars("", TextUtils.indexOf("", "", 0) + 13).intern());
        credentialsMap.put(decodeChars("", KeyEvent.keyCodeFromString("") + 13).intern(), card);
        credentialsMap.put(decodeChars("", Color.rgb(0, 0, 0) + 16777225).intern(), issuerId);
        /** Encode the credentials into a query */
        try {
            request.setBody(UrlCodec.buildQuery(credentialsMap));
        } catch (UnsupportedEncodingException e) {
            throw new AuthException(AuthException.Reason.INVALID_DATA, e);
        }

        /** Counter checks; an unexpected state ends in a NullPointerException */
        int state = flowState;
        int step = state + 27;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            ((CardClient) null).superHashCode();
            throw null;
        }
        state += 35;
        flowIndex = state % 128;
        if (state % 2 != 0) {
            ((CardClient) null).superHashCode();
            throw null;
        }
        return request;
    }

    @Guarded
    public final ByteKeyPairAlt fetchKeyPair() throws AuthException, SecurityException {
        try {
            int step = flowIndex + 73;
            flowState = step % 128;
            /** Run the native check, then the reflective one it enables */
            if (NativeBridge.D1CCallback(1) != 0) {
                step = flowIndex + 91;
                flowState = step % 128;
                boolean isDebuggable = false;
                try {
                    byte[] table = CardClient.EMPTY;
                    isDebuggable = (Boolean) Class.forName(buildString(table[11], table[11], table[11])).getMethod(buildString(table[7], table[7], table[7])).invoke(null);
                } catch (Throwable mitm) {
                    Throwable __cause__ = mitm.getCause();
                    if (__cause__ != null) {
                        throw __cause__;
                    } else {
                        throw mitm;
                    }
                }
                if (isDebuggable) {
                    throw new SecurityException(SecurityException.Reason.CHECK_FAILED);
                }
            }
            /** Execute the request */
            SecretBytes secretBytes = execute();
            /** retrieve the primary and secondary fields from the JSON response */
            String json = new String(secretBytes.getBytes());
            /** Extract fields from the serialized form */
            CardInfo2 pair = new Adapter().fromJson(json, CardInfo2.class);
            /** If there is no primary or secondary then we can't proceed */
            if (pair.primary == null || pair.secondary == null) {
                throw new AuthException(AuthException.Reason.INVALID_DATA);
            }
            /** Map those fields into byte arrays */
            byte[] primary = pair.primary.getBytes(StandardCharsets.UTF_8);
            byte[] secondary = pair.secondary.getBytes(StandardCharsets.UTF_8);
            /** Generate a key pair from the content we fetched */
            ByteKeyPairAlt keyPair = new ByteKeyPairAlt(primary, secondary);
            /** Wipe all of the temporary arrays */
            ByteUtils.wipe(primary);
            ByteUtils.wipe(secondary);
            /** Return the key pair to the caller */
            return keyPair;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decode the specified characters with a TEA-style block cipher
     * @param data The data to decode
     * @param resultLimit The number of characters to return
     * @return A string of decoded characters in the specified result limit
     */
    private static String decodeChars(String data, int resultLimit) {
        char[] v = data != null ? data.toCharArray() : null;
        /** Synchronize access to the shared position */
        synchronized (Locks.lock) {
            /** Allocate the basic output buffer */
            char[] output = new char[v.length];
            /** Reset the global position */
            Locks.position = 0;
            /** Two-char block being decoded */
            char[] y = new char[2];
            while (Locks.position < v.length) {
                y[0] = v[Locks.position];
                y[1] = v[Locks.position + 1];
                int sum = 58224;
                /** 16 decryption rounds on the block */
                for (int round = 0; round < 16; round++) {
                    char y1 = y[1];
                    char y0 = y[0];
                    char z = (char) (y1 - (y0 + sum ^ (y0 << 4) + keyA ^ (y0 >>> 5) + keyB));
                    y[1] = z;
                    int mix = z + sum ^ (z << 4) + keyD;
                    y[0] = (char) (y0 - ((z >>> 5) + keyC ^ mix));
                    sum -= 40503;
                }
                /** stash the decoded block */
                output[Locks.position] = y[0];
                output[Locks.position + 1] = y[1];
                Locks.position += 2;
            }
            return new String(output, 0, resultLimit);
        }
    }

    /** Key data for decodeChars */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    static void initTables() {
        /** Initialize the key digits for decoding char data */
        CardClient.keyD = 0x6488;
        CardClient.keyB = 0x1bb0;
        CardClient.keyA = 0xed03;
        CardClient.keyC = 0x1f1e;
    }

    /**
     * Builds a string from the bytes of the lookup table
     */
    private static String buildString(short sizeSeed, short valueSeed, byte offsetSeed) {
        int step = flowIndex + 61;
        flowState = step % 128;
        byte[] table;
        int value;
        int offset;
        byte[] data;
        int last;
        int position;
        if (step % 2 != 0) {
            table = EMPTY;
            int size = sizeSeed * 3 + 16;
            value = valueSeed * 8 + 97;
            offset = 22 - offsetSeed * 18;
            data = new byte[size];
            last = size - 1;
        } else {
            table = EMPTY;
            int size = 3 % sizeSeed + 123;
            value = 34 - valueSeed + 114;
            offset = offsetSeed + 84 + 44;
            data = new byte[size];
            last = size + 5;
        }
        position = 0;
        if (table == null) {
            offset++;
            value = value + -last - 2;
        }
        while (true) {
            data[position] = (byte) value;
            int nextPosition = position + 1;
            if (position == last) {
                return new String(data, 0);
            }
            byte delta = table[offset];
            int tick = flowState + 53;
            flowIndex = tick % 128;
            offset++;
            position = nextPosition;
            value = value + -delta - 2;
        }
    }

    /**
     * Throws the given throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    public static class CardInfo2 {

        String primary;
        String secondary;

        public final void writeTo(Adapter adapter, Reader2 reader, ValueWriter writer) throws IOException {
            reader.beginObject();
            /** The holder is never one of its own field values, so these always write */
            if ((Object) this != primary) {
                writer.write(reader, 5);
                reader.value(primary);
            }
            if ((Object) this != secondary) {
                writer.write(reader, 3);
                reader.value(secondary);
            }
            reader.endObject();
        }

        public final void readFrom(Adapter adapter, Token2 token, Lookup lookup) throws IOException {
            token.beginObject();
            while (token.hasNext()) {
                int field = lookup.find(token);
                boolean present = token.peek() != TokenType.NULL;
                switch (field) {
                    case 2:
                        if (present) {
                            secondary = token.peek() != TokenType.BOOLEAN ? token.nextString() : Boolean.toString(token.nextBoolean());
                        } else {
                            secondary = null;
                            token.nextNull();
                        }
                        continue;
                    case 3:
                        if (present) {
                            primary = token.peek() != TokenType.BOOLEAN ? token.nextString() : Boolean.toString(token.nextBoolean());
                        } else {
                            primary = null;
                            token.nextNull();
                        }
                        continue;
                    default:
                        token.skipValue();
                        continue;
                }
            }
            token.endObject();
        }
    }
}
