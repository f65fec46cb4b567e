/*
 * Builds a US-locale SimpleDateFormat from a date style and a time style by joining fixed patterns
 * with a space. Each call returns a new instance in the default time zone.
 */
package util.crypto.support;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * US date-time formats by style, as written before Java 9 changed the locale data.
 */
public final class DateFormats {

    private DateFormats() {
    }

    public static DateFormat forStyles(int dateStyle, int timeStyle) {
        // For example, MEDIUM and SHORT give "MMM d, y h:mm a", which prints "Jan 5, 2020 3:04
        // PM".
        return new SimpleDateFormat(datePattern(dateStyle) + " " + timePattern(timeStyle), Locale.US);
    }

    private static String datePattern(int style) {
        switch (style) {
            case DateFormat.SHORT:
                return "M/d/yy";
            case DateFormat.MEDIUM:
                return "MMM d, y";
            case DateFormat.LONG:
                return "MMMM d, y";
            case DateFormat.FULL:
                return "EEEE, MMMM d, y";
            default:
                // Any value other than the four DateFormat style constants throws, for the date
                // style and the time style alike.
                throw new IllegalArgumentException("Unknown DateFormat style: " + style);
        }
    }

    private static String timePattern(int style) {
        switch (style) {
            case DateFormat.SHORT:
                return "h:mm a";
            case DateFormat.MEDIUM:
                return "h:mm:ss a";
            // The LONG and FULL time styles share one pattern, which appends the zone name.
            case DateFormat.FULL:
            case DateFormat.LONG:
                return "h:mm:ss a z";
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + style);
        }
    }
}
