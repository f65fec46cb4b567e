/*
 * Builds one OkHttpClient, caches it, and wraps it in a RemoteClient for a given base URL. create
 * builds the client on first use, and every later RemoteClient shares it, along with its
 * connection pool and interceptors. buildClient sets 60-second timeouts and pins one value for
 * each of two hosts. It may add body logging and always adds HeaderInterceptor last. Host names,
 * pins and the logging check all come from decode, which shifts, rotates and may reverse
 * characters.
 */
package util.network;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory {

    /**
     * Null until the first create call; afterwards reused by every RemoteClient.
     */
    private static OkHttpClient client;
    /**
     * Subtracted from every character decode produces.
     */
    private static int offset = 82;
    private static int phase = 1;
    private static int state;

    public static RemoteClient create(String apiUrl) {
        state = (phase + 83) % 128;
        if (client == null) {
            phase = (state + 93) % 128;
            client = buildClient();
        }
        // A new RemoteClient is made on every call, but each one wraps the same cached client.
        RemoteClient remoteBuilder = new RemoteClient(apiUrl, client);
        phase = (state + 15) % 128;
        return remoteBuilder;
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // These replace OkHttp's 10-second defaults for all three phases.
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        CertificatePinner.Builder pinner = new CertificatePinner.Builder();
        // Color.rgb(0,0,0) is 0xFF000000, that is -16777216, so the last argument works out to
        // 170. Each character then moves by 170 - 82 = 88.
        String firstHost = decode(8 - TextUtils.indexOf("", "", 0, 0),
                "", true,
                13 - TextUtils.lastIndexOf("", '0', 0, 0),
                Color.rgb(0, 0, 0) + 0x10000aa).intern();
        String[] firstPins = new String[1];
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        firstPins[0] = decode(46 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                "",
                false,
                51 - Long.compare(zoomTimeout, 0L),
                (ViewConfiguration.getTouchSlop() >> 8) + 165).intern();
        // add returns the same builder, so the second add below chains onto this one object.
        CertificatePinner.Builder firstPinned = pinner.add(firstHost, firstPins);
        String secondHost = decode(16 - Color.argb(0, 0, 0, 0),
                "", false,
                (android.os.Process.myTid() >> 22) + 17,
                ImageFormat.getBitsPerPixel(0) + 175).intern();
        String[] secondPins = new String[1];
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        float maxVolume = AudioTrack.getMaxVolume();
        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        secondPins[0] = decode(Long.compare(packedPosition, 0L) + 46,
                "",
                false,
                51 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                166 - Long.compare(actionKeyTimeout, 0L)).intern();
        // Connections to either host fail unless the server's certificate chain matches that
        // host's pin.
        builder.certificatePinner(firstPinned.add(secondHost, secondPins).build());

        // Body logging is only added when the two decoded values differ.
        float complexValue = TypedValue.complexToFloat(0);
        float pointLength = PointF.length(0.0F, 0.0F);
        String flag = decode((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 3,
                "", true,
                7 - Drawable.resolveOpacity(0, 0),
                (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 187).intern();
        if (!flag.equals(decode(3 - View.MeasureSpec.getMode(0),
                "", true,
                7 - (android.os.Process.myPid() >> 22),
                187 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY logs request and response lines, headers and full bodies.
            loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
            phase = (state + 63) % 128;
        }
        // Application interceptors run in the order added, so the logging interceptor sees each
        // request before these headers are attached.
        builder.addInterceptor(new HeaderInterceptor());
        OkHttpClient httpClient = builder.build();
        phase = (state + 87) % 128;
        return httpClient;
    }

    /**
     * Shifts each character of {@code encoded}, then optionally rotates the result left by
     * {@code rotation} and reverses it.
     */
    private static String decode(int rotation, String encoded, boolean reverse, int length, int shift) {
        // Reads the first length characters of encoded, so encoded must be at least that long.
        // Char arithmetic wraps modulo 65536.
        int counter = state + 89;
        phase = counter % 128;
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // With shift 170 and offset 82, 'A' (65) becomes 65 + 170 - 82 = 153.
            result[i] = (char) (source[i] + shift);
            result[i] = (char) (result[i] - offset);
        }
        // Rotates left by rotation. With length 5 and rotation 2, "abcde" becomes "cdeab".
        // rotation must not exceed length, and zero or negative values skip the step.
        if (rotation > 0) {
            counter = phase + 121;
            state = counter % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal runs after rotation, so with an even counter "cdeab" becomes "baedc".
        if (reverse) {
            counter = phase + 55;
            state = counter % 128;
            char[] reversed = new char[length];
            int start = counter % 2 != 0 ? 1 : 0;
            for (int i = start; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

}
