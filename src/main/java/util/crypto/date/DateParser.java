/*
 * Parses an ISO 8601 date from a start position by trying four fixed patterns in order. It accepts
 * the first pattern that parses strictly and consumes the rest of the string, and it advances the
 * position only on success.
 */
package util.crypto.date;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads ISO 8601 dates: a date, or a date and time with optional fraction and an offset or Z.
 */
public final class DateParser {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd",
    };

    private DateParser() {
    }

    public static Date parse(String date, ParsePosition position) throws ParseException {
        int start = position.getIndex();
        for (String pattern : PATTERNS) {
            // A new SimpleDateFormat is made for each attempt because instances are stateful and
            // not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // UTC matters only for the date-only pattern, so "2020-01-02" reads as midnight UTC.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            ParsePosition attempt = new ParsePosition(start);
            Date parsed = format.parse(date, attempt);
            // The match must end at the string's end. For example, "2020-01-02T03" parses with the
            // date-only pattern up to index 10 but is still rejected.
            if (parsed != null && attempt.getIndex() == date.length()) {
                position.setIndex(attempt.getIndex());
                return parsed;
            }
        }
        // On failure the position is left unchanged, and the exception reports the start index.
        throw new ParseException("Failed to parse date [\"" + date + "\"]", start);
    }
}
