package util.h.xy.loader;

import android.graphics.Color;
import android.view.ViewConfiguration;

import util.crypto4.StringDecoder;

/**
 * <h3>功能描述</h3>
 * 加载过程中抛出的异常，包含错误码和错误信息
 * <p>
 * <h3>相关API</h3>
 * {@link ResourceLoader}<br/>
 * {@link Options}
 * </p>
 */
public final class LoaderException extends RuntimeException {

    private static long decodeKey = 7999955145389024119L;

    private int errorCode = 100;
    private String message;

    public LoaderException() {
        this.message = decode("",
                1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
    }

    public LoaderException(int errorCode, String message) {
        decode("",
                Color.red(0) + 1).intern();
        this.errorCode = errorCode;
        this.message = message;
    }

    public final String getErrorMessage() {
        return message;
    }

    // Decodes an encoded string: chars after the first four are XORed with the key stream
    private static String decode(String s, int flag) {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        synchronized (StringDecoder.lock) {
            char[] buffer = StringDecoder.prepare(decodeKey, chars, flag);
            StringDecoder.index = 4;
            while (StringDecoder.index < buffer.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                buffer[StringDecoder.index] = (char) (buffer[StringDecoder.index] ^ buffer[StringDecoder.index % 4] ^ StringDecoder.offset * decodeKey);
                StringDecoder.index++;
            }
            result = new String(buffer, 4, buffer.length - 4);
        }
        return result;
    }
}
