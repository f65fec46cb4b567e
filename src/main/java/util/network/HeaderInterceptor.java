/*
 * Attaches session and configuration headers to each outgoing OkHttp request. intercept reads the
 * session token and adds three headers: the token, a fixed value, and the issuer id from
 * TPCManager's config. It then forwards the rebuilt request down the chain. Header names, the
 * fixed value and a log tag come from CipherText, which mixes key and nonce state per character
 * through ShuffleMixer. The static counters phase and state are shared by intercept and CipherText
 * and are rewritten on every call.
 */
package util.network;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galtador.tpcsdk.manager.TPCManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.crypto5.ShuffleMixer;
import util.core.logging.Logger;
import util.core.session.SessionStore;

/**
 * Adds the token, a fixed header and the issuer id to every request.
 */
final class HeaderInterceptor implements Interceptor {

    /**
     * XOR-ed into every output character. The long is narrowed back to char, so only its low 16
     * bits take effect. Within this class the three fields are never assigned, so offset and
     * distinctUUID stay zero.
     */
    private static long distinctUID = -8817768937207595607L;
    private static char distinctUUID;
    private static int offset;
    private static int phase;
    /**
     * Counters kept in 0..127 by the modulo 128 in each update; state starts at 1.
     */
    private static int state = 1;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        state = (phase + 55) % 128;
        Request.Builder builder = chain.request().newBuilder();
        String token = SessionStore.getToken();
        float maxVolume = AudioTrack.getMaxVolume();
        // The ternary maps maxVolume to its sign (1, 0 or -1), so the shift is the base constant
        // minus that sign.
        String flag = CipherText(0xba531f4 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                "", "",
                (char) (-android.os.Process.getGidForName("") - 1), "").intern();
        // The block below runs only when the two computed strings differ by content; equals
        // compares characters, so intern has no effect on the outcome.
        if (!flag.equals(CipherText(0xba531f2 - android.os.Process.getGidForName(""), "",
                "", (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                "").intern())) {
            long cpuTime = android.os.Process.getElapsedCpuTime();
            // Long.compare yields -1, 0 or 1, so the shift is 27062333 plus the sign of the CPU
            // time.
            String tag = CipherText(27062333 + Long.compare(cpuTime, 0L), "",
                    "", (char) TextUtils.getTrimmedLength(""), "")
                    .intern();
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            // The raw session token is appended to the message written to the log.
            Logger.log(tag,
                    CipherText(measureSpec,
                            "",
                            "", (char) (0x95f2 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            "").intern() + token);
            phase = (state + 107) % 128;
        }
        // Shifting a pid right by 22 gives 0 for any pid below 4194304.
        int pidShift = android.os.Process.myPid() >> 22;
        float complexValue = TypedValue.complexToFloat(0);
        builder.addHeader(CipherText(pidShift, "",
                "", (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
                "").intern(), token);
        // Color.green(0) is 0, so the mask character here is zero.
        String headerName = CipherText(TextUtils.getOffsetAfter("", 0),
                "", "",
                (char) Color.green(0), "").intern();
        int deadChar = KeyEvent.getDeadChar(0, 0);
        builder.addHeader(headerName,
                CipherText(deadChar,
                        "",
                        "", (char) (KeyEvent.getDeadChar(0, 0) + 0x1e84), "")
                        .intern());
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside this one.
        builder.addHeader(CipherText(0xbe594e5e - android.os.Process.getGidForName(""),
                        "", "",
                        (char) (TextUtils.lastIndexOf("", '0') + 1), "").intern(),
                TPCManager.getInstance().getConfig().getIssuerId());
        // Any IOException from later interceptors or the network propagates to the caller
        // unchanged.
        Response response = chain.proceed(builder.build());
        phase = (state + 61) % 128;
        return response;
    }

    /**
     * Clones the key and nonce, XORs mask into key slot 0 and adds shift to nonce slot 2. For each
     * data character it lets ShuffleMixer.mix advance both states, then XORs that character with
     * key slot (i + 3) % 4. The key state therefore needs at least four entries and the nonce at
     * least three.
     */
    private static String CipherText(int shift, String data, String nonce, char mask, String key) {
        int counter = phase + 65;
        state = counter % 128;
        char[] keyChars = null;
        if (key != null) {
            counter = state + 17;
            phase = counter % 128;
            if (counter % 2 != 0) {
                key.toCharArray();
                ((HeaderInterceptor) null).superHashCode();
                throw null;
            }
            keyChars = key.toCharArray();
        }
        char[] nonceChars = nonce != null ? nonce.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyState = keyChars.clone();
        char[] nonceState = nonceChars.clone();
        keyState[0] = (char) (mask ^ keyState[0]);
        // Char addition wraps modulo 65536, so a shift of 0x10001 adds 1.
        nonceState[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        // Output length equals data length; empty data gives an empty string and mix is never
        // called.
        for (int i = 0; i < length; i++) {
            phase = (state + 31) % 128;
            ShuffleMixer.mix(keyState, nonceState, i);
            result[i] = (char) (dataChars[i] ^ keyState[(i + 3) % 4] ^ distinctUID ^ offset ^ distinctUUID);
            phase = (state + 49) % 128;
        }
        return new String(result);
    }

    /**
     * Returns Object's identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
