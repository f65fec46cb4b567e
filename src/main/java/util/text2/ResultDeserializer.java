/*
 * Converts a JSON body into an ArticleInfo. deserialize accepts only an ObjectBody; for each
 * optional field it looks up a key and reads a string, an epoch-seconds date or a string list,
 * leaving null or an empty list when the key is absent. Key names and the error message come from
 * unscrambleString, which deciphers character pairs while holding a shared lock. Every entry of
 * the object is also kept raw, wrapped in a WrappedTextSource, as the attachments map.
 */
package util.text2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.crypto.codec.Locks;
import util.json2.Body2;
import util.json2.ConversionException;
import util.json2.Encoder2;
import util.json2.JsonArray;
import util.json2.Marker;
import util.json2.NullBody;
import util.json2.ObjectBody;

final class ResultDeserializer implements Encoder2 {
    /**
     * keyA to keyD are the four key words mixed into each round of unscrambleString.
     */
    private static char keyA = 38863;
    private static char keyB = 34107;
    private static char keyC = 7112;
    private static int mark = 1;
    private static int counter;
    private static char keyD = 52139;

    @Override
    public final Object deserialize(Body2 el, Type type, Marker context) throws ConversionException {
        String description;
        boolean isNull = el instanceof NullBody;
        // A NullBody or any body that is not an object skips straight to the ResourceException at
        // the end.
        if (!isNull && (el instanceof ObjectBody)) {
            ObjectBody obj = el.asObject();
            // The length argument is a platform call result plus a constant; it sets how many
            // deciphered characters make up the key.
            String titleKey = unscrambleString("", (ViewConfiguration.getPressedStateDuration() >> 16) + 3).intern();
            String title = obj.has(titleKey) ? obj.get(titleKey).asString() : null;
            String descriptionKey = unscrambleString("", 2 - android.os.Process.getGidForName("")).intern();
            if (obj.has(descriptionKey)) {
                description = obj.get(descriptionKey).asString();
            } else {
                int next = counter + 79;
                mark = next % 128;
                int parity = next % 2;
                description = null;
            }
            String dateKey = unscrambleString("", 3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
            Date date;
            if (obj.has(dateKey)) {
                // The stored value is in seconds and Date wants milliseconds, so it is multiplied
                // by 1000L; for example 60 gives new Date(60000), one minute after the epoch.
                Date createdAt = new Date(obj.get(dateKey).asLong() * 1000L);
                int next3 = counter + 75;
                mark = next3 % 128;
                int parity3 = next3 % 2;
                date = createdAt;
            } else {
                int next2 = mark + 117;
                counter = next2 % 128;
                int parity2 = next2 % 2;
                date = null;
            }
            String modifiedKey = unscrambleString("", 3 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
            Date modifiedAt = obj.has(modifiedKey) ? new Date(obj.get(modifiedKey).asLong() * 1000L) : null;
            String date2Key = unscrambleString("", KeyEvent.keyCodeFromString("") + 3).intern();
            Date date2 = obj.has(date2Key) ? new Date(obj.get(date2Key).asLong() * 1000L) : null;
            String strKey = unscrambleString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 3).intern();
            String str;
            if (obj.has(strKey)) {
                str = obj.get(strKey).asString();
                int next5 = counter + 31;
                mark = next5 % 128;
                int parity4 = next5 % 2;
            } else {
                str = null;
            }
            String listKey = unscrambleString("", TextUtils.getTrimmedLength("") + 3).intern();
            // Default when the key is missing; the empty list is immutable, so callers cannot add
            // tags to it.
            List<String> list = Collections.emptyList();
            if (obj.has(listKey)) {
                int next6 = counter + 15;
                mark = next6 % 128;
                if (next6 % 2 == 0) {
                    boolean isArray = obj.get(listKey) instanceof JsonArray;
                    super.hashCode();
                    throw null;
                }
                Body2 element = obj.get(listKey);
                // An array gives one string per element in order; any other value becomes an
                // immutable one-item list, so "news" gives [news].
                if (element instanceof JsonArray) {
                    JsonArray array = element.asArray();
                    list = new ArrayList<>(array.size());
                    for (int i = 0; i < array.size(); i++) {
                        list.add(array.get(i).asString());
                    }
                } else {
                    list = Collections.singletonList(element.asString());
                }
            }
            Map hashMap = new HashMap();
            // Every entry, including the ones already read above, is copied in; WrappedTextSource
            // reads the text only when getText is called, and ArticleInfo then wraps this map
            // read-only.
            for (Map.Entry<String, Body2> entry : obj.entrySet()) {
                hashMap.put(entry.getKey(), new WrappedTextSource(entry.getValue()));
                int next7 = mark + 23;
                counter = next7 % 128;
                int parity5 = next7 % 2;
            }
            return new ArticleInfo(title, description, date, modifiedAt, date2, str, list, hashMap);
        }
        // Reached for null or non-object input.
        throw new ResourceException(unscrambleString("", Color.rgb(0, 0, 0) + 16777263).intern());
    }

    /**
     * Deciphers input two characters at a time: each pair goes through 16 rounds that subtract
     * shifted and key-mixed forms of the other half, with sum starting at 58224 and lowered by
     * 40503 per round, and only the first length characters are kept. input must have an even
     * length, because each step reads index + 1.
     */
    private static String unscrambleString(String input, int length) {
        char[] bar = input == null ? null : input.toCharArray();
        String str;
        // Locks.index is a shared static cursor, so the lock is held for the whole loop to stop
        // concurrent callers from moving it mid-string.
        synchronized (Locks.lock) {
            char[] data = new char[bar.length];
            Locks.index = 0;
            char[] buffer = new char[2];
            while (Locks.index < bar.length) {
                buffer[0] = bar[Locks.index];
                buffer[1] = bar[Locks.index + 1];
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    buffer[1] = (char) (buffer[1] - (((buffer[0] + sum) ^ ((buffer[0] << 4) + keyB)) ^ ((buffer[0] >>> 5) + keyA)));
                    buffer[0] = (char) (buffer[0] - ((((buffer[1] + sum) ^ ((buffer[1] << 4) + keyC))) ^ ((buffer[1] >>> 5) + keyD)));
                    sum -= 40503;
                }
                data[Locks.index] = buffer[0];
                data[Locks.index + 1] = buffer[1];
                Locks.index += 2;
            }
            // length must not exceed the deciphered length, or the String constructor throws.
            str = new String(data, 0, length);
        }
        return str;
    }
}
