/*
 * Builds timestamped log lines from two string tables filled at class load and hands each line to
 * a sink. The public entry points each pick a priority (debug 0, warning 2, error 3) and call
 * logWithContext. That method joins a prefix, currentTimestamp's month, day, year and time text,
 * the current thread name, the level string and the message, then calls dispatch. The tables and
 * separators come from two routines: unscramble XORs data with ShuffleMixer-stirred key arrays and
 * the static key fields, and decode runs BitPermutation with the seed and then XORs past a
 * four-char header. Two static counters, cursor and rotation, are advanced by most methods, and
 * initKeys must run before either routine.
 */
package util.logging;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Calendar;

import util.crypto5.BitPermutation;
import util.crypto5.ShuffleMixer;

public final class StringPool {

    /**
     * Passed to BitPermutation.permute in decode and used there to scale the per-position XOR; it
     * is set only by initKeys.
     */
    private static long seed;
    /**
     * XORed into every output char of unscramble after narrowing to char; set by initKeys along
     * with the other key fields.
     */
    private static int xorKeyInt;
    /**
     * Only its low 16 bits reach the output, because unscramble casts the widened XOR result to
     * char.
     */
    private static long xorKeyLong;
    private static char xorKeyChar;

    /**
     * Twelve entries indexed by Calendar.MONTH (0 through 11), filled once in the static block and
     * read by currentTimestamp.
     */
    private static final String[] monthNames;
    /**
     * Six entries indexed by the priority passed to logWithContext; the public methods use indexes
     * 0, 2 and 3, so any new level must stay below 6.
     */
    private static String[] fallbackStrings;

    // Control-flow counters updated throughout the class.
    private static int cursor = 1, rotation;

