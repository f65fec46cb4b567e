/*
 * Holds an HTTP response's headers, status code, URL and body, copying the header map and the body
 * array on construction so the caller's later changes do not reach it.
 */
package util.h.xy.http;

import java.util.HashMap;
import java.util.Map;

public final class HttpResponse {
    private final Map<String, String> headers;
    private final String url;
    private final int statusCode;
    private byte[] body = null;
    private static int sCounter = 1;
    private static int sTemp = 0;

    public HttpResponse(Map<String, String> map, byte[] bArr, int i, String str) {
        this.headers = new HashMap<>(map);
        this.statusCode = i;
        this.url = str;
        if (bArr != null) {
            // A null body stays null, and getBody then returns null.
            this.body = new byte[bArr.length];
            System.arraycopy(bArr, 0, this.body, 0, bArr.length);
        }
    }

    public final byte[] getBody() {
        int i = (sTemp + 61) % 128;
        sCounter = i;
        byte[] bArr = null;
        // Both arms of the ternary test the same condition, so only whether body is null decides
        // the copy.
        boolean z = (i % 2 == 0 ? 'K' : 'V') != 'K' ? this.body != null : this.body != null;
        if (z) {
            // Hand out a copy so callers cannot modify the stored body
            byte[] bArr2 = this.body;
            bArr = new byte[bArr2.length];
            System.arraycopy(bArr2, 0, bArr, 0, bArr2.length);
            sTemp = ((sCounter + 4) - 1) % 128;
        }
        int i2 = sTemp;
        sCounter = ((((i2 | 63) << 1) - (i2 ^ 63)) % 128);
        return bArr;
    }

    public final int getStatusCode() {
        sCounter = ((sTemp ^ 71) + ((sTemp & 71) << 1)) % 128;
        return this.statusCode;
    }
}