    static {
        // Must come first: every decode and unscramble call below reads seed or the XOR key
        // fields, which hold only their default zero until initKeys runs.
        initKeys();
        String[] months = new String[12];
        months[0] = decode("", ViewConfiguration.getFadingEdgeLength() >> 16).intern();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // Negated signum of the packed position: a positive value gives -1, zero gives 0 and a
        // negative value gives 1.
        int childSign = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        // Forms such as (a & b) + (a | b), (a ^ b) + ((a & b) << 1) and ((a | b) << 1) - (a ^ b),
        // used here and below, all equal a + b; for a = 5 and b = 3 they give 1 + 7, 6 + 2 and 14
        // - 6, each 8.
        months[1] = unscramble("", "", (char) ((childSign & 0xc789) + (childSign | 0xc789)),
                TextUtils.lastIndexOf("", '0', 0) - 407129144, "").intern();
        int pidBits = android.os.Process.myPid() >> 22;
        int negIndex = -TextUtils.indexOf("", '0', 0);
        int common2 = negIndex & 0xad02d59a;
        int carry2 = (negIndex ^ 0xad02d59a | common2) << 1;
        int diff2 = -((negIndex | 0xad02d59a) & ~common2);
        // carry2 is twice negIndex | 0xad02d59a and diff2 is minus their XOR, so the offset passed
        // here is again negIndex + 0xad02d59a.
        months[2] = unscramble("", "",
                (char) (((pidBits | 0x5f87) << 1) - (pidBits ^ 0x5f87)), (carry2 & diff2) + (diff2 | carry2), "")
                .intern();
        int resolveSize = View.resolveSize(0, 0);
        int negOffset = -TextUtils.getOffsetAfter("", 0);
        int common3 = negOffset & 0xf50c9ccf;
        int diff3 = (negOffset | 0xf50c9ccf) & ~common3;
        int carry3 = -(-(common3 << 1));
        months[3] = unscramble("", "",
                (char) (((resolveSize | 0x77fa) << 1) - (resolveSize ^ 0x77fa)), (diff3 & carry3) + (diff3 | carry3),
                "").intern();
        months[4] = decode("", ViewConfiguration.getScrollDefaultDelay() >> 16).intern();
        months[5] = decode("", Color.blue(0)).intern();
        months[6] = decode("", ExpandableListView.getPackedPositionType(0L)).intern();
        int defaultSize = -(-View.getDefaultSize(0, 0));
        int negCaps = -TextUtils.getCapsMode("", 0, 0);
        // (negCaps | -1) is -1 and ~(negCaps & ~0) is ~negCaps, so this is -~negCaps, which is
        // negCaps + 1; negCaps = 0 yields 1.
        int flipped7 = -((negCaps | 0xffffffff) & ~(negCaps & ~0));
        months[7] = unscramble("", "",
                (char) (((defaultSize | 0x8482) << 1) - (defaultSize ^ 0x8482)),
                (flipped7 ^ 0xcab306fb) + ((flipped7 & 0xcab306fb) << 1) - 1,
                "").intern();
        months[8] = decode("", View.getDefaultSize(0, 0)).intern();
        months[9] = decode("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern();
        int negLastIndex = -TextUtils.lastIndexOf("", '0', 0);
        int common10 = negLastIndex & 0x9670;
        int merged10 = negLastIndex ^ 0x9670 | common10;
        int negFadingEdge = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        int commonOffset10 = negFadingEdge & 0xcea3fac5;
        int diffOffset10 = (negFadingEdge | 0xcea3fac5) & ~commonOffset10;
        int carryOffset10 = commonOffset10 << 1;
        months[10] = unscramble("", "", (char) ((common10 ^ merged10) + ((merged10 & common10) << 1)),
                (diffOffset10 ^ carryOffset10) + ((diffOffset10 & carryOffset10) << 1), "").intern();
        int black = -(-Color.rgb(0, 0, 0));
        int common11 = black & 0x1003b42;
        int carry11 = (black ^ 0x1003b42 | common11) << 1;
        int diff11 = -((black | 0x1003b42) & ~common11);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Since ~v is -v - 1, ~-~-(s) reduces to s - 2, so offset11 is -636896138 - s; the
        // argument built from it below, ~offset11 + 2 * offset11, is offset11 - 1.
        int offset11 = -636896139 - ~-~-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
        months[11] = unscramble("", "", (char) (((carry11 | diff11) << 1) - (diff11 ^ carry11)),
                ~offset11 + ((offset11 & ~0) << 1), "").intern();
        monthNames = months;
        String[] levels = new String[6];
        int emptyIndex = -(-TextUtils.indexOf("", ""));
        int common0 = emptyIndex & 0xc8b4;
        int merged0 = emptyIndex ^ 0xc8b4 | common0;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // The offset is 1 minus a three-way comparison of the thread time against -1, so any time
        // of 0 or more gives 0.
        levels[0] = unscramble("", "",
                (char) (((common0 | merged0) << 1) - (merged0 ^ common0)),
                1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                "").intern();
        int argb = Color.argb(0, 0, 0, 0);
        int negChild = -ExpandableListView.getPackedPositionChild(0L);
        int common1 = negChild & ~0;
        int diff1 = (negChild | 0xffffffff) & ~common1;
        int carry1 = -(-(common1 << 1));
        // common1 is negChild, diff1 is ~negChild and carry1 is 2 * negChild, so the offset passed
        // here sums to negChild - 1.
        levels[1] = unscramble("", "",
                (char) (((argb | 0xde02) << 1) - (argb ^ 0xde02)), ((diff1 | carry1) << 1) - (diff1 ^ carry1),
                "").intern();
        int negSize = -View.getDefaultSize(0, 0);
        int commonSalt2 = negSize & 0x549f;
        int carrySalt2 = (negSize ^ 0x549f | commonSalt2) << 1;
        int diffSalt2 = -((negSize | 0x549f) & ~commonSalt2);
        int threadPriority = android.os.Process.getThreadPriority(0);
        int commonPriority = threadPriority & 0x14;
        int mergedPriority = -(-(threadPriority ^ 0x14 | commonPriority));
        // The shift binds after the addition, so shifted is (threadPriority + 20) >> 6; thread
        // priorities in the -20 to 19 range all give 0.
        int shifted = (commonPriority ^ mergedPriority) + ((mergedPriority & commonPriority) << 1) >> 6;
        int diffOffset2 = shifted ^ 0x6877ec1;
        int carryOffset2 = (shifted & 0x6877ec1) << 1;
        levels[2] = unscramble("", "",
                (char) ((carrySalt2 & diffSalt2) + (diffSalt2 | carrySalt2)),
                (diffOffset2 & carryOffset2) + (carryOffset2 | diffOffset2), "").intern();
        levels[3] = decode("", ExpandableListView.getPackedPositionType(0L)).intern();
        levels[4] = unscramble("", "",
                (char) TextUtils.getCapsMode("", 0, 0), TextUtils.getTrimmedLength(""), "").intern();
        levels[5] = decode("", View.MeasureSpec.makeMeasureSpec(0, 0)).intern();
        fallbackStrings = levels;
        int state = rotation;
        int carry = (state ^ 0x35 | state & 0x35) << 1;
        int diff = -(~state & 0x35 | state & ~0x35);
        int next = (carry ^ diff) + ((diff & carry) << 1);
        // This is rotation + 53 reduced modulo 128, with the carry and diff lines rebuilding the
        // sum; rotation 100 gives 25.
        cursor = next % 128;
        int parity = next % 2;
    }

    /**
     * Expects tag to have at least four chars and keySource at least three, since keys0 is read at
     * indexes 0 to 3 and keys1[2] is adjusted; the result has the length of data. It reads cursor
     * and writes only rotation, ending with rotation = (cursor + 75) % 128 on every path.
     */
    private static String unscramble(String data, String keySource,
                                     char salt, int junk, String tag) {
        int state = cursor;
        int next = state + 111;
        rotation = next % 128;
        int parity = next % 2;

        char[] headChars = null;
        if (tag != null) {
            state += 77;
            rotation = state % 128;
            int headParity = state % 2;
            headChars = tag.toCharArray();
        }
        char[] keyChars = keySource != null ? keySource.toCharArray() : null;
        char[] dataChars = null;
        if (data != null) {
            int step = cursor + 55;
            rotation = step % 128;
            int stepParity = step % 2;
            dataChars = data.toCharArray();
        }

        // The clones keep the salt and junk tweaks and ShuffleMixer's per-index changes off the
        // arrays built from the arguments.
        char[] keys0 = headChars.clone();
        char[] keys1 = keyChars.clone();

        // salt flips bits of the first tag-derived key char and junk is added to the third
        // keySource char; each compound assignment narrows back to char, keeping the low 16 bits.
        keys0[0] ^= (char) salt;
        keys1[2] += (char) junk;

        char[] result = new char[dataChars.length];

        for (int i = 0; i < result.length; i++) {
            // mix runs before each char is produced and receives the index, so the key arrays
            // change position by position and the loop order matters.
            ShuffleMixer.mix(keys0, keys1, i);
            // keys0 is read cyclically at index 3, 0, 1, 2, and for i = 5 it uses keys0[0];
            // xorKeyLong widens the XOR to long and the cast keeps its low 16 bits.
            result[i] = (char) (dataChars[i]
                    ^ keys0[(i + 3) % 4]
                    ^ xorKeyLong
                    ^ xorKeyInt
                    ^ xorKeyChar);
        }

        String text = new String(result);
        int tail = cursor + 75;
        rotation = tail % 128;
        int tailParity = tail % 2;
        return text;
    }

    /**
     * Formats the current time from Calendar.getInstance (default time zone) as month name,
     * separator, day, separator, year, then hour, minute and second, each after its own separator.
     * Numbers are appended unpadded, so 9:05:07 contributes 9, 5 and 7.
     */
    private static String currentTimestamp() {
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, matching the twelve monthNames slots.
        String month = monthNames[calendar.get(Calendar.MONTH)];
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        // HOUR_OF_DAY is the 24-hour field, 0 to 23.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        builder.append(month);
        int negBlue = -Color.blue(0);
        int commonDay = negBlue & 0x1d0a;
        int mergedDay = negBlue ^ 0x1d0a | commonDay;
        float complexToFloat = TypedValue.complexToFloat(0);
        int floatSign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int andDay = floatSign & 0x8a2eaa74;
        int orDay = floatSign | 0x8a2eaa74;
        builder.append(unscramble("", "",
                (char) (((commonDay | mergedDay) << 1) - (mergedDay ^ commonDay)),
                ((andDay | orDay) << 1) - (orDay ^ andDay), "").intern()).append(day);
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        // -(~x & ~0 | x & 0) is -~x, so flippedIndex is lastIndexOf + 1.
        int flippedIndex = -(~lastIndexOf & ~0 | lastIndexOf & 0);
        int negSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        builder.append(unscramble("", "",
                (char) (((flippedIndex | 0x1d0b) << 1) - (flippedIndex ^ 0x1d0b) - 0 - 1),
                (negSlop ^ 0x8a2eaa74) + ((0x8a2eaa74 & negSlop) << 1),
                "").intern()).append(year);
        int deadChar = -(-KeyEvent.getDeadChar(0, 0));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        builder.append(unscramble("", "",
                (char) (((deadChar ^ 0x97e6 | deadChar & 0x97e6) << 1) - (deadChar & ~0x97e6 | 0x97e6 & ~deadChar)),
                -1095063104 - ~-(-(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)) - 1,
                "").intern()).append(hour);
        int negType = -ExpandableListView.getPackedPositionType(0L);
        int commonType = negType & 0xef4c;
        int mergedType = -(-(negType ^ 0xef4c | commonType));
        int emptyIndex = -(-TextUtils.indexOf("", "", 0));
        int orIndex = emptyIndex | 0xe3448a9a;
        builder.append(unscramble("", "",
                (char) ((commonType ^ mergedType) + ((mergedType & commonType) << 1)),
                (orIndex << 1) - (~(emptyIndex & 0xe3448a9a) & orIndex),
                "").intern()).append(minute);
        int gidForName = android.os.Process.getGidForName("");
        int commonGid = gidForName & 0xef4d;
        int diffGid = (gidForName | 0xef4d) & ~commonGid;
        int carryGid = commonGid << 1;
        int negGreen = -Color.green(0);
        String text = builder.append(unscramble("", "", (char) ((diffGid & carryGid) + (diffGid | carryGid)),
                (negGreen & 0xe3448a9a) + (negGreen | 0xe3448a9a), "").intern()).append(second).toString();
        int state = cursor;
        int common = state & 0x75;
        // By the same sum identity, rotation ends as (cursor + 117) % 128.
        int next = ((state ^ 0x75 | common) << 1) - ((state | 0x75) & ~common);
        rotation = next % 128;
        int parity = next % 2;
        return text;
    }

    // Output sink for formatted lines; it only advances the flow counters.
    private static void dispatch(int level, String tag, String message) {
        // cursor is first set to (rotation + 71) % 128, then the case for level applies; level 3
        // from logError has no case and falls to default.
        int state = rotation;
        int next = ((state | 0x47) << 1) - (state ^ 0x47);
        int bucket = next % 128;
        cursor = bucket;
        // Case 0 sets cursor to rotation + 61, case 1 sets rotation to bucket + 15, case 2 sets
        // cursor to rotation + 111, case 4 sets rotation to bucket + 111, and default sets cursor
        // to rotation + 11, each modulo 128.
        switch (level) {
            case 0: {
                state += 62;
                int value = state - 1;
                cursor = value % 128;
                int parity = value % 2;
                break;
            }
            case 1: {
                int both = bucket & 0xf;
                int diff = ~both & (bucket | 0xf);
                int carry = both << 1;
                int value = (diff ^ carry) + ((carry & diff) << 1);
                rotation = value % 128;
                int parity = value % 2;
                break;
            }
            case 2: {
                int diff = state & ~0x6f | ~state & 0x6f;
                int carry = (state & 0x6f) << 1;
                int value = diff + carry;
                cursor = value % 128;
                int parity = value % 2;
                break;
            }
            case 4: {
                int diff = bucket & ~0x6f | ~bucket & 0x6f;
                int carry = -(-((bucket & 0x6f) << 1));
                int value = (diff ^ carry) + ((diff & carry) << 1);
                rotation = value % 128;
                int parity = value % 2;
                break;
            }
            default: {
                state += 13;
                int value = state - 1;
                int low = value & ~0;
                int high = value | 0xffffffff;
                // low is value and high is always -1, so sum is value - 1, which is state + 11.
                int sum = low + high;
                cursor = sum % 128;
                int parity = sum % 2;
                break;
            }
        }
        int current = cursor;
        int sum = (current & 0x62) + (current | 0x62);
        // (sum | -1) << 1 is -2 and ~sum is -sum - 1, so step is sum - 1 and rotation ends as
        // (cursor + 97) % 128; cursor 30 gives 127.
        int step = ((sum | 0xffffffff) << 1) - ~sum;
        rotation = step % 128;
        int parity = step % 2;
    }

    /**
     * Returns the permuted chars minus the first four, so permute's result must hold at least four
     * chars. With non-null input it returns only if rotation is even on entry: cursor becomes
     * (rotation + 89) % 128 and an odd cursor + 41 takes the throwing path. Rotation 0 gives
     * cursor 89 and 130, which is even, so that call returns.
     */
    private static String decode(String encoded, int junk) {
        int next = rotation + 89;
        int bucket = next % 128;
        cursor = bucket;
        int parity = next % 2;
        char[] raw = null;
        if (encoded != null) {
            bucket += 41;
            rotation = bucket % 128;
            if (bucket % 2 != 0) {
                encoded.toCharArray();
                ((StringPool) null).superHashCode();
                throw null;
            }
            raw = encoded.toCharArray();
        }
        char[] data = BitPermutation.permute(seed, raw, junk);

        // The first four chars act as the key, and the loop never writes indexes 0 to 3, so the
        // key stays intact. Each iteration also sets rotation to (cursor + 103) % 128.
        for (int i = 4; i < data.length; i++) {
            int step = cursor + 103;
            rotation = step % 128;
            int stepParity = step % 2;
            // Each later char is XORed with data[i % 4] and (i - 4) * seed, narrowed to char by
            // the compound assignment; for i = 6 the key is data[2] and the multiplier is 2.
            data[i] ^= data[i % 4] ^ (i - 4) * seed;
        }

        return new String(data, 4, data.length - 4);
    }

    public static void log(String tag, String message) {
        // Plain delegation; the counter steps are all done in logDebug.
        logDebug(tag, message);
    }

    public static void logDebug(String tag, String message) {
        // Priority 0 selects fallbackStrings[0] and case 0 in dispatch. Before the call rotation
        // becomes (cursor + 55) % 128, which logWithContext reads; after it rotation becomes
        // (cursor + 97) % 128.
        int state = cursor;
        int diff = state & ~0x37 | ~state & 0x37;
        int carry = -(-((state & 0x37) << 1));
        int next = (diff ^ carry) + ((carry & diff) << 1);
        rotation = next % 128;
        if (next % 2 != 0) {
        }
        logWithContext(0, tag, message);
        int after = cursor;
        int step = ((after | 0x61) << 1) - (after ^ 0x61);
        rotation = step % 128;
        int parity = step % 2;
    }

    public static void logWarning(String tag, String message) {
        int base = cursor + 95 - 1;
        // Priority 2: base - 1 makes next equal cursor + 93, so rotation is (cursor + 93) % 128
        // going in and (cursor + 29) % 128 afterwards.
        int next = ((base | 0xffffffff) << 1) - ~base;
        rotation = next % 128;
        int parity = next % 2;
        logWithContext(2, tag, message);
        int after = cursor;
        int step = (after & 0x1d) + (after | 0x1d);
        rotation = step % 128;
        int stepParity = step % 2;
    }

    public static void logError(String tag, String message) {
        int state = cursor;
        // Priority 3 reaches dispatch's default case. rotation is (cursor + 57) % 128 on entry,
        // and afterwards carry + negDiff equals after + 27.
        int next = (state & 0x39) + (state | 0x39);
        rotation = next % 128;
        int parity = next % 2;
        logWithContext(3, tag, message);
        int after = cursor;
        int carry = (after | 0x1b) << 1;
        int negDiff = -(after ^ 0x1b);
        int step = (carry & negDiff) + (negDiff | carry);
        rotation = step % 128;
        int stepParity = step % 2;
    }

    /**
     * Builds and dispatches the line only when first and second differ; when they are equal, the
     * call changes only the counters. priority must be 0 to 5 to index fallbackStrings.
     */
    private static void logWithContext(int priority, String tag, String message) {
        int state = rotation;
        int next = (state ^ 0x15) + ((state & 0x15) << 1);
        cursor = next % 128;
        int parity = next % 2;
        char x = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int negSlop = -(ViewConfiguration.getTouchSlop() >> 8);
        int flippedSlop = -(~negSlop & ~0 | negSlop & 0);
        // flippedSlop is negSlop + 1 and offsetA is flippedSlop + 0x570ff68e; the argument
        // ~offsetA + 2 * offsetA is offsetA - 1.
        int offsetA = (flippedSlop ^ 0x570ff68e) + ((flippedSlop & 0x570ff68e) << 1);
        String first = unscramble("", "", x, ~offsetA + ((offsetA & ~0) << 1), "").intern();

        char y = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        int offsetBefore = -(-TextUtils.getOffsetBefore("", 0));
        int mixedB = offsetBefore ^ 0x570ff68e;
        int carryB = (0x570ff68e & offsetBefore | mixedB) << 1;
        int negB = -mixedB;
        String second = unscramble("", "", y, ((carryB | negB) << 1) - (carryB ^ negB), "").intern();

        if (!(first.equals(second))) {
            StringBuilder builder = new StringBuilder();
            int threadPriority = android.os.Process.getThreadPriority(0);
            int shiftedPriority = -(((threadPriority | 0x15) << 1) - (threadPriority ^ 0x15) - 0 - 1 >> 6);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int fractionSign = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
            int commonFraction = fractionSign & 0xe03d1e6d;
            builder.append(unscramble("", "",
                    (char) (((shiftedPriority | 0x797d) << 1) - (shiftedPriority ^ 0x797d)),
                    commonFraction - ~-(-(fractionSign ^ 0xe03d1e6d | commonFraction)) - 1,
                    "").intern()).append(currentTimestamp());
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // -~-s is 1 - s, and the argument below adds 1 and then subtracts it, so decode
            // receives 1 - s, which is 0 for a positive clock.
            int clockSign = -~-(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            // Each decode here needs rotation to be even on entry, which the preceding unscramble
            // and currentTimestamp steps determine, so inserting or reordering calls changes which
            // path decode takes.
            builder.append(decode("",
                    (clockSign ^ 1) + ((clockSign & 1) << 1) - 1).intern()).append(Thread.currentThread().getName());
            int laterPriority = android.os.Process.getThreadPriority(0);
            builder.append(decode("",
                    (laterPriority & 0x14) + (laterPriority | 0x14) >> 6).intern())
                    .append(decode("", Color.red(0)).intern());
            int negResolve = -View.resolveSize(0, 0);
            int commonResolve = negResolve & 0xb168;
            int lastIndex = -(-TextUtils.lastIndexOf("", '0', 0));
            builder.append(unscramble("", "",
                    (char) (((negResolve ^ 0xb168 | commonResolve) << 1) - ~-((negResolve | 0xb168) & ~commonResolve) - 1),
                    (lastIndex ^ 1) + ((lastIndex & 1) << 1),
                    "").intern()).append(fallbackStrings[priority]);
            int negPid = -(android.os.Process.myPid() >> 22);
            int commonPid = negPid & 0x5c0c;
            int measuredSize = -(-View.MeasureSpec.getSize(0));
            // dispatch receives the fully built line and may update both counters; the step below
            // reads the rotation it leaves.
            dispatch(priority, tag,
                    builder.append(unscramble("", "",
                            (char) (((negPid | 0x5c0c) & ~commonPid) - ~(commonPid << 1) - 1),
                            ((measuredSize | 0x2b37d56b) << 1) - (measuredSize ^ 0x2b37d56b),
                            "").intern()).append(message).toString());
            int after = rotation;
            int commonAfter = after & 0x23;
            int mergedAfter = after | 0x23;
            int stepAfter = ((commonAfter | mergedAfter) << 1) - (mergedAfter ^ commonAfter);
            // cursor becomes (rotation + 35) % 128.
            cursor = stepAfter % 128;
            int parityAfter = stepAfter % 2;
        }

        int tail = rotation;
        int diffTail = tail & ~0x21 | ~tail & 0x21;
        int carryTail = -(-((tail & 0x21) << 1));
        int stepTail = (diffTail & carryTail) + (carryTail | diffTail);
        // Runs on both paths: cursor becomes (rotation + 33) % 128. Every counter update adds a
        // positive constant to a value already in 0 to 127, so both counters stay in that range.
        cursor = stepTail % 128;
        int parityTail = stepTail % 2;
    }

    static void initKeys() {
        // Repeating this call writes the same four values; the static block calls it before any
        // string is produced.
        seed = 7713460690403266316L;
        xorKeyLong = -6503559744491334282L;
        xorKeyInt = 0;
        xorKeyChar = '\0';
    }

    // Only reached through the null receiver in decode(), which throws.
    private int superHashCode() {
        return super.hashCode();
    }

}
